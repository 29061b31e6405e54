/*
 * Stores four kinds of user widget, each in its own table, and a WIDGET_USE table that links a
 * launcher appWidgetId to one saved widget's id and widgetType. A widget is saved with one of the
 * save methods, and the returned row id then goes into a WidgetInUse record passed to use. unuse
 * drops a link by appWidgetId, and usesOf lists every link still pointing at one saved widget.
 * Room generates every method. None is suspend or observable, so each runs on the calling thread,
 * and Room rejects that on the main thread unless the database allows it.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalriria.wallpaper.repository.bean.WidgetAlbumBean;
import com.dalriria.wallpaper.repository.bean.WidgetCalendarBean;
import com.dalriria.wallpaper.repository.bean.WidgetCountdownBean;
import com.dalriria.wallpaper.repository.bean.WidgetInUse;
import com.dalriria.wallpaper.repository.bean.WidgetTodoBean;

import java.util.List;

/** The user's widgets (a new one, id 0, is added; a saved one is replaced) and the launcher widgets bound to them. */
@Dao
public interface WidgetDao {
    /**
     * REPLACE deletes any row whose key conflicts before inserting, so saving never fails on a
     * duplicate. The returned long is the SQLite row id of the inserted row. The other three save
     * methods behave the same way.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long saveCalendar(WidgetCalendarBean bean);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long saveAlbum(WidgetAlbumBean bean);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long saveCountdown(WidgetCountdownBean bean);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long saveTodo(WidgetTodoBean bean);

    /**
     * Returns an empty list, not null, when nothing matches. A null token also gives an empty
     * list, because token = NULL is never true in SQL. The other three token queries work the same
     * way.
     */
    @Query("SELECT * FROM WIDGET_CALENDAR WHERE token = :token")
    List<WidgetCalendarBean> calendars(String token);

    @Query("SELECT * FROM WIDGET_ALBUM WHERE token = :token")
    List<WidgetAlbumBean> albums(String token);

    @Query("SELECT * FROM WIDGET_COUNTDOWN WHERE token = :token")
    List<WidgetCountdownBean> countdowns(String token);

    @Query("SELECT * FROM WIDGET_TODO WHERE token = :token")
    List<WidgetTodoBean> todos(String token);

    /**
     * Returns null when no row has this id, so callers must check the result. The three lookups
     * below behave the same way.
     */
    @Query("SELECT * FROM WIDGET_CALENDAR WHERE id = :id")
    WidgetCalendarBean calendar(long id);

    @Query("SELECT * FROM WIDGET_ALBUM WHERE id = :id")
    WidgetAlbumBean album(long id);

    @Query("SELECT * FROM WIDGET_COUNTDOWN WHERE id = :id")
    WidgetCountdownBean countdown(long id);

    @Query("SELECT * FROM WIDGET_TODO WHERE id = :id")
    WidgetTodoBean todo(long id);

    /**
     * Deletes by the bean's primary key alone and ignores its other fields. A bean whose key
     * matches no row deletes nothing.
     */
    @Delete
    void deleteCalendar(WidgetCalendarBean bean);

    @Delete
    void deleteAlbum(WidgetAlbumBean bean);

    @Delete
    void deleteCountdown(WidgetCountdownBean bean);

    @Delete
    void deleteTodo(WidgetTodoBean bean);

    /**
     * REPLACE lets a second write for the same key overwrite the earlier link rather than fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void use(WidgetInUse use);

    /**
     * Returns null when this launcher widget has no link, for example after unuse.
     */
    @Query("SELECT * FROM WIDGET_USE WHERE appWidgetId = :appWidgetId")
    WidgetInUse inUse(int appWidgetId);

    @Query("SELECT * FROM WIDGET_USE WHERE id = :id AND widgetType = :widgetType")
    List<WidgetInUse> usesOf(long id, int widgetType);

    /**
     * Removing a link that does not exist changes nothing.
     */
    @Query("DELETE FROM WIDGET_USE WHERE appWidgetId = :appWidgetId")
    void unuse(int appWidgetId);
}
