/*
 * Robolectric tests cover the settings, account, lock, ring, about and account-removal screens.
 * Each test opens its activity through setup(), casts the binding to its generated type, clicks a
 * view, and checks the started intents, dialogs, AppPrefs values, sign-in state or cache
 * directory. Each test starts from freshPrefs, because the outcomes depend on stored preferences
 * and on UserManager. The removal test also asks TestServer and the user-info endpoint, so its
 * result depends on the shared server as well as on the app.
 */
package com.dalriria.wallpaper

import android.app.Activity
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.dalriria.wallpaper.activity.accountset.ChangePhoneActivity
import com.dalriria.wallpaper.ui.login.LoginActivity
import com.dalriria.wallpaper.ui.main.MainActivity
import com.dalriria.wallpaper.ui.me.info.EditInfoActivity
import com.dalriria.wallpaper.ui.me.set.AboutUsActivity
import com.dalriria.wallpaper.ui.me.set.AccountActivity
import com.dalriria.wallpaper.ui.me.set.AccountDestroyActivity
import com.dalriria.wallpaper.ui.me.set.FeedbackActivity
import com.dalriria.wallpaper.ui.me.set.LockSetActivity
import com.dalriria.wallpaper.ui.me.set.SettingActivity
import com.dalriria.wallpaper.ui.me.set.VideoRingActivity
import com.dalriria.wallpaper.network.PaperHttpManager
import com.jeremyliao.liveeventbus.LiveEventBus
import databinding.AboutBinding
import databinding.ActivityAccountBinding
import databinding.ActivityAccountDestroyBinding
import databinding.LockSetBinding
import databinding.SettingBinding
import databinding.VideoRingBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowKeyguardManager
import prefs.AppPrefs
import user.UserManager
import java.io.File
import java.io.RandomAccessFile

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Before
    fun setUp() = freshPrefs()

    /**
     * The helper is generic so that one function can build any screen; setup() runs the new
     * activity through create, start and resume.
     */
    private fun <T : Activity> open(screen: Class<T>) = Robolectric.buildActivity(screen).setup().get()

    /**
     * The chain is null-safe, so a click that starts nothing yields null instead of throwing.
     * Reading the intent also removes it from the shadow's queue.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    /**
     * Presses confirm_button on the most recently shown dialog, so it must be called only after
     * the click that opened that dialog.
     */
    private fun confirmDialog() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()

    @Test
    fun theSettingsRowsOpenTheirScreensAndSignOutHidesItsRow() {
        signIn("13800138801")
        val settings = open(SettingActivity::class.java)
        val binding = settings.binding as SettingBinding
        mapOf(binding.tvVideo to VideoRingActivity::class.java, binding.tvLock to LockSetActivity::class.java,
            binding.tvFeedback to FeedbackActivity::class.java, binding.tvAccount to AccountActivity::class.java,
            binding.tvHelp to AboutUsActivity::class.java).forEach { (row, screen) ->
            row.performClick()
            assertEquals(screen.name, started(settings))
        }
        var change: Any? = null
        // The observer is registered before logout so that the value posted on sign-out is
        // captured. change stays null if nothing is posted.
        LiveEventBus.get<Any>("LoginChange").observeForever { change = it }
        assertEquals(View.VISIBLE, binding.tvLogout.visibility)
        binding.tvLogout.performClick()
        confirmDialog()
        // The hidden row is awaited through idleUntil, and then the bus must have carried false.
        assertTrue(idleUntil { binding.tvLogout.visibility == View.GONE })
        assertFalse(UserManager.isLogin())
        assertEquals(false, change)
        // Once signed out, the account row starts LoginActivity instead of AccountActivity.
        binding.tvAccount.performClick()
        assertEquals(LoginActivity::class.java.name, started(settings))
    }

    @Test
    fun theCacheRowShowsTheSizeAndItsConfirmEmptiesTheCache() {
        val cache = RuntimeEnvironment.getApplication().cacheDir
        // 1536 bytes is 1.5 × 1024, which is shown as 1.50K. The file sits in a subfolder, so the
        // empty listFiles check below also proves that nested content is removed.
        File(cache, "pictures/a.bin").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(1536))
        val settings = open(SettingActivity::class.java)
        val binding = settings.binding as SettingBinding
        assertEquals("1.50K", binding.tvCacheSize.text.toString())
        binding.tvCache.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // This dialog confirms with tv_confirm, not with the confirm_button that confirmDialog
        // presses.
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(cache.listFiles()!!.isEmpty())
        assertEquals("0K", binding.tvCacheSize.text.toString())
    }

    @Test
    fun theCacheSizeIsShownInTheLargestUnitBelow1024() {
        val settings = open(SettingActivity::class.java)
        val big = File(settings.cacheDir, "big.bin")
        // Each size lands in a different unit. 1000 bytes is below 1024 and shows as 0K. 5 shl 20
        // is 5 × 1024² and shows as 5.00M. 3 shl 29 is 1.5 × 1024³ and shows as 1.50GB. 3 shl 39
        // is 1.5 × 1024⁴ and shows as 1.50TB.
        val shown = listOf(1000L, 5L shl 20, 3L shl 29, 3L shl 39).map { bytes ->
            RandomAccessFile(big, "rw").use { it.setLength(bytes) }
            // setLength resizes the same file without writing data, and showCacheSize is called
            // directly to re-measure the cache after each resize.
            settings.showCacheSize()
            (settings.binding as SettingBinding).tvCacheSize.text.toString()
        }
        // The file is deleted so that no later code in this run sees a cache of terabytes.
        big.delete()
        assertEquals(listOf("0K", "5.00M", "1.50GB", "1.50TB"), shown)
    }

    @Test
    fun theSoundAndPictorialSwitchesShowAndKeepTheirPreferences() {
        // With fresh preferences the sound switch starts off and the lock broad switch starts on.
        // Each click flips the matching AppPrefs value.
        val sound = (open(VideoRingActivity::class.java).binding as VideoRingBinding).switchVideoSound
        assertFalse(sound.isChecked)
        sound.performClick()
        assertTrue(AppPrefs.videoSound)
        val pictorial = (open(LockSetActivity::class.java).binding as LockSetBinding).switchLockBroad
        assertTrue(pictorial.isChecked)
        pictorial.performClick()
        assertFalse(AppPrefs.lockBroad)
        // A newly built LockSetActivity reads the stored false, so the switch state outlives the
        // screen.
        assertFalse((open(LockSetActivity::class.java).binding as LockSetBinding).switchLockBroad.isChecked)
    }

    @Test
    fun theSystemLockRowOpensTheSecuritySettingsAndReadsTheLockOnReturn() {
        // The controller is kept so that the screen can later be paused and resumed, which is when
        // the lock state is read again.
        val controller = Robolectric.buildActivity(LockSetActivity::class.java).setup()
        val screen = controller.get()
        val binding = screen.binding as LockSetBinding
        binding.tvSystemLock.performClick()
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(screen).nextStartedActivity.action)
        // The device is not yet marked secure, so the label shows this text.
        assertEquals("已关闭", binding.tvSystemLockState.text.toString())
        // The keyguard shadow now reports a secured device; the label changes only after the
        // resume below.
        Shadow.extract<ShadowKeyguardManager>(screen.getSystemService(android.content.Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true)
        controller.pause().resume()
        assertEquals("未关闭", binding.tvSystemLockState.text.toString())
    }

    @Test
    fun aboutShowsTheVersionAndEachTitleOpensItsPage() {
        val about = open(AboutUsActivity::class.java)
        val binding = about.binding as AboutBinding
        // The version line must match this exact text.
        assertEquals("当前版本 1.0", binding.tvVersion.text.toString())
        val text = binding.tvPrivacyContent.text as Spanned
        // The spans are sorted by their start offset, so the titles come out in text order
        // whatever order getSpans returns. Each onClick starts one activity, whose title extra is
        // read at once.
        val titles = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }.map {
            it.onClick(binding.tvPrivacyContent)
            shadowOf(about).nextStartedActivity.getStringExtra("title")
        }
        assertEquals(listOf("用户协议", "法律声明", "隐私政策", "版权保护指引"), titles)
    }

    @Test
    fun signedInTheAccountRowsOpenTheProfileThePhoneDialogAndTheRemoval() {
        signIn("13800138802")
        val account = open(AccountActivity::class.java)
        val binding = account.binding as ActivityAccountBinding
        // The phone row shows the number that was used to sign in.
        assertEquals("13800138802", binding.tvPhoneNumber.text.toString())
        binding.clEdit.performClick()
        assertEquals(EditInfoActivity::class.java.name, started(account))
        binding.clPhone.performClick()
        // The phone dialog ends its message with the current number.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.content).text.endsWith("13800138802"))
        confirmDialog()
        // ChangePhoneActivity is read from the application's shadow, not the activity's, so it is
        // started through the application context.
        assertEquals(ChangePhoneActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        binding.tvDestroy.performClick()
        confirmDialog()
        assertEquals(AccountDestroyActivity::class.java.name, started(account))
        // When signed in, the back arrow finishes the screen; the signed-out test shows that the
        // same arrow opens sign-in instead.
        binding.actionbar.ivActionbarBack.performClick()
        assertTrue(account.isFinishing)
    }

    @Test
    fun signedOutEveryTapOnTheAccountScreenOpensSignIn() {
        val account = open(AccountActivity::class.java)
        val binding = account.binding as ActivityAccountBinding
        // While signed out, every control, back arrow included, starts LoginActivity, and none of
        // them finishes the screen.
        listOf(binding.actionbar.ivActionbarBack, binding.clEdit, binding.clPhone, binding.tvDestroy).forEach {
            it.performClick()
            assertEquals(LoginActivity::class.java.name, started(account))
        }
        assertFalse(account.isFinishing)
    }

    @Test
    fun theRemovalNeedsTheTickThenRemovesTheAccountSignsOutAndGoesHome() {
        signIn("13800138803")
        // The token is saved before removal, because the final check asks the server about this
        // token after the app has signed out.
        val token = UserManager.getToken()!!
        // This file must be gone from the cache once the removal is confirmed.
        File(RuntimeEnvironment.getApplication().cacheDir, "kept.txt").writeText("cached")
        val removal = open(AccountDestroyActivity::class.java)
        val binding = removal.binding as ActivityAccountDestroyBinding
        // The confirm button stays disabled until cbContent is ticked.
        assertFalse(binding.tvConfirm.isEnabled)
        binding.cbContent.performClick()
        assertTrue(binding.tvConfirm.isEnabled)
        var change: Any? = null
        LiveEventBus.get<Any>("LoginChange").observeForever { change = it }
        binding.tvConfirm.performClick()
        assertFalse(UserManager.isLogin())
        assertTrue(idleUntil { change == false })
        assertTrue(RuntimeEnvironment.getApplication().cacheDir.listFiles()!!.isEmpty())
        assertEquals(MainActivity::class.java.name, started(removal))
        // The server must have counted at least one removal request, and the saved token must no
        // longer get an ok user-info reply.
        assertTrue(idleUntil { TestServer.requests("/user/destroy") > 0 })
        assertTrue(idleUntil { runBlocking { !PaperHttpManager.service.userInfo(token).isOk } })
    }
}
