/*
 * Declares the Room database app_db with its entities, type converters and three DAOs. It hands
 * out one shared instance, built on the first call to get.
 */
package com.dalriria.wallpaper.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.dalriria.wallpaper.database.HistoryBean;
import com.dalriria.wallpaper.database.HistoryDao;
import com.dalriria.wallpaper.repository.bean.ImgBrowseWallpaper;
import com.dalriria.wallpaper.repository.bean.ImgHorizonBrowseWallpaper;
import com.dalriria.wallpaper.repository.bean.VideoBrowseWallpaper;
import com.dalriria.wallpaper.repository.bean.WidgetAlbumBean;
import com.dalriria.wallpaper.repository.bean.WidgetCalendarBean;
import com.dalriria.wallpaper.repository.bean.WidgetCountdownBean;
import com.dalriria.wallpaper.repository.bean.WidgetInUse;
import com.dalriria.wallpaper.repository.bean.WidgetTodoBean;

import dao.BrowseDao;
import dao.WidgetDao;

/** The app's own store: the browsing histories and the desktop widgets. Room writes AppDB_Impl. */
@Database(entities = {VideoBrowseWallpaper.class, ImgBrowseWallpaper.class, ImgHorizonBrowseWallpaper.class, WidgetAlbumBean.class,
        WidgetTodoBean.class, WidgetCalendarBean.class, WidgetCountdownBean.class, WidgetInUse.class, HistoryBean.class}, version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class AppDB extends RoomDatabase {
    // volatile makes a fully assigned instance visible to other threads, which the double-checked
    // get relies on.
    private static volatile AppDB instance;

    public abstract BrowseDao getBrowseDao();

    public abstract WidgetDao getWidgetDao();

    public abstract HistoryDao getHistoryDao();

    public static AppDB get(Context context) {
        // The outer check skips the lock once the database exists. The inner check, under the
        // class lock, stops two threads that both saw null from building two databases.
        if (instance == null) {
            synchronized (AppDB.class) {
                if (instance == null) {
                    // The application context is used, so the singleton holds no activity;
                    // contexts passed on later calls are ignored.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDB.class, "app_db").build();
                }
            }
        }
        return instance;
    }
}
