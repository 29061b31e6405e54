/*
 * Holds an image, a URL and a position, each with a default.
 */
package com.dalriria.wallpaper.repository.bean

data class WallpaperBannerBean(
        val img:String?=null, //图片
        val url:String?=null,

        val position:Int=0,
)
