/*
 * Drives SplashActivity through privacy consent, the permission request, its own ad and the ad
 * listener, and checks the MainActivity intent it ends with. start builds the splash with an
 * optional intent. answer checks that the three permissions were requested, in order, and replies
 * through onRequestPermissionsResult. adView is the first child of the half-size container.
 * Consent is stored under DIALOG_PRIVACY, and setUp resets the AdConfiger flags and CHANNEL before
 * each test.
 */
package com.dalriria.wallpaper

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Process
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import base.BaseApplication
import com.common.baselib.util.SpUtil
import com.dalriria.wallpaper.activity.SplashActivity
import com.dalriria.wallpaper.ad.AdConfigBean
import com.dalriria.wallpaper.ad.AdConfiger
import com.dalriria.wallpaper.ui.main.MainActivity
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowProcess

/** Version A's splash, which a push's tap opens. */
@RunWith(RobolectricTestRunner::class)
class PushSplashTest {

    private val permissions = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    @Before
    fun setUp() {
        freshPrefs()
        AdConfiger.splashGifDone = false
        AdConfiger.adRequest = false
        BaseApplication.CHANNEL = "official"
    }

    private fun start(intent: Intent = Intent()) = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()

    private fun consented() = SpUtil.getInstace().save("DIALOG_PRIVACY", true)

    /** Answers the splash's permission request: all granted, or all denied. */
    private fun answer(splash: Activity, grant: Boolean) {
        val request = shadowOf(splash).lastRequestedPermission
        // The requested array is compared as a list, so the splash must ask for exactly these
        // permissions in this order.
        assertEquals(permissions.toList(), request.requestedPermissions.toList())
        // When granting, the shadow application is updated as well, so permission checks made
        // after the callback agree with the answer.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        splash.onRequestPermissionsResult(request.requestCode, permissions, IntArray(permissions.size) { result })
    }

    private fun adView(splash: Activity) = splash.findViewById<FrameLayout>(R.id.splash_container_half_size).getChildAt(0)

    @Test
    fun consentAndPermissionsThenTheOwnAdAfterTheGifWhoseTapOpensItsLink() {
        val splash = start()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog can't be cancelled, so only its buttons close it.
        assertTrue(!shadowOf(dialog).isCancelable)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(SpUtil.getInstace().getBoolean("DIALOG_PRIVACY", false))
        answer(splash, true)
        showWindow(splash)
        val skip = splash.findViewById<View>(R.id.skip_ad)
        // The skip button appears only after a delay, and its countdown is then expected to read
        // "跳过 2".
        assertTrue(idleUntil(20) { skip.visibility == View.VISIBLE })
        assertTrue(idleUntil { (skip as android.widget.TextView).text.toString() == "跳过 2" })
        // A tap on the own ad opens MainActivity with the staticList scheme and a JSON args string
        // naming wallpaper 101.
        adView(splash).performClick()
        val home = awaitStartedActivity(splash)!!
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertEquals("/page/staticList", home.getStringExtra("scheme"))
        assertEquals("{\"wid\":[\"101\"]}", home.getStringExtra("args"))
    }

    @Test
    fun decliningTheDialogEndsTheProcess() {
        start()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Declining the privacy dialog kills the current process, which ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun aRefusalIsNotAskedAgainForTwoDaysOnTheStoresThatWantIt() {
        consented()
        // On the "official" channel a refusal leaves TENCENT_DENY_TIME unset at its -1 default; on
        // "huawei" it is stamped with now, and the next start requests nothing.
        answer(start(), false)
        assertEquals(-1L, SpUtil.getInstace().getLong("TENCENT_DENY_TIME", -1L))
        BaseApplication.CHANNEL = "huawei"
        answer(start(), false)
        assertTrue(System.currentTimeMillis() - SpUtil.getInstace().getLong("TENCENT_DENY_TIME", -1L) < 60_000)
        assertNull(shadowOf(start()).lastRequestedPermission)
        // A stamp 49 hours old is past the two days of 48 hours, so the request is made again, and
        // granting it resets the time to 0.
        SpUtil.getInstace().save("TENCENT_DENY_TIME", System.currentTimeMillis() - 49 * 3600_000L)
        answer(start(), true)
        assertEquals(0L, SpUtil.getInstace().getLong("TENCENT_DENY_TIME", -1L))
    }

    @Test
    fun theSkipAndTheAdsLinksGoHomeAndAPushTapBringsItsExtras() {
        consented()
        // The push JSON comes in under JMessageExtra, and the id inside n_extras is expected to
        // reach MainActivity inside PUSH_BUNDLE.
        val push = "{\"n_extras\":{\"type\":\"wallpaper\",\"id\":\"7\"},\"msg_id\":\"42\",\"rom_type\":1}"
        val splash = start(Intent().putExtra("JMessageExtra", push))
        answer(splash, true)
        // The image URL points at localhost, and the second field is the link; with it null, a
        // skip still goes home.
        splash.ourAdBean = AdConfigBean("http://127.0.0.1/none.png", null, 5)
        splash.showOurAd()
        splash.findViewById<View>(R.id.skip_ad).performClick()
        val home = awaitStartedActivity(splash)!!
        assertEquals("7", home.getBundleExtra("PUSH_BUNDLE")!!.getString("id"))

        val linked = start()
        val page = "http://docs.example/page?a=1&b=2"
        linked.ourAdBean = AdConfigBean("http://127.0.0.1/none.png", page, 5)
        linked.showOurAd()
        adView(linked).performClick()
        val web = awaitStartedActivity(linked)!!
        // With a link, a tap on the ad opens the webview scheme with the link as args; without
        // one, the started intent has no scheme.
        assertEquals("/page/webview", web.getStringExtra("scheme"))
        assertEquals(page, web.getStringExtra("args"))

        val unlinked = start()
        unlinked.ourAdBean = AdConfigBean("http://127.0.0.1/none.png", null, 5)
        unlinked.showOurAd()
        adView(unlinked).performClick()
        assertNull(awaitStartedActivity(unlinked)!!.getStringExtra("scheme"))

        val none = start()
        // Once the GIF is marked done, an empty splash ad from the listener sends the splash
        // straight to MainActivity.
        AdConfiger.splashGifDone = true
        none.onAdListener.onGetSplashAd(null, null, null, 0)
        assertEquals(MainActivity::class.java.name, awaitStartedActivity(none)!!.component!!.className)
    }
}
