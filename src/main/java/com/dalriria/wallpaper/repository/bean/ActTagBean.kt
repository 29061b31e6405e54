/*
 * Gson-mapped tag record with a required open flag and an optional jump URL and picture.
 */
package com.dalriria.wallpaper.repository.bean

import com.google.gson.annotations.SerializedName

data class ActTagBean(
    @SerializedName("is_open")
    val isOpen: Boolean,
    @SerializedName("jump_url")
    val jumpUrl: String? = null,
    val pic: String? = null
)
