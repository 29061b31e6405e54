// Stand-in for the QQ SDK's report of the calls an app makes (see com/tencent/tauth/Tencent.kt);
// it writes the call to Android's log.
package com.tencent.open.log

import android.util.Log

object ArgLog {
    @JvmStatic
    fun log(method: String, vararg args: Any?) {
        Log.d("openSDK_LOG", method + args.joinToString(prefix = " ", separator = " "))
    }
}
