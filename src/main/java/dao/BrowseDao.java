package dao;

import androidx.room.Dao;

/** The browsing history's tables; nothing reads or writes them yet. */
@Dao
public interface BrowseDao {
}
