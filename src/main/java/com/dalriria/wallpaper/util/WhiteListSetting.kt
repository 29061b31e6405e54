package com.dalriria.wallpaper.util

import android.app.Activity
import android.content.Intent
import android.provider.Settings

/** The system's list of apps that battery saving leaves running, where the user keeps the app alive. */
object WhiteListSetting {
    @JvmStatic
    fun enterWhiteListSetting(activity: Activity) = activity.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
}
