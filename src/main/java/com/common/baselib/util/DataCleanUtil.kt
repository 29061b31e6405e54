package com.common.baselib.util

import android.content.Context
import android.os.Environment
import util.ViewAndFileHelper
import java.math.BigDecimal
import java.math.RoundingMode

/** The size of the app's caches (internal, and external while mounted), and their clearing. */
object DataCleanUtil {
    private fun dirs(context: Context) =
        listOfNotNull(context.cacheDir, context.externalCacheDir.takeIf { Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED })

    /** In the largest unit under 1024, two places: "0K" under a kilobyte, then K, M, GB, TB. */
    @JvmStatic
    fun getTotalCacheSize(context: Context): String {
        var size = dirs(context).sumOf { ViewAndFileHelper.sizeOf(it) } / 1024.0
        if (size < 1) return "0K"
        val units = listOf("K", "M", "GB", "TB")
        var unit = 0
        while (size >= 1024 && unit < units.lastIndex) {
            size /= 1024
            unit++
        }
        return BigDecimal(size.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit]
    }

    @JvmStatic
    fun clearAllCache(context: Context) = dirs(context).forEach { ViewAndFileHelper.clearDir(it) }
}
