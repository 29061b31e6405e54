package webpage

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import com.common.x5webview.WebviewFragment
import com.dalriria.wallpaper.widget.AlbumDialog

/** A web page in a fragment (the x5webview page with the app's file chooser); results reach it through handleActivityResult. */
class WebFragment() : WebviewFragment() {

    constructor(url: String?) : this() {
        arguments = Bundle().apply { putString("url_param", url) }
    }

    override fun getLayoutId() = 0

    override fun createAlbumDialog(): Dialog? = AlbumDialog(context, true, true)

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = onActivityResult(requestCode, resultCode, data)
}
