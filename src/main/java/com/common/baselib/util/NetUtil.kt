package com.common.baselib.util

import android.net.ConnectivityManager
import base.BaseApplication

object NetUtil {
    /** Whether the device has a connected network. */
    @JvmStatic
    fun isNetworkConnected(): Boolean =
        BaseApplication.mAppContext!!.getSystemService(ConnectivityManager::class.java).activeNetworkInfo?.isConnected == true
}
