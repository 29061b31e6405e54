/*
 * Drives the About screen and the developer options in Robolectric against the test server. It
 * checks the version label, the agreement pages, the update offer and its download, the hidden
 * logo taps into developer options, and the capture switch. Preferences are reset before each
 * test.
 */
package com.dalriria.wallpaper

import android.app.DownloadManager
import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.common.baselib.constant.Constant
import com.common.baselib.util.SpUtil
import com.dalriria.wallpaper.activity.about.AboutUsActivity
import com.dalriria.wallpaper.activity.about.DeveloperOptionsActivity
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.UpdateAppBean
import com.dalriria.wallpaper.widget.SetItemLayout
import com.dalriria.wallpaper.webview.WebviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AboutTest {

    @Before
    fun setUp() = freshPrefs()

    @Test
    fun aboutShowsTheVersionItsPagesAndTheNewerVersionToDownload() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("当前版本 V2.1.7", about.findViewById<TextView>(R.id.aboutVer).text.toString())
        val app = RuntimeEnvironment.getApplication()
        // Each agreement row must open WebviewActivity; the title extras are gathered in row
        // order.
        val pages = listOf(R.id.userAgreement, R.id.privacyAgreement, R.id.lawAgreement, R.id.copyRightAgreement).map {
            about.findViewById<TextView>(it).performClick()
            shadowOf(app).nextStartedActivity.also { page -> assertEquals(WebviewActivity::class.java.name, page.component!!.className) }
                .getStringExtra("title")
        }
        assertEquals(listOf("用户协议", "隐私政策", "法律声明", "版权保护指引"), pages)

        val update = about.findViewById<TextView>(R.id.updateNow)
        // The update button gets its listener only after the server's version reply arrives, so
        // the looper runs until then.
        assertTrue(idleUntil { update.hasOnClickListeners() })
        update.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val download = shadowOf(app.getSystemService(DownloadManager::class.java))
        assertTrue(idleUntil { download.requestCount == 1 })
        // The download's id is tried as both 0 and 1; single demands exactly one request, and its
        // url must name the 2.2.0 apk.
        assertTrue(shadowOf((0L..1L).mapNotNull { download.getRequest(it) }.single()).uri.toString().endsWith("wallpaper-2.2.0.apk"))
        fun offered(version: String): Boolean {
            // Clearing the listener first means that any listener seen afterwards was set by this
            // reply.
            update.setOnClickListener(null)
            about.onDataResponse(UpdateAppBean().apply { appver = version })
            return update.hasOnClickListeners()
        }
        // Newer versions, a suffixed one included, are offered; an older one and the current 2.1.7
        // are not.
        assertEquals(listOf(true, true, false, false), listOf("3.0", "2.2.0-beta", "2.1", "2.1.7").map(::offered))

        val logo = about.findViewById<View>(R.id.aboutUsPhone)
        // With clickStartTime zeroed, six logo taps start nothing and the seventh opens developer
        // options.
        about.clickStartTime = 0
        repeat(6) { logo.performClick() }
        assertNull(shadowOf(app).nextStartedActivity)
        logo.performClick()
        assertEquals(DeveloperOptionsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun theDeveloperOptionsShowTheIdsAndTheCaptureSwitchRebuildsTheClient() {
        val options = Robolectric.buildActivity(DeveloperOptionsActivity::class.java).setup().get()
        fun row(id: Int) = options.findViewById<SetItemLayout>(id)
        assertEquals("official", row(R.id.channel).mSubTitle.text.toString())
        assertEquals("null", row(R.id.pushThirdId).mSubTitle.text.toString())
        // Kept so the test can show that the switch replaces the service with a new instance.
        val client = PaperHttpManager.service
        // The row's third child is its switch.
        val capture = (row(R.id.httpsCapture).getChildAt(2) as CompoundButton)
        capture.performClick()
        assertTrue(SpUtil.getInstace().getBoolean(Constant.KEY_HTTP_CAPTURE, false))
        assertNotSame(client, PaperHttpManager.service)
    }
}
