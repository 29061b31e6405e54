/*
 * Checks how com.dalriria.wallpaper.webview.WebviewActivity picks between its own WebView under a
 * visible toolbar and a DiyWebviewFragment with the toolbar hidden, how it behaves with no
 * network, and how the second WebviewActivity in the activity.webview package shows its url. Each
 * test builds a screen through Robolectric's setup(), which runs create, start and resume, after
 * freshPrefs has prepared MMKV, the device id and the server address. page() feeds the url in
 * through the "args" extra, and fragmentWeb reaches the fragment's WebView shadow so the tests can
 * read the last loaded url.
 */
package com.dalriria.wallpaper

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.dalriria.wallpaper.consts.Consts
import com.dalriria.wallpaper.webview.DiyWebviewFragment
import com.dalriria.wallpaper.webview.WebviewActivity
import com.dalriria.wallpaper.widget.SimpleToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPagesTest {

    /**
     * Runs before every test, so MMKV and the server address exist before any activity reads them.
     */
    @Before
    fun setUp() = freshPrefs()

    /**
     * The url goes under "args", not "url". A null title is still put as an extra, so the key is
     * present with a null value. setup() leaves the activity resumed.
     */
    private fun page(args: String, title: String? = null) =
        Robolectric.buildActivity(WebviewActivity::class.java, Intent().putExtra("args", args).putExtra("title", title)).setup().get()

    /**
     * Finds the fragment hosted in R.id.webViewFragment and casts its webview's view to WebView.
     * The !! throws if the fragment has not created its webview, and the cast throws if another
     * fragment type sits there; either way the test fails.
     */
    private fun fragmentWeb(screen: WebviewActivity) =
        shadowOf((screen.supportFragmentManager.findFragmentById(R.id.webViewFragment) as DiyWebviewFragment).webview!!.view as WebView)

    @Test
    fun agreementsOpenInTheWebViewAndOtherPagesInTheAppsWebPage() {
        // A privacy url with a title is expected to load into the activity's own R.id.webview,
        // with the toolbar shown.
        val agreement = page(Consts.PRIVACY_URL, "隐私政策")
        val web = agreement.findViewById<WebView>(R.id.webview)
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals(Consts.PRIVACY_URL, shadowOf(web).lastLoadedUrl)
        assertEquals(View.VISIBLE, agreement.findViewById<SimpleToolbar>(R.id.toolbar).visibility)

        // Any other url, given with no title, is expected to load in the fragment, with the
        // toolbar set to GONE.
        val other = page("https://shop.wallpaper-app.example/recharge")
        assertEquals("https://shop.wallpaper-app.example/recharge", fragmentWeb(other).lastLoadedUrl)
        assertEquals(View.GONE, other.findViewById<SimpleToolbar>(R.id.toolbar).visibility)
    }

    @Test
    fun offlineThePageOffersARetryThatLoadsItOnceBack() {
        // Setting the active network info to null on the ConnectivityManager shadow makes the
        // screen see no connection when it is built on the next line.
        val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        connectivity.setActiveNetworkInfo(null)
        val screen = page("https://shop.wallpaper-app.example/recharge")
        val holder = screen.findViewById<FrameLayout>(R.id.holder)
        // Offline, the holder overlay is expected to be visible, with a retry TextView as its
        // first child.
        assertEquals(View.VISIBLE, holder.visibility)
        val retry = holder.getChildAt(0) as TextView
        assertEquals(screen.getString(R.string.webview_retry), retry.text.toString())
        // The shadow still reports no network at this point, so the test expects the click by
        // itself to hide the holder and load the url into the fragment.
        retry.performClick()
        assertEquals(View.GONE, holder.visibility)
        assertEquals("https://shop.wallpaper-app.example/recharge", fragmentWeb(screen).lastLoadedUrl)
    }

    @Test
    fun theOtherWebScreenLoadsItsUrlUnderItsArgsTitle() {
        // This screen is the other class in activity.webview. It reads the url from "url" and the
        // title from "args", the opposite use of "args" to the screen above.
        val screen = Robolectric.buildActivity(com.dalriria.wallpaper.activity.webview.WebviewActivity::class.java,
            Intent().putExtra("url", "https://docs.example/help.html").putExtra("args", "帮助")).setup().get()
        val web = screen.findViewById<WebView>(R.id.webview)
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals("https://docs.example/help.html", shadowOf(web).lastLoadedUrl)
        val toolbar = screen.findViewById<SimpleToolbar>(R.id.toolbar)
        assertEquals(View.VISIBLE, toolbar.visibility)
        // Relies on the toolbar's child order, with the title TextView at index 1.
        assertEquals("帮助", (toolbar.getChildAt(1) as TextView).text.toString())
    }
}
