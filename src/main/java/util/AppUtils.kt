/*
 * Gives app-wide access to the application context and to the version name, which the package
 * manager supplies once.
 */
package util

import android.content.Context
import base.BaseApplication

object AppUtils {
    /**
     * Throws if mAppContext is still null.
     */
    @JvmStatic
    fun getContext(): Context = BaseApplication.mAppContext!!

    /** The app's version name. */
    @JvmField
    val versionName: Lazy<String> = lazy { getContext().packageManager.getPackageInfo(getContext().packageName, 0).versionName!! }
}
