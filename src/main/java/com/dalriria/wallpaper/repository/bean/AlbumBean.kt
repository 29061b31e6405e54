package com.dalriria.wallpaper.repository.bean

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable and defaults to null, so AlbumBean() is valid.
 */
data class AlbumBean(
    @b_2("album_desc")
    val albumDesc: String? = null,
    @b_2("album_id")
    val albumId: String? = null,
    @b_2("album_title")
    val albumTitle: String? = null,
    @b_2("cover_picture")
    val coverPicture: String? = null,
)
