package com.dalriria.wallpaper.repository.bean

import android.os.Parcelable

/** Every wallpaper bean travels in a Bundle, so it is Parcelable. */
interface WallpaperBean : Parcelable {
    val id: Long
    var isCollect: Boolean
    /**
     * isCollect is a primitive, but isSelect is a Boolean and may be null.
     */
    var isSelect: Boolean?
}
