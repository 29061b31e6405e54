package callback

import android.text.Editable
import android.text.TextWatcher
import com.dalriria.wallpaper.ui.me.follow.MyFollowActivity
import follow.FollowLoader

/** Typing in the follow list's search box lists the people whose name holds the text. The Int is the shrinker's lambda index. */
class InputTextWatcher(index: Int, private val activity: MyFollowActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        (activity.followListLoader.value as FollowLoader).keyword = s.toString().trim()
        activity.getFollowAdapter().refresh()
    }
}
