package paging

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.dalriria.wallpaper.ui.me.follow.MyFollowActivity
import com.hjq.toast.Toaster
import databinding.ActivityMyFollowBinding

/** When the follow list has loaded: the refresh spinner stops, and an empty list or a failure says so. The Int is not read. */
class ListStateListener(private val binding: ActivityMyFollowBinding, index: Int, private val activity: MyFollowActivity) : (CombinedLoadStates) -> Unit {
    override fun invoke(states: CombinedLoadStates) {
        val refresh = states.refresh
        if (refresh is LoadState.Loading) return
        binding.swipeRefresh.isRefreshing = false
        if (refresh is LoadState.Error) Toaster.show(refresh.error.message)
        else if (activity.getFollowAdapter().itemCount == 0) Toaster.show(activity.emptyState.value as String)
    }
}
