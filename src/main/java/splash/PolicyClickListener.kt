package splash

import android.app.Activity
import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.web.WebViewActivity

/** A link to an agreement, in the privacy dialog and on the sign-in screen: 0 opens the user agreement, 1 the privacy policy. */
class PolicyClickListener(private val index: Int, private val activity: Activity) : ClickableSpan() {
    override fun onClick(widget: View) {
        val (title, page) = if (index == 0) R.string.user_agreement to "user_agreement" else R.string.privacy_policy to "privacy_agreement"
        activity.startActivity(Intent(activity, WebViewActivity::class.java)
            .putExtra("title", activity.getString(title))
            .putExtra("url", "https://docs.example/$page.html"))
    }
}
