package kotlinx.android.synthetic.main.activity_webview

import android.app.Activity
import android.webkit.WebView
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.widget.SimpleToolbar

/** The views of layout activity_webview that the screens name, as the removed Kotlin Android Extensions gave them. */
val Activity.toolbar: SimpleToolbar get() = findViewById(R.id.toolbar)

val Activity.webview: WebView get() = findViewById(R.id.webview)
