// Stand-in for the QQ SDK's log (see com/tencent/tauth/Tencent.kt): it writes to Android's log.
package com.tencent.open.log

import android.util.Log

object SLog {
    @JvmStatic fun i(tag: String, msg: String) = Log.i(tag, msg)
    @JvmStatic fun w(tag: String, msg: String) = Log.w(tag, msg)
    @JvmStatic fun d(tag: String, msg: String) = Log.d(tag, msg)
    @JvmStatic fun e(tag: String, msg: String, e: Throwable?) = Log.e(tag, msg, e)
}
