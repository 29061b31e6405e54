package com.dalriria.wallpaper.util

import android.os.Build

/** The phone's maker, for the settings that only its system has. */
object RomUtils {
    @JvmStatic
    fun isXiaomi() = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)

    @JvmStatic
    fun isVivo() = Build.MANUFACTURER.equals("vivo", ignoreCase = true)
}
