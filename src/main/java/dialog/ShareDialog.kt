package dialog

import android.content.Context
import android.content.Intent

/** Shares a wallpaper's page through the apps that the system offers. */
class ShareDialog(private val context: Context, private val title: String, private val desc: String, private val url: String, thumbUrl: String) {
    fun show() {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, "$title\n$desc\n$url")
        context.startActivity(Intent.createChooser(send, title))
    }
}
