package com.common.baselib.constant

import android.annotation.SuppressLint
import android.provider.Settings
import base.BaseApplication

object Constant {
    /** The developer options' switch that lets a proxy capture the app's requests. */
    const val KEY_HTTP_CAPTURE = "KEY_HTTP_CAPTURE"

    /** This device's id. */
    @get:SuppressLint("HardwareIds")
    val DEVICE_ID: String get() = Settings.Secure.getString(BaseApplication.mAppContext!!.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
