/*
 * Gson model of a user profile: collection, coverage and fan counts, a coverage flag, nickname and
 * image.
 */
package com.dalriria.wallpaper.repository.bean

import com.google.gson.annotations.SerializedName

data class PersonInfoBean(
    var collection:Int = 0,
    var coverage:Int = 0,
    var fans:Int = 0,
    @SerializedName("is_coverage")
    var isCoverage:Boolean = false,
    val nickname: String? = null,
    @SerializedName("user_image")
    val userImage:String? = null
)
