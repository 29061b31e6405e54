/*
 * Binds the follow list screen's title bar, search field, pull-to-refresh container and list, all
 * looked up once.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout activity_my_follow. */
class ActivityMyFollowBinding(private val root: View) : ViewBinding {
    @JvmField val actionbar = LayoutActionbarBinding(root.findViewById(R.id.actionbar))
    @JvmField val etSearch: EditText = root.findViewById(R.id.et_search)
    /**
     * The binding wires nothing here. The refresh listener and the setRefreshing(false) call that
     * stops the spinner are the owner's job.
     */
    @JvmField val swipeRefresh: SwipeRefreshLayout = root.findViewById(R.id.swipe_refresh)
    @JvmField val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityMyFollowBinding(inflater.inflate(R.layout.activity_my_follow, null, false))
    }
}
