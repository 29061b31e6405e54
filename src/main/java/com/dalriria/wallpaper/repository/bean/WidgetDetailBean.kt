/*
 * Holds one record parsed by Gson, mapping the snake_case JSON keys cov_pic, is_sel and pic_1 to
 * pic_3 onto Kotlin properties.
 */
package com.dalriria.wallpaper.repository.bean

import com.google.gson.annotations.SerializedName

data class WidgetDetailBean (
    val cid: String,
    @SerializedName("cov_pic")
    val covPic: String,
    @SerializedName("is_sel")
    val isSel: Boolean,
    @SerializedName("pic_1")
    var picSmall: String,
    @SerializedName("pic_2")
    var picNormal: String,
    @SerializedName("pic_3")
    var picBig: String,
    val title: String,
    val type: String
)
