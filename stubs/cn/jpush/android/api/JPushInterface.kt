// Stand-in for JPush's SDK (a push service, not rebuilt here): no JPush service runs, so nothing
// is ever delivered; it keeps whether push is stopped, as the SDK does, and logs what it is told.
package cn.jpush.android.api

import android.content.Context
import android.util.Log

object JPushInterface {
    private fun prefs(context: Context?) = context!!.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE)

    @JvmStatic
    fun init(context: Context) {
        Log.d("JPush", "init")
    }

    @JvmStatic
    fun stopPush(context: Context?) {
        prefs(context).edit().putBoolean("stopped", true).apply()
    }

    @JvmStatic
    fun resumePush(context: Context?) {
        prefs(context).edit().putBoolean("stopped", false).apply()
    }

    @JvmStatic
    fun isPushStopped(context: Context?) = prefs(context).getBoolean("stopped", false)

    @JvmStatic
    fun reportNotificationOpened(context: Context, msgId: String?, romType: Byte) {
        Log.d("JPush", "opened $msgId $romType")
    }
}
