/*
 * Sends broadcasts with JPushMessageReceiver.ACTION to the app's own package and checks what the
 * app does with each push event: registrations, messages and notification taps. deliver puts each
 * pair in as a string extra and idles the main looper, so the receiver has already run when it
 * returns. rebroadcast reads the last intent the app itself broadcast with action
 * com.jiguang.demo.message. deviceTime reads the NEW_DEVICE_TIME preference, defaulting to 0,
 * which the tests use to follow the device status report.
 */
package com.dalriria.wallpaper

import android.content.Intent
import android.os.Looper
import base.BaseApplication
import cn.jpush.android.service.JPushMessageReceiver
import com.common.baselib.util.SpUtil
import com.dalriria.wallpaper.activity.SplashActivity
import com.dalriria.wallpaper.ad.AdConfiger
import com.dalriria.wallpaper.consts.Consts
import com.dalriria.wallpaper.jpush.PushService
import com.dalriria.wallpaper.ui.main.MainActivity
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
class PushReceiverTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        freshPrefs()
        BaseApplication.CHANNEL = "official"
        AdConfiger.splashGifDone = false
        AdConfiger.adRequest = false
    }

    /** What the push service would send the app's receiver: an event and its fields. */
    private fun deliver(vararg fields: Pair<String, String>) {
        val intent = Intent(JPushMessageReceiver.ACTION).setPackage(app.packageName)
        fields.forEach { (key, value) -> intent.putExtra(key, value) }
        app.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * last throws NoSuchElementException when no matching broadcast exists, so a missing
     * rebroadcast fails here.
     */
    private fun rebroadcast(key: String) = shadowOf(app).broadcastIntents.last { it.action == "com.jiguang.demo.message" }.getStringExtra(key)

    private fun deviceTime() = SpUtil.getInstace().getLong("NEW_DEVICE_TIME", 0L)

    @Test
    fun aRegistrationIsRebroadcastKeptAndReportedNewThenOld() {
        // A first registration is rebroadcast, kept in Consts.PUSH_ID, reported as new, and stamps
        // NEW_DEVICE_TIME with a time less than a minute before now.
        deliver("event" to "register", "registration_id" to "rid-1")
        assertEquals("rid-1", rebroadcast("rid"))
        assertEquals("rid-1", Consts.PUSH_ID)
        assertTrue(idleUntil { System.currentTimeMillis() - deviceTime() < 60_000 })
        assertEquals("new", Consts.DEVICE_STATUS)
        // Registering the same id again ends with NEW_DEVICE_TIME at 1 and an APP_INFO event as
        // the last one in rnCallNativeUtil.
        deliver("event" to "register", "registration_id" to "rid-1")
        assertTrue(idleUntil { deviceTime() == 1L })
        assertEquals("APP_INFO", (app as BaseApplication).rnCallNativeUtil!!.events.last().first)
    }

    @Test
    fun anUnplacedDeviceIsAskedOnceMoreAndAFailureChangesNothing() {
        // On the "nowhere" channel one registration leads to two /push/mid requests and leaves
        // NEW_DEVICE_TIME at -1.
        BaseApplication.CHANNEL = "nowhere"
        // Request counts are compared against this baseline rather than against absolute numbers.
        val reports = TestServer.requests("/push/mid")
        deliver("event" to "register", "registration_id" to "rid-2")
        assertTrue(idleUntil { deviceTime() == -1L })
        assertEquals(reports + 2, TestServer.requests("/push/mid"))
        // NEW_DEVICE_TIME is seeded with 5 so the test can see whether the next report, made with
        // an empty registration id, writes anything; it is expected to send a third request and
        // keep the 5.
        SpUtil.getInstace().save("NEW_DEVICE_TIME", 5L)
        deliver("event" to "register", "registration_id" to "")
        assertTrue(idleUntil { TestServer.requests("/push/mid") == reports + 3 })
        // The never-true condition only lets any late write run before the value is checked.
        idleUntil(1) { false }
        assertEquals(5L, deviceTime())
    }

    @Test
    fun aMessageIsRebroadcastAndATapOpensTheSplashWhichGoesHome() {
        deliver("event" to "message", "message" to "hello")
        assertEquals("hello", rebroadcast("msg"))
        // A tap starts SplashActivity with exactly NEW_TASK and CLEAR_TOP as its flags and copies
        // the content into cn.jpush.android.ALERT.
        deliver("event" to "opened", "title" to "新壁纸", "content" to "来看看")
        val tap = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, tap.flags)
        assertEquals("来看看", tap.getStringExtra("cn.jpush.android.ALERT"))
        // Consent and the three permissions are set beforehand so that the splash can go straight
        // on to MainActivity.
        SpUtil.getInstace().save("DIALOG_PRIVACY", true)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, tap).setup().get()
        showWindow(splash)
        assertEquals(MainActivity::class.java.name, awaitStartedActivity(splash)!!.component!!.className)

        // PushService must resolve for this action in the app's package, and building it only
        // checks that it can be created.
        val service = app.packageManager.resolveService(Intent("cn.jiguang.user.service.action").setPackage(app.packageName), 0)
        assertEquals(PushService::class.java.name, service.serviceInfo.name)
        Robolectric.buildService(PushService::class.java).create().get()
    }
}
