package searchpage

import adapter.HistoryAdapter
import com.dalriria.wallpaper.ui.wallpaper.search.SearchActivity
import databinding.ActivitySearchBinding
import jobs.SearchJobs

/** SearchActivity's lazy values: 0 the history adapter, 1 the typed word, 2 the request jobs. */
class HistoryAdapterFactory(private val activity: SearchActivity, private val index: Int) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> HistoryAdapter(activity)
        1 -> (activity.binding as ActivitySearchBinding).etSearch.text.toString()
        else -> SearchJobs()
    }
}
