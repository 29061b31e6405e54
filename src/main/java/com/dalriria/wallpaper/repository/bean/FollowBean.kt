/*
 * Gson-mapped followed-user record; isSelect is @Transient, so Gson neither reads nor writes it
 * and it stays null until set in code.
 */
package com.dalriria.wallpaper.repository.bean

import com.google.gson.annotations.SerializedName

data class FollowBean(
    val nickname: String? = null,
    val qid: String? = null,
    val signature: String? = null,
    @SerializedName("user_image")
    val userImage: String? = null,
    @Transient
    var isSelect: Boolean? = null
)
