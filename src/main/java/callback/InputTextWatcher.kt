package callback

import android.text.Editable
import android.text.TextWatcher
import com.dalriria.wallpaper.ui.me.follow.MyFollowActivity
import databinding.ActivityFeedbackBinding
import follow.FollowLoader

/**
 * Typing, by index: 2 counts the feedback's characters; otherwise the follow
 * list's search box lists the people whose name holds the text.
 */
class InputTextWatcher(private val index: Int, private val owner: Any) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (index == 2) {
            (owner as ActivityFeedbackBinding).tvTextCount.text = "已输入${s?.length ?: 0}/300"
            return
        }
        val activity = owner as MyFollowActivity
        (activity.followListLoader.value as FollowLoader).keyword = s.toString().trim()
        activity.getFollowAdapter().refresh()
    }
}
