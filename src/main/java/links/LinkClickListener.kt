package links

import android.app.Activity
import android.content.Intent
import android.view.View
import com.dalriria.wallpaper.web.WebViewActivity

/** Opens the page in the app's web screen. The Int is not read. */
class LinkClickListener(private val activity: Activity, private val url: String, index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(Intent(activity, WebViewActivity::class.java).putExtra("url", url))
    }
}
