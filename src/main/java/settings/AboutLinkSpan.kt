package settings

import android.app.Activity
import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.dalriria.wallpaper.web.WebViewActivity

/** A title on the about screen, opening its page: 0 the user agreement, 1 the legal statement, 2 the privacy policy, 3 the copyright guide. */
class AboutLinkSpan(private val activity: Activity, private val index: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        val (title, page) = PAGES[index]
        activity.startActivity(Intent(activity, WebViewActivity::class.java)
            .putExtra("title", title)
            .putExtra("url", "https://docs.example/$page.html"))
    }

    private companion object {
        val PAGES = listOf("用户协议" to "user_agreement", "法律声明" to "legal_statement",
            "隐私政策" to "privacy_agreement", "版权保护指引" to "copyright_protection")
    }
}
