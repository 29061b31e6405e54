package setting

import android.os.Environment
import com.bumptech.glide.d_2
import com.dalriria.wallpaper.ui.me.set.SettingActivity

/** The cache dialog's confirm: empties the app's caches, then shows their new size. The Int is the shrinker's lambda index. */
class CacheClearListener(index: Int, private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        d_2.O(activity.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) d_2.O(activity.externalCacheDir)
        activity.showCacheSize()
    }
}
