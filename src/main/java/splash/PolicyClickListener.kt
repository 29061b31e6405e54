package splash

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.ui.SplashActivity
import com.dalriria.wallpaper.web.WebViewActivity

/** A link in the privacy dialog: 0 opens the user agreement, 1 the privacy policy. */
class PolicyClickListener(private val index: Int, private val activity: SplashActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        val (title, page) = if (index == 0) R.string.user_agreement to "user_agreement" else R.string.privacy_policy to "privacy_agreement"
        activity.startActivity(Intent(activity, WebViewActivity::class.java)
            .putExtra("title", activity.getString(title))
            .putExtra("url", "https://docs.example/$page.html"))
    }
}
