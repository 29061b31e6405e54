/*
 * Converts dp to whole pixels, rounding to nearest, and reads the screen width.
 */
package display

import utils.ScreenUtils

object DensityUtils {
    @JvmStatic
    fun dpToPx(dp: Float) = (dp * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()

    /** The screen's width in pixels. */
    @JvmStatic
    fun getWidth() = ScreenUtils.getDisplayMetrics().widthPixels
}
