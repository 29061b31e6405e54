package searchpage

import com.dalriria.wallpaper.ui.wallpaper.search.SearchActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Shows the search screen's rows. The rows of the server's words come with the wallpaper browsing issue. */
class LoadHistoryJob(private val activity: SearchActivity, private val medias: ArrayList<Any>, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.getHistoryAdapter().setItems(medias)
    }
}
