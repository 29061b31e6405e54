package com.dalriria.wallpaper.repository.bean

import com.google.gson.annotations.SerializedName as b_2

/**
 * isOpen is the only field without a default, so every instance must supply it.
 */
data class ActTagBean(
    @b_2("is_open")
    val isOpen: Boolean,
    @b_2("jump_url")
    val jumpUrl: String? = null,
    val pic: String? = null
)
