package setting

import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.runApi
import kotlinx.coroutines.CoroutineScope

/** Loads the lock screen's config from the server into LockScreenConfig. */
object LoadLockConfigTask : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LockScreenConfig.keep(runApi { PaperHttpManager.service.lockScreenConfig() }.data)
    }
}
