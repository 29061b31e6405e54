/*
 * Plain holder for an image's name, file path and URI string.
 */
package com.dalriria.wallpaper.repository.bean

data class ImgBean(
    val name: String? = null,
    val path: String? = null,
    val uri: String? = null
)
