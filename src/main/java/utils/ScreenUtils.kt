/*
 * Gives the system's display metrics, which are not tied to any activity.
 */
package utils

import android.content.res.Resources

object ScreenUtils {
    @JvmStatic
    fun getDisplayMetrics() = Resources.getSystem().displayMetrics
}
