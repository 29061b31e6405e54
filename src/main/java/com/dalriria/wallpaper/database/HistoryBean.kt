/*
 * Room entity for the HISTORY table. Its six constructor fields map to named columns, and
 * HistoryRepo uses user_id together with wid to find an existing row.
 */
package com.dalriria.wallpaper.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "HISTORY")
data class HistoryBean(
        @ColumnInfo(name = "wid") var wid: String,
        @ColumnInfo(name = "title") var title: String,
        @ColumnInfo(name = "url") var url: String,
        @ColumnInfo(name = "date") var date: Long,
        @ColumnInfo(name = "type") var type: Int,
        @ColumnInfo(name = "user_id") var user_id: String) {
    /**
     * Left at 0 so that Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
