/*
 * Room queries over the HISTORY table, with reads, date updates and the bulk delete filtered by
 * user_id. The reads cover single wallpapers by wid, all rows by date, and rows by type newest
 * first, either whole or in pages.
 */
package com.dalriria.wallpaper.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/** The wallpapers that each user has looked at (HistoryRepo's store); the oldest first. */
@Dao
public interface HistoryDao {
    @Query("SELECT * FROM HISTORY WHERE user_id = :userId AND wid = :wid")
    List<HistoryBean> getHistoryByWid(String userId, String wid);

    @Query("SELECT * FROM HISTORY WHERE user_id = :userId ORDER BY date")
    List<HistoryBean> getAllHistory(String userId);

    @Query("SELECT * FROM HISTORY WHERE user_id = :userId AND type = :type ORDER BY date DESC")
    List<HistoryBean> getAllHistoryByType(String userId, int type);

    /**
     * Pages hold 20 rows: pageIndex 2 skips the first 40 and returns rows 40 to 59.
     */
    @Query("SELECT * FROM HISTORY WHERE user_id = :userId AND type = :type ORDER BY date DESC LIMIT 20 OFFSET :pageIndex * 20")
    List<HistoryBean> getHistoryByPage(int pageIndex, String userId, int type);

    @Insert
    void insertHistoryBean(HistoryBean bean);

    /**
     * Changing date moves a revisited wallpaper in the date order, for every row matching that
     * user and wid.
     */
    @Query("UPDATE HISTORY SET date = :date WHERE user_id = :userId AND wid = :wid")
    void updateHistoryBean(String userId, String wid, long date);

    @Delete
    void deleteHistoryItem(HistoryBean bean);

    @Delete
    void deleteHistoryBean(List<HistoryBean> beans);

    /**
     * Removes every row of one user.
     */
    @Query("DELETE FROM HISTORY WHERE user_id = :userId")
    void deleteMyHistoryData(String userId);
}
