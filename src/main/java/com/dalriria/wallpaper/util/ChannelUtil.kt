package com.dalriria.wallpaper.util

import base.BaseApplication

/** The store that the app was built for: its channel (R.string.channel). */
object ChannelUtil {
    private fun isChannel(name: String) = BaseApplication.CHANNEL == name

    @JvmStatic
    fun isVivoChannel() = isChannel("vivo")

    @JvmStatic
    fun isTencentChannel() = isChannel("tencent")

    @JvmStatic
    fun isHuaweiChannel() = isChannel("huawei")

    @JvmStatic
    fun isOppoChannel() = isChannel("oppo")

    @JvmStatic
    fun isXiaomiChannel() = isChannel("xiaomi")
}
