package setting

import android.os.Environment
import util.ViewAndFileHelper
import com.dalriria.wallpaper.ui.me.set.SettingActivity

/** The cache dialog's confirm: empties the app's caches, then shows their new size. The Int is not read. */
class CacheClearListener(index: Int, private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        ViewAndFileHelper.clearDir(activity.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) ViewAndFileHelper.clearDir(activity.externalCacheDir)
        activity.showCacheSize()
    }
}
