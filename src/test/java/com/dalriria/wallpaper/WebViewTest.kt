/*
 * Checks com.dalriria.wallpaper.web.WebViewActivity, which takes "title" and "url" extras. With a
 * title, the test expects the toolbar, the title text and the url loaded in R.id.web_view, and the
 * back button should finish the screen. Without a title, it expects R.id.fg_container to hold a
 * WebFragment that loaded the url, with the toolbar gone.
 */
package com.dalriria.wallpaper

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.dalriria.wallpaper.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import webpage.WebFragment

@RunWith(RobolectricTestRunner::class)
class WebViewTest {

    /**
     * Builds an explicit intent for the activity. A null title still adds the "title" key, with a
     * null value.
     */
    private fun open(title: String?, url: String) = Robolectric.buildActivity(WebViewActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).putExtra("title", title).putExtra("url", url)).setup().get()

    @Test
    fun agreementLoadsInTheTitledPageAndBackCloses() {
        val url = "https://docs.example/user_agreement.html"
        val page = open("用户协议", url)
        // Views are looked up through the window's decor view rather than the activity's content
        // view.
        val toolbar = page.window.decorView.findViewById<View>(R.id.toolbar)
        assertEquals(View.VISIBLE, toolbar.visibility)
        assertEquals("用户协议", page.window.decorView.findViewById<android.widget.TextView>(R.id.title).text.toString())
        assertEquals(url, shadowOf(page.window.decorView.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        // The back view is expected to finish the activity directly; isFinishing turns true
        // without any looper idling.
        page.window.decorView.findViewById<View>(R.id.back).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun otherPagesLoadInAWebFragment() {
        val url = "https://docs.example/invite.html"
        val page = open(null, url)
        val container = page.window.decorView.findViewById<View>(R.id.fg_container)
        assertEquals(View.VISIBLE, container.visibility)
        assertEquals(View.GONE, page.window.decorView.findViewById<View>(R.id.toolbar).visibility)
        // The cast fails the test if the container holds some other fragment type. The !! fails it
        // if the fragment has not built its webview.
        val fragment = page.supportFragmentManager.findFragmentById(R.id.fg_container) as WebFragment
        assertEquals(url, shadowOf(fragment.webview!!.view as WebView).lastLoadedUrl)
    }
}
