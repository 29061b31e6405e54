/*
 * Reads the all-categories screen's extras with the typed API 33 getters; callable only on API 33
 * or later.
 */
package compat

import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.annotation.RequiresApi
import wallpaper.WallpaperType

/** The all-categories screen's extras, read the API 33 way. */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
object IntentExtras {
    /**
     * The list's elements are typed only as Parcelable, so callers cast them.
     */
    @JvmStatic
    fun getParcelableArrayListCompat(intent: Intent) = intent.getParcelableArrayListExtra("list", Parcelable::class.java)

    @JvmStatic
    fun getSerializableCompat(intent: Intent) = intent.getSerializableExtra("wallpaperType", WallpaperType::class.java)
}
