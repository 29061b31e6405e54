/*
 * Gson-mapped widget record; every field is nullable, so missing JSON keys leave nulls.
 */
package com.dalriria.wallpaper.repository.bean

import com.google.gson.annotations.SerializedName

data class DesktopWidgetBean(
    val cid: String? = null,
    @SerializedName("cov_pic")
    val covPic: String? = null,
    val title: String? = null,
    val type: Int? = null,
)
