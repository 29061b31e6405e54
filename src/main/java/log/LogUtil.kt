/*
 * Writes debug log lines.
 */
package log

import android.util.Log

object LogUtil {
    @JvmStatic
    fun d(tag: String?, msg: String) {
        // A null tag falls back to "Wallpaper".
        Log.d(tag ?: "Wallpaper", msg)
    }
}
