/*
 * Reads typed Serializable extras with the API 33 overloads that take a class. Callers must check
 * the SDK level first, as @RequiresApi requires.
 */
package compat

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import setting.WallpaperSetting
import wallpaper.WallpaperCategoryType
import wallpaper.WallpaperType

/** The wallpaper screens' extras, read the API 33 way. */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
object ExtrasCompat {
    /**
     * Returns null when the key is missing or holds another type.
     */
    @JvmStatic
    fun getPaperTypeExtra(extras: Bundle) = extras.getSerializable("paper_type", WallpaperType::class.java)

    @JvmStatic
    fun getCategoryTypeExtra(extras: Bundle) = extras.getSerializable("paper_category_type", WallpaperCategoryType::class.java)

    @JvmStatic
    fun getTypeExtra(intent: Intent) = intent.getSerializableExtra("type", WallpaperSetting::class.java)
}
