package setting

import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.runApi
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Asks the server to move the lock screen on to its next wallpaper, and keeps the new config. The Int is not read. */
class SyncTask(index: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LockScreenConfig.keep(runApi { PaperHttpManager.service.syncLockScreen() }.data)
    }
}
