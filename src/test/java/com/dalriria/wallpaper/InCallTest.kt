/*
 * Drives the incoming-call show through both of its entry points under Robolectric. When the app
 * holds the dialer role, calls handed to the in-call service open InCallActivity. Otherwise,
 * phone-state broadcasts put an overlay window on screen. Setup stores the show's video address in
 * SpUtil and fakes media playback. Each test then feeds in calls or call states, idles the main
 * looper so queued work runs, and checks the started intent, the screen's texts, the player and
 * the window list.
 */
package com.dalriria.wallpaper

import android.app.role.RoleManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.telecom.Call
import android.telecom.InCallService
import android.telecom.Phone
import android.telecom.ParcelableCall
import android.telephony.TelephonyManager
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.common.baselib.util.SpUtil
import com.dalriria.wallpaper.activity.incallshow.InCallActivity
import com.dalriria.wallpaper.business.incomeshow.service.PhoneCallService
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowInCallService
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowWindowManagerImpl
import xyz.doikki.videoplayer.player.VideoView

@RunWith(RobolectricTestRunner::class)
class InCallTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private val show get() = TestServer.url + "files/video-201.mp4"

    @Before
    fun setUp() {
        freshPrefs()
        SpUtil.getInstace().save("INCOME_SHOW_URL", show)
        // Every media source reports a 1000 ms duration and no preparation delay, so the show's
        // video can prepare without a real file behind it.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // Frames come with the clock, as on a device: the screen's wave never ends.
        ShadowChoreographer.setPaused(true)
    }

    /** Telecom's service, as the system binds it: its phone tells it of the calls. */
    private fun bound(): PhoneCallService {
        val service = Robolectric.buildService(PhoneCallService::class.java).create().get()
        // setPhone is private in the shadow, so it is reached by reflection; once it runs, the
        // service holds a Phone that the shadow feeds.
        ShadowInCallService::class.java.getDeclaredMethod("setPhone").apply { isAccessible = true }.invoke(shadowOf(service))
        fun field(name: String) = InCallService::class.java.getDeclaredField(name).apply { isAccessible = true }.get(service)
        (field("mPhone") as Phone).addListener(field("mPhoneListener") as Phone.Listener)
        return service
    }

    /**
     * The default id differs by state, so a dialing call and a ringing call count as two separate
     * calls. The handle carries dashes and a space, but the tests expect the digits alone,
     * 13800138000.
     */
    private fun call(state: Int, id: String = "call-$state") = ParcelableCall.ParcelableCallBuilder().setId(id).setState(state)
        .setCannedSmsResponses(emptyList()).setChildCallIds(emptyList()).setConferenceableCallIds(emptyList())
        .setHandle(Uri.parse("tel:138-0013 8000")).createParcelableCall()

    private fun open(intent: Intent) = Robolectric.buildActivity(InCallActivity::class.java, intent).setup().get()

    @Test
    fun asTheDialerARingingCallOpensTheShowWhichRefusesAndAnswers() {
        // Holding the dialer role selects the in-call service path rather than the overlay.
        shadowOf(app.getSystemService(RoleManager::class.java)).addHeldRole(RoleManager.ROLE_DIALER)
        val service = bound()
        // A dialing call is outgoing, so no show may start for it.
        shadowOf(service).addCall(call(Call.STATE_DIALING))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
        shadowOf(service).addCall(call(Call.STATE_RINGING))
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("13800138000", intent.getStringExtra("EXTRA_PHONE"))
        val screen = open(intent)
        fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()
        assertEquals("13800138000", text(R.id.incomeShowPhone))
        assertEquals("北京市", intent.getStringExtra("EXTRA_LOCATION"))
        // Location and title arrive later than the phone number, so the test idles until both
        // lines are filled.
        assertTrue(idleUntil { text(R.id.incomeShowLocation) == "北京 移动" && text(R.id.incomeShowTitle) == "未知" })
        val player = screen.findViewById<VideoView>(R.id.incomeShowVideoPlayer)
        assertEquals(show, player.url())
        assertTrue(player.isMute)
        // Refusing finishes the screen; a second screen is then opened from the same intent to try
        // the other button.
        screen.findViewById<View>(R.id.refuseCall).performClick()
        assertTrue(screen.isFinishing)

        val answered = open(intent)
        answered.findViewById<View>(R.id.acceptCall).performClick()
        assertTrue(answered.isFinishing)
        // Answering also ends the app's own process, which ShadowProcess records rather than
        // dying.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun otherwiseARingingNumberShowsTheOverlayUntilIdle() {
        // The window manager's shadow lists every view added as a window, which is where the
        // overlay appears.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        /** The phone's state and its broadcast, which the receiver takes in turn. */
        fun state(state: Int, number: String?) {
            telephony.setCallState(state, number)
            app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number).setPackage(app.packageName))
            // The condition is never true, so this only lets the receiver's queued work run for
            // idleUntil's limit; the result is ignored.
            idleUntil(1) { false }
        }
        // A ringing state without a number is ignored: no window is added.
        state(TelephonyManager.CALL_STATE_RINGING, null)
        assertTrue(windows.views.isEmpty())
        state(TelephonyManager.CALL_STATE_RINGING, "13600213600")
        val overlay = windows.views.single()
        assertEquals("13600213600", overlay.findViewById<TextView>(R.id.incomeShowPhone).text.toString())
        assertTrue(idleUntil { overlay.findViewById<TextView>(R.id.incomeShowLocation).text.toString() == "上海 移动" })
        // Going idle removes the overlay again, leaving the window list empty.
        state(TelephonyManager.CALL_STATE_IDLE, "13600213600")
        assertTrue(windows.views.isEmpty())
        // With the stored video address empty, a ringing number adds no window at all.
        SpUtil.getInstace().save("INCOME_SHOW_URL", "")
        state(TelephonyManager.CALL_STATE_RINGING, "13600213600")
        assertTrue(windows.views.isEmpty())
    }
}
