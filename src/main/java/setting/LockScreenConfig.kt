package setting

import com.dalriria.wallpaper.repository.bean.LockScreenBean
import com.dalriria.wallpaper.repository.bean.LockWallpaperBean
import kotlinx.coroutines.MainScope

/** The lock screen's config from the server, and the app-wide scope of its syncs. */
object LockScreenConfig {
    @JvmField
    var lockScreenBean: LockScreenBean? = null

    @JvmField
    var lockWallpaperBean: LockWallpaperBean? = null

    @JvmField
    val scope = MainScope()

    /** Keeps the config that the server answered, when it answered one. */
    fun keep(bean: LockScreenBean?) {
        bean ?: return
        lockScreenBean = bean
        lockWallpaperBean = bean.lockWallpaperBean
    }
}
