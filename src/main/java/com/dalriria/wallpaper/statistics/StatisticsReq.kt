package com.dalriria.wallpaper.statistics

import android.annotation.SuppressLint
import android.provider.Settings
import base.BaseApplication
import com.dalriria.wallpaper.R

/** The app's identity that statistics and web pages are given: its channel, version and device. */
class StatisticsReq {
    private val context = BaseApplication.mAppContext!!

    val channel: String? = context.getString(R.string.channel)

    val appver: String? = context.packageManager.getPackageInfo(context.packageName, 0).versionName

    @SuppressLint("HardwareIds")
    val mid: String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
