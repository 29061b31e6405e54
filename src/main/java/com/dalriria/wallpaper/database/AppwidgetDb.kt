/*
 * Declares the Room database that holds seven widget tables, each reached through its own abstract
 * DAO getter. getInstance hands out one instance per process, built on first request and kept in a
 * volatile field. The builder uses the application context and the file name "appwidget". It adds
 * a callback whose onCreate and onOpen only call super, and it allows destructive migration.
 */
package com.dalriria.wallpaper.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalriria.wallpaper.database.dao.AlbumAppWidgetDao
import com.dalriria.wallpaper.database.dao.AlbumAppWidgetImageDao
import com.dalriria.wallpaper.database.dao.AppWidgetDao
import com.dalriria.wallpaper.database.dao.CalendarAppWidgetDao
import com.dalriria.wallpaper.database.dao.ChronometerAppWidgetDao
import com.dalriria.wallpaper.database.dao.TodoListAppWidgetDao
import com.dalriria.wallpaper.database.dao.TodoListItemWidgetDao

/**
 * 小组建
 */
@Database(
    entities = [AppWidgetBean::class,
        ChronometerAppWidgetBean::class,
        AlbumAppWidgetBean::class,
        AlbumAppWidgetImageBean::class,
        CalendarAppWidgetBean::class,
        TodoListAppWidgetBean::class,
        TodoListItemWidgetBean::class], version = 2, exportSchema = false)
/**
 * Room database for the widget tables. exportSchema is false, so no schema file is written.
 * Changing any entity needs a version bump. No migration is supplied, so an older file is
 * dropped and made anew at this version.
 */
abstract class AppwidgetDb : RoomDatabase() {

    abstract fun appWidgetDao(): AppWidgetDao

    abstract fun chronometerAppWidgetDao(): ChronometerAppWidgetDao

    abstract fun albumAppWidgetDao(): AlbumAppWidgetDao

    abstract fun albumAppWidgetImageDao(): AlbumAppWidgetImageDao

    abstract fun calendarAppWidgetDao(): CalendarAppWidgetDao

    abstract fun todoListAppWidgetDao(): TodoListAppWidgetDao

    abstract fun todoListItemWidgetDao(): TodoListItemWidgetDao

    companion object {
        @JvmField
        val DB_NAME = "appwidget.db"

        /**
         * Volatile makes a write by one thread visible to the others without their taking the
         * lock.
         */
        @Volatile
        private var INSTANCE: AppwidgetDb? = null

        /**
         * Double-checked locking: the fast path reads INSTANCE without locking. Inside the lock it
         * is read again, so two threads that both pass the first check still build the database
         * only once.
         */
        @JvmStatic fun getInstance(context: Context): AppwidgetDb =
                INSTANCE ?: synchronized(this) {
                    INSTANCE
                            ?: buildDatabase(context).also { INSTANCE = it }
                }

        private fun buildDatabase(context: Context): AppwidgetDb {
            // The application context keeps the singleton from holding on to an activity.
            return Room.databaseBuilder(context.applicationContext,
                    AppwidgetDb::class.java, "appwidget")
                    .addCallback(object : RoomDatabase.Callback() {
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            super.onCreate(db)
                        }

                        override fun onOpen(db: SupportSQLiteDatabase) {
                            super.onOpen(db)
                        }
                    }).fallbackToDestructiveMigration().build()
        }
    }
}
