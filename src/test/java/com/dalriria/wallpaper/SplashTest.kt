/*
 * Robolectric tests cover SplashActivity. On first start a consent dialog appears. Accepting
 * clears PrivacyState.isShowPrivacy, starts LockScreenService and MainActivity, and finishes the
 * splash. Refusing only finishes it. Each policy link opens WebViewActivity with its page. Once
 * consent is stored, no dialog appears, and after showWindow the splash passes a deep link's path
 * and args on to MainActivity. A separate test checks that LockScreenService posts a foreground
 * notification.
 */
package com.dalriria.wallpaper

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.widget.TextView
import com.dalriria.wallpaper.service.LockScreenService
import com.dalriria.wallpaper.ui.SplashActivity
import com.dalriria.wallpaper.ui.main.MainActivity
import com.dalriria.wallpaper.web.WebViewActivity
import config.PrivacyState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import splash.PolicyClickListener

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @Before
    fun setUp() = freshPrefs()

    /**
     * The intent defaults to an empty one; the deep-link test passes ACTION_VIEW with a URI.
     */
    private fun start(intent: Intent = Intent()) =
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()

    @Test
    fun firstStartAsksForConsentThenGoesHome() {
        val splash = start()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The dialog cannot be cancelled, so the user has to choose a button.
        assertFalse(shadowOf(dialog).isCancelable)
        val content = dialog.findViewById<TextView>(R.id.content)
        assertTrue(content.text.startsWith(splash.getString(R.string.privacy_dialog_title)))
        // The content must start with the title string and carry exactly two PolicyClickListener
        // links.
        assertEquals(2, (content.text as Spanned).getSpans(0, content.text.length, PolicyClickListener::class.java).size)

        dialog.findViewById<TextView>(R.id.confirm_button).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(PrivacyState.isShowPrivacy)
        assertEquals(LockScreenService::class.java.name, shadowOf(splash).nextStartedService.component!!.className)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun theLockScreenServiceGoesForeground() {
        // startCommand(0, 1) delivers flags 0 and start id 1, and a foreground notification must
        // exist afterwards.
        val service = Robolectric.buildService(LockScreenService::class.java).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
    }

    @Test
    fun refusingClosesTheApp() {
        val splash = start()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.cancel_button).performClick()
        assertTrue(splash.isFinishing)
        assertTrue(PrivacyState.isShowPrivacy)
        // Refusing leaves the consent flag set and starts no activity.
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun eachLinkOpensItsAgreement() {
        val splash = start()
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.content).text as Spanned
        val pages = text.getSpans(0, text.length, PolicyClickListener::class.java).map { span ->
            assertEquals(if (text.getSpanStart(span) < text.indexOf("《隐私政策》")) 8 else 6, text.getSpanEnd(span) - text.getSpanStart(span))
            span.onClick(splash.window.decorView)
            // Each click must start WebViewActivity, and its url extra is collected.
            shadowOf(splash).nextStartedActivity.also { assertEquals(WebViewActivity::class.java.name, it.component!!.className) }
                .getStringExtra("url")
        }
        // The links come out in getSpans order, so the user agreement comes first and the privacy
        // agreement second.
        assertEquals(listOf("https://docs.example/user_agreement.html", "https://docs.example/privacy_agreement.html"), pages)
    }

    @Test
    fun laterStartPlaysTheGifAndGoesHomeWithTheDeepLink() {
        PrivacyState.isShowPrivacy = false
        // The args value is encoded with Uri.encode so that the JSON survives in the query;
        // MainActivity must receive the path and the decoded JSON.
        val uri = Uri.parse("dalriria://wallpaper/page/staticList?args=" + Uri.encode("{\"wid\":[\"5\"]}"))
        val splash = start(Intent(Intent.ACTION_VIEW, uri))
        // With consent stored, no dialog is shown.
        assertEquals(null, ShadowDialog.getLatestDialog())
        // The window is shown before waiting, since the home screen is expected only after the
        // GIF.
        showWindow(splash)
        val next = awaitStartedActivity(splash)
        assertNotNull("the home screen follows the GIF", next)
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertEquals("/page/staticList", next.getStringExtra("scheme"))
        assertEquals("{\"wid\":[\"5\"]}", next.getStringExtra("args"))
    }
}
