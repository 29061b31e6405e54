package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalriria.wallpaper.ui.me.follow.MyFollowActivity

/** Pulling the list down loads it again. The Int is not read. */
class RefreshListener(index: Int, private val activity: MyFollowActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = activity.getFollowAdapter().refresh()
}
