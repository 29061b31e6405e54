/*
 * Sends each page stream of the follow screen's loader into the screen's list adapter.
 */
package follow

import com.dalriria.wallpaper.ui.me.follow.MyFollowActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlin.coroutines.Continuation

/** Feeds the follow list's pages into its adapter. */
class FollowCollector(private val activity: MyFollowActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * collectLatest cancels the previous submitData as soon as a newer PagingData arrives, so only
     * the newest list is shown.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (activity.followListLoader.value as FollowLoader).flow.collectLatest { activity.getFollowAdapter().submitData(it) }
    }
}
