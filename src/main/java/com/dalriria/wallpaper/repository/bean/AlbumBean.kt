/*
 * Gson-mapped album record whose four fields come from snake_case JSON keys.
 */
package com.dalriria.wallpaper.repository.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so JSON keys that are absent stay null.
 */
data class AlbumBean(
    @SerializedName("album_desc")
    val albumDesc: String? = null,
    @SerializedName("album_id")
    val albumId: String? = null,
    @SerializedName("album_title")
    val albumTitle: String? = null,
    @SerializedName("cover_picture")
    val coverPicture: String? = null,
)
