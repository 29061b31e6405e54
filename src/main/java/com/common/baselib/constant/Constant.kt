package com.common.baselib.constant

import android.annotation.SuppressLint
import android.provider.Settings
import base.BaseApplication

object Constant {
    /** This device's id. */
    @SuppressLint("HardwareIds")
    val DEVICE_ID: String = Settings.Secure.getString(BaseApplication.mAppContext!!.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
