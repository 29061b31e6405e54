package com.dalriria.wallpaper.repository.bean

import g7.b_2

/**
 * type is Int?, so a missing type stays null rather than becoming zero.
 */
data class DesktopWidgetBean(
    val cid: String? = null,
    @b_2("cov_pic")
    val covPic: String? = null,
    val title: String? = null,
    val type: Int? = null,
)
