/*
 * Completes the search screen's suggestion rows. It fetches the popular words, appends them as a
 * row after the rows already in medias, then hands the list to the history adapter.
 */
package searchpage

import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.runApi
import com.dalriria.wallpaper.ui.wallpaper.search.SearchActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Adds the server's popular words under the history, and shows the rows. */
class LoadHistoryJob(private val activity: SearchActivity, private val medias: ArrayList<Any>, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val hot = runApi { PaperHttpManager.service.hotWords() }
        if (hot.isOk) {
            val row = activity.headerLazy.value as HistoryItem
            row.keywords.addAll(hot.requiredData())
            medias.add(row)
        }
        // Runs whether or not the popular words came back, so the history still shows when that
        // request fails.
        activity.getHistoryAdapter().setItems(medias)
    }
}
