/*
 * Pairs a user's profile with a page of their video wallpapers; either may be null.
 */
package com.dalriria.wallpaper.repository.bean

data class PreviewPersonBean(
    val userinfo: PersonInfoBean?=null,
    val wallpaper: Paged<VideoWallpaperBean>?=null
)
