package follow

import adapter.FollowAdapter
import com.dalriria.wallpaper.ui.me.follow.MyFollowActivity
import footer.FooterAdapter

/** MyFollowActivity's lazy values: 0 the list's adapter, 2 its footer, 3 its pages. */
class MyFollowLazy(private val activity: MyFollowActivity, private val index: Int) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> FollowAdapter(activity)
        2 -> FooterAdapter { activity.getFollowAdapter().retry() }
        else -> FollowLoader()
    }
}
