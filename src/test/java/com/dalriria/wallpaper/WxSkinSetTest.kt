/*
 * Drives the skin-setting screen under Robolectric: each test builds WxSkinSetActivity, adds a
 * WxSkinSetView with page args to its React root, and checks the view's widgets, the SpUtil
 * preferences, toasts and the events kept by the stubbed RnCallNativeUtil. setUp must run before
 * each test, since it resets the preferences, the connected accessibility service, the bridge and
 * the usage-access mode that the view reads. Replies to the set request arrive as local
 * broadcasts, and tearDown destroys every screen left alive.
 */
package com.dalriria.wallpaper

import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.common.baselib.util.SpUtil
import com.dalriria.wallpaper.activity.rn.WxSkinSetActivity
import com.dalriria.wallpaper.reactnative.RnCallNativeUtil
import com.dalriria.wallpaper.reactnative.WxSkinSetView
import com.dalriria.wallpaper.service.AutoService
import com.dalriria.wallpaper.ui.skin.PermissionActivity
import com.dalriria.wallpaper.widget.IndicatorSeekBar
import com.facebook.react.bridge.ReactContext
import base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import xyz.doikki.videoplayer.player.VideoView
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WxSkinSetTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The downloaded copy of this video is checked by length against
     * stubs/server/files/video-201.mp4.
     */
    private val video get() = TestServer.url + "files/video-201.mp4"

    /**
     * Read through BaseApplication on each use, so it is always the RnCallNativeUtil that setUp
     * installed for the current test.
     */
    private val bridge get() = BaseApplication.mAppContext!!.rnCallNativeUtil!!

    @Before
    fun setUp() {
        freshPrefs()
        // Cleared so that an accessibility service connected in an earlier test does not count
        // here; the set-button test connects one itself.
        AutoService.Companion.service = null
        // Every file the shadow player opens reports 1000 ms of duration and no preparation delay,
        // so the video skin can prepare without a decoder.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // A fresh bridge per test, so its events list holds only this test's events, such as the
        // APP_INFO events counted in the image test.
        BaseApplication.mAppContext!!.rnCallNativeUtil = RnCallNativeUtil()
        // Usage access starts denied; it is the last of the three permissions that the set button
        // checks.
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
    }

    private val screens = mutableListOf<org.robolectric.android.controller.ActivityController<WxSkinSetActivity>>()

    /** The screens' views stay registered for the set reply (a process-wide manager) until their screen is destroyed. */
    @After
    fun tearDown() = screens.filterNot { it.get().isDestroyed }.forEach { it.destroy() }

    /** The skin view in the set screen's root, as React Native's view manager would make it, with the page's args. */
    private fun skinView(args: String): Pair<WxSkinSetView, org.robolectric.android.controller.ActivityController<WxSkinSetActivity>> {
        val controller = Robolectric.buildActivity(WxSkinSetActivity::class.java).setup().also { screens += it }
        assertEquals("WxSkinSetView", controller.get().reactRootView!!.moduleName)
        // initPages gets the JSON args before the view is attached: type 1 is the video skin and
        // type 2 the image skin, each with its url.
        val view = WxSkinSetView(ReactContext(controller.get())).apply { initPages(args) }
        controller.get().reactRootView!!.addView(view)
        return view to controller
    }

    private fun WxSkinSetView.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theSetScreenShowsTheVideoSkinAndTheSetReplyDownloadsAndKeepsIt() {
        val (view, controller) = skinView("{\"url\":\"$video\",\"type\":1}")
        val player = view.findViewById<VideoView>(R.id.adVideoPlayer)
        assertEquals(View.VISIBLE, player.visibility)
        // 0.3 is the alpha when no GLOBAL_PAPER_ALPHA is saved, as the fresh preferences ensure.
        assertEquals(0.3f, player.alpha)
        assertEquals(video, player.url())
        assertTrue(player.isMute)
        // Pausing and resuming, then running the main looper for 500 ms, lets the view re-read the
        // permissions; none is granted yet.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("未开启", view.text(R.id.permissionValue))

        view.findViewById<CompoundButton>(R.id.wxSkinSwitch).isChecked = true
        assertEquals(1, SpUtil.getInstace().getInt("GLOBAL_PAPER_SET", 0))
        // The seek bar maps progress p to alpha p/100: 55 shows "55" and sets 0.55.
        view.findViewById<IndicatorSeekBar>(R.id.alphaSeekBar).progress = 55
        assertEquals("55", view.text(R.id.tvSeekValue))
        assertEquals(0.55f, player.alpha)

        // A reply with a url downloads the file into PaperFiles under the external cache dir, then
        // saves that local path and the current alpha; a reply without a url only toasts the
        // failure.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(WxSkinSetView.WX_SKIN_SET_RET).putExtra("url", video))
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "设置成功" })
        val saved = File(app.externalCacheDir, "PaperFiles/video-201.mp4")
        assertEquals(File("stubs/server/files/video-201.mp4").length(), saved.length())
        assertEquals(saved.path, SpUtil.getInstace().getString("GLOBAL_PAPER_URL", ""))
        assertEquals(55, SpUtil.getInstace().getInt("GLOBAL_PAPER_ALPHA", 0))
        assertEquals("设置QQ/微信背景", view.text(R.id.setWxQqSkinBt))
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(WxSkinSetView.WX_SKIN_SET_RET))
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "下载失败" })

        // After destroy the player is idle and the view ignores replies: the url cleared here
        // stays empty after a broadcast that would otherwise store it.
        controller.destroy()
        assertEquals(VideoView.STATE_IDLE, player.currentPlayState)
        SpUtil.getInstace().save("GLOBAL_PAPER_URL", "")
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(WxSkinSetView.WX_SKIN_SET_RET).putExtra("url", video))
        idleUntil(1) { false }
        assertEquals("", SpUtil.getInstace().getString("GLOBAL_PAPER_URL", ""))
    }

    @Test
    fun anImageSkinTakesTheSavedAlphaAndTheSwitchesKeepTheCodesTable() {
        // A GLOBAL_PAPER_SET of 4 shows only qqSkinSwitch checked, and the saved alpha of 80
        // becomes 0.8 on the image.
        SpUtil.getInstace().save("GLOBAL_PAPER_SET", 4)
        SpUtil.getInstace().save("GLOBAL_PAPER_ALPHA", 80)
        val (view, _) = skinView("{\"url\":\"${TestServer.url}files/img-101.png\",\"type\":2}")
        val image = view.findViewById<View>(R.id.adImg)
        // The image loads from the test server asynchronously, so the test waits for the
        // background.
        assertTrue(idleUntil { image.background != null })
        assertEquals(0.8f, image.alpha)
        val wx = view.findViewById<CompoundButton>(R.id.wxSkinSwitch)
        val qq = view.findViewById<CompoundButton>(R.id.qqSkinSwitch)
        assertTrue(!wx.isChecked && qq.isChecked)
        // Traced codes: 4 with wx turned on gives 6; qq turned off then leaves
        // GLOBAL_PAPER_LAST_SET at 2; wx turned off then gives GLOBAL_PAPER_SET 0.
        wx.isChecked = true
        assertEquals(6, SpUtil.getInstace().getInt("GLOBAL_PAPER_SET", 0))
        qq.isChecked = false
        assertEquals(2, SpUtil.getInstace().getInt("GLOBAL_PAPER_LAST_SET", 0))
        wx.isChecked = false
        assertEquals(0, SpUtil.getInstace().getInt("GLOBAL_PAPER_SET", -1))
        // Three toggles here and three APP_INFO events in all.
        assertEquals(3, bridge.events.count { it.first == "APP_INFO" })
    }

    @Test
    fun theSetButtonChecksAccessibilityOverlayAndUsageInTurnThenAsksReactNative() {
        val (view, _) = skinView("{\"url\":\"$video\",\"type\":1}")
        // Returns the toast a click showed, or null; resetting stops one click's toast from being
        // read after the next.
        fun set(): String? {
            view.findViewById<View>(R.id.setWxQqSkinBt).performClick()
            return ShadowToast.getTextOfLatestToast().also { ShadowToast.reset() }
        }
        // Each click reports only the first missing permission, in turn: accessibility, overlay,
        // then usage access.
        assertEquals("请开启无障碍权限，以确保皮肤正常显示", set())
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, ComponentName(app, AutoService::class.java).flattenToString())
        Robolectric.buildService(AutoService::class.java).create().get().onServiceConnected()
        assertEquals("请开启悬浮窗权限，以确保皮肤正常显示", set())
        ShadowSettings.setCanDrawOverlays(true)
        assertEquals("请允许访问使用情况，以确保皮肤正常显示", set())
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // With all three granted, no toast appears and the bridge records WX_SKIN_SET with true.
        assertEquals(null, set())
        assertEquals("WX_SKIN_SET" to true, bridge.events.last())

        // onResume re-reads the now-granted permissions; the arrow then opens PermissionActivity.
        view.onResume()
        assertEquals("已开启", view.text(R.id.permissionValue))
        view.findViewById<View>(R.id.permissionArrow).performClick()
        assertEquals(PermissionActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
