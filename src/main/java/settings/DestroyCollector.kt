package settings

import com.dalriria.wallpaper.ui.me.set.AccountDestroyActivity
import kotlinx.coroutines.CoroutineScope
import user.UserManager
import kotlin.coroutines.Continuation

/** Asks the server to remove the signed-in account (its token is taken when the removal is confirmed). */
class DestroyCollector(private val activity: AccountDestroyActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    private val token = UserManager.getToken()

    override suspend fun invoke(scope: CoroutineScope) {
        (activity.viewModel.value as DestroyViewModel).destroy(token)
    }
}
