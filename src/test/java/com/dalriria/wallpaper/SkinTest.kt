/*
 * Robolectric tests cover the chat-skin feature. They check the skin list and master switch on
 * SkinMainActivity, and the checks SkinSetActivity makes before it applies a skin: permissions
 * first, then sign-in, then a chosen app. They also cover the permission screen, and AutoService
 * showing or hiding Monitor's tip view for the foreground package. setUp resets the preferences,
 * AutoService's companion service, Monitor.lastPackage and usage access. The grant helpers each
 * add one permission, so a test can walk the apply checks in turn.
 */
package com.dalriria.wallpaper

import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Intent
import android.os.Process
import android.provider.Settings
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bindings.ActivityPermissionBinding
import bindings.ActivitySkinMainBinding
import bindings.ActivitySkinSetBinding
import com.dalriria.wallpaper.service.AutoService
import com.dalriria.wallpaper.ui.login.LoginActivity
import com.dalriria.wallpaper.ui.skin.GuideAutoDialogAc
import com.dalriria.wallpaper.ui.skin.PermissionActivity
import com.dalriria.wallpaper.ui.skin.SkinMainActivity
import com.dalriria.wallpaper.ui.skin.SkinSetActivity
import config.ScanConfig
import monitor.Monitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import pager.SkinPageFragment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SkinTest {

    /**
     * This is a getter, so each use reads the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        freshPrefs()
        // Cleared so that a service connected in an earlier test is not seen as running here.
        AutoService.Companion.service = null
        Monitor.lastPackage = null
        // Usage access starts out denied; tests grant it through grantUsageAccess only where they
        // need it.
        setUsageAccess(AppOpsManager.MODE_IGNORED)
    }

    private fun setUsageAccess(mode: Int) {
        // The app-ops mode is set for this process's uid together with the app's package name.
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, mode)
    }

    private fun grantAccessibility() {
        // The secure setting is overwritten so that it lists AutoService alone as an enabled
        // accessibility service.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, ComponentName(app, AutoService::class.java).flattenToString())
    }

    private fun grantUsageAccess() = setUsageAccess(AppOpsManager.MODE_ALLOWED)

    /** Every permission that the skins need, with AutoService connected; returns the service. */
    private fun grantAll(): AutoService {
        grantAccessibility()
        ShadowSettings.setCanDrawOverlays(true)
        grantUsageAccess()
        // Building the service only runs create, so onServiceConnected is called directly to
        // connect the same instance that is returned.
        return Robolectric.buildService(AutoService::class.java).create().get().also { it.onServiceConnected() }
    }

    /**
     * The defaults point at a png on the test server with type 2; the video test passes type 1
     * with an mp4 URL instead. The url, type and name reach the activity as intent extras.
     */
    private fun skinSet(type: String = "2", url: String = TestServer.url + "files/img-101.png") = Robolectric.buildActivity(SkinSetActivity::class.java,
        Intent(app, SkinSetActivity::class.java).putExtra("url", url).putExtra("type", type).putExtra("name", "skin")).setup()

    private fun binding(activity: SkinSetActivity) = activity.binding as ActivitySkinSetBinding

    @Test
    fun theMainScreenListsTheServersSkinsAndATapOpensTheSetScreen() {
        val main = Robolectric.buildActivity(SkinMainActivity::class.java).setup().get()
        val binding = main.binding as ActivitySkinMainBinding
        assertEquals("聊天皮肤", binding.toolbar.tvTitle.text.toString())
        // The tab labels are compared in tab order.
        assertEquals(listOf("视频皮肤", "图片皮肤"), (0 until binding.tabLayout.tabCount).map { binding.tabLayout.getTabAt(it)!!.text.toString() })
        var list: RecyclerView? = null
        // The list belongs to the first SkinPageFragment and is filled later, so the wait captures
        // its RecyclerView into list and ends once the adapter holds three items.
        assertTrue(idleUntil { main.supportFragmentManager.fragments.filterIsInstance<SkinPageFragment>().firstOrNull()?.view
            ?.findViewById<RecyclerView>(R.id.rv_list)?.also { list = it }?.adapter?.itemCount == 3 })
        // The first item is a video skin, so the started intent carries type 1 and an mp4 URL.
        itemAt(list!!, 0).performClick()
        val set = shadowOf(main).nextStartedActivity
        assertEquals(SkinSetActivity::class.java.name, set.component!!.className)
        assertEquals("1", set.getStringExtra("type"))
        assertTrue(set.getStringExtra("url")!!.endsWith(".mp4"))
    }

    @Test
    fun theMasterSwitchShowsTheSettingsWithoutFiringAndKeepsItsState() {
        // With isEnabled and isQqEnabled both true, the master switch must show checked.
        ScanConfig.isEnabled = true
        ScanConfig.isQqEnabled = true
        val controller = Robolectric.buildActivity(SkinMainActivity::class.java).setup()
        val switch = (controller.get().binding as ActivitySkinMainBinding).switchSkin
        assertTrue(switch.isChecked)
        // A user click does write: it turns isEnabled off.
        switch.performClick()
        assertFalse(ScanConfig.isEnabled)
        ScanConfig.isEnabled = true
        ScanConfig.isQqEnabled = false
        // Pausing and resuming re-reads ScanConfig. With isQqEnabled false the switch shows
        // unchecked, yet isEnabled stays true, so refreshing the switch does not write back.
        controller.pause().resume()
        assertFalse(switch.isChecked)
        assertTrue(ScanConfig.isEnabled)
    }

    @Test
    fun withThePermissionsAndSignInApplyDownloadsTheSkinAndKeepsItForWeChat() {
        grantAll()
        signIn("13800138901")
        ScanConfig.isEnabled = true
        ScanConfig.isWeChatEnabled = true
        val screen = skinSet().get()
        val binding = binding(screen)
        // With every permission granted, the state label shows its enabled text, and the app
        // switches follow isWeChatEnabled and isQqEnabled.
        assertEquals("已开启", binding.tvPermissionState.text.toString())
        assertTrue(binding.switchWx.isChecked)
        assertFalse(binding.switchApp.isChecked)
        // The condition is never true, so this call is kept only for the idling it does, and its
        // result is ignored.
        idleUntil(1) { false }
        // Progress 40 must become an opacity of 0.4 on apply, which is progress / 100.
        binding.seekBar.progress = 40
        binding.tvBtn.performClick()
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "设置成功" })
        // With only WeChat chosen, the downloaded file is saved to weChatPath and marked as not a
        // video, while qqPath stays empty.
        assertTrue(File(ScanConfig.weChatPath).length() > 0)
        assertEquals(0.4f, ScanConfig.weChatOpacity)
        assertFalse(ScanConfig.weChatVideo)
        assertEquals("", ScanConfig.qqPath)
        // After success the apply button takes clicks again.
        assertTrue(binding.tvBtn.isClickable)
    }

    @Test
    fun applyChecksEachPermissionInTurnThenSignInThenAnApp() {
        val screen = skinSet().get()
        val binding = binding(screen)
        assertEquals("未开启", binding.tvPermissionState.text.toString())
        // Each apply records the latest toast, or an empty string when there is none, so the whole
        // run of refusals is compared at the end.
        val toasts = mutableListOf<String>()
        fun apply() {
            binding.tvBtn.performClick()
            toasts.add(ShadowToast.getTextOfLatestToast() ?: "")
        }
        apply()
        // The setting alone is not enough: until AutoService connects, the second apply repeats
        // the accessibility toast.
        grantAccessibility()
        apply()
        Robolectric.buildService(AutoService::class.java).create().get().onServiceConnected()
        apply()
        // With overlays allowed, only the usage-access refusal remains.
        ShadowSettings.setCanDrawOverlays(true)
        apply()
        assertEquals(listOf("请开启无障碍权限，以确保皮肤正常显示", "请开启无障碍权限，以确保皮肤正常显示",
            "请开启悬浮窗权限，以确保皮肤正常显示", "请允许访问使用情况，以确保皮肤正常显示"), toasts)
        grantUsageAccess()
        // With every permission in place but no sign-in, apply starts LoginActivity instead of
        // applying.
        binding.tvBtn.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        signIn("13800138902")
        // With no app switch on, apply refuses with a toast.
        binding.switchApp.isChecked = false
        binding.tvBtn.performClick()
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "请选择要应用的App" })
        // A stale weChatPath shows that applying to QQ alone clears the WeChat path.
        ScanConfig.weChatPath = "old"
        binding.switchApp.isChecked = true
        binding.tvBtn.performClick()
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "设置成功" })
        assertTrue(ScanConfig.isQqEnabled)
        assertTrue(ScanConfig.qqPath.endsWith("img-101.png"))
        assertEquals("", ScanConfig.weChatPath)
    }

    @Test
    fun aVideoSkinPlaysMutedAndTheBarTakesTheSavedOpacity() {
        ScanConfig.weChatOpacity = 0.7f
        // Type 1 with an mp4 URL gives pvSkin a player.
        val screen = skinSet("1", TestServer.url + "files/video-201.mp4").get()
        val binding = binding(screen)
        val player = binding.pvSkin.player!!
        // The preview must play muted and loop over its items.
        assertEquals(0f, player.volume)
        assertEquals(androidx.media3.common.Player.REPEAT_MODE_ALL, player.repeatMode)
        // The saved opacity 0.7 must appear as progress 70 and as the view's alpha, within 0.001.
        assertTrue(idleUntil { binding.seekBar.progress == 70 })
        assertEquals(0.7f, binding.pvSkin.alpha, 0.001f)
    }

    @Test
    fun withoutAUrlOrATypeTheSetScreenWiresNothingElseBackCloses() {
        // Built with no extras, the screen leaves the back arrow without effect, so the click does
        // not finish it; with extras, the same click does.
        val bare = Robolectric.buildActivity(SkinSetActivity::class.java).setup().get()
        binding(bare).toolbar.ivBack.performClick()
        assertFalse(bare.isFinishing)
        val screen = skinSet().get()
        binding(screen).toolbar.ivBack.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun thePermissionRowsShowTheirStateAndOpenTheirPages() {
        // Only overlays are granted, so only that row shows its granted text.
        ShadowSettings.setCanDrawOverlays(true)
        val screen = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        val binding = screen.binding as ActivityPermissionBinding
        assertEquals(listOf("无障碍服务：去开启", "悬浮窗：已开启", "使用情况访问：去开启"),
            listOf(binding.tvAccessibility, binding.tvOverlay, binding.tvUsage).map { it.text.toString() })
        // The accessibility row starts two activities, and they are taken from the queue in order:
        // the guide dialog first, then the accessibility settings.
        binding.tvAccessibility.performClick()
        val guide = shadowOf(screen).nextStartedActivity
        assertEquals(GuideAutoDialogAc::class.java.name, guide.component!!.className)
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(screen).nextStartedActivity.action)
        binding.tvUsage.performClick()
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(screen).nextStartedActivity.action)
        // The guide is built from the very intent that the row started. Its window height must
        // equal 512 dp converted to pixels.
        val dialog = Robolectric.buildActivity(GuideAutoDialogAc::class.java, guide).setup().get()
        assertEquals(display.DensityUtils.dpToPx(512f), dialog.window.attributes.height)
        dialog.findViewById<TextView>(R.id.action_button).performClick()
        assertTrue(dialog.isFinishing)
    }

    @Test
    fun autoServiceShowsTheSkinOverWeChatAndHidesItForAnotherApp() {
        // grantAll connects the service, so isRunning must already be true.
        val service = grantAll()
        assertTrue(AutoService.Companion.isRunning())
        val picture = File(app.filesDir, "skin.png").apply { writeBytes(ByteArray(16)) }
        ScanConfig.isEnabled = true
        ScanConfig.isWeChatEnabled = true
        ScanConfig.weChatPath = picture.path
        ScanConfig.weChatOpacity = 0.5f
        // front makes a node with the given package the active window's root, sends a
        // window-state-changed event, then idles once.
        fun front(pkg: String) {
            shadowOf(service).setRootInActiveWindow(AccessibilityNodeInfo.obtain().apply { packageName = pkg })
            service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED))
            idleUntil(1) { false }
        }
        // With the WeChat package in front and a WeChat skin configured, the tip view shows, with
        // weChatOpacity as its alpha.
        front("com.tencent.mm")
        assertTrue(Monitor.getTipView().isShown)
        assertEquals(0.5f, Monitor.getTipView().alpha)
        // A resumed usage event for the launcher is added as well, so both the window root and the
        // usage stats name the launcher before the tip is expected to hide.
        shadowOf(app.getSystemService(UsageStatsManager::class.java)).addEvent("com.android.launcher", System.currentTimeMillis(), UsageEvents.Event.ACTIVITY_RESUMED)
        front("com.android.launcher")
        assertFalse(Monitor.getTipView().isShown)
        // A second, separately built service is destroyed first, then the connected one; isRunning
        // must be false after both.
        Robolectric.buildService(AutoService::class.java).create().destroy()
        service.onDestroy()
        assertFalse(AutoService.Companion.isRunning())
    }
}
