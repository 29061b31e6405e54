/*
 * Opens the ring management screen through HyRouter's "/page/ringManage" route and checks its
 * item_switch. The switch starts on, and a click stores RING_OPEN as false and records an
 * OPEN_VIDEO_RING false event in rnCallNativeUtil. A newly built screen then reads the stored off
 * state.
 */
package com.dalriria.wallpaper

import androidx.appcompat.widget.SwitchCompat
import base.BaseApplication
import com.common.baselib.router.HyRouter
import com.common.baselib.util.SpUtil
import com.dalriria.wallpaper.activity.setting.RingManageActivity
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

@RunWith(RobolectricTestRunner::class)
class RingTest {

    @Before
    fun setUp() = freshPrefs()

    @Test
    fun theRingSwitchKeepsItsStateAndTellsTheBridge() {
        val app = RuntimeEnvironment.getApplication()
        // The route is opened with the application as context, so the start is read from the
        // application's shadow.
        HyRouter.create("/page/ringManage").open(app)
        val route = shadowOf(app).nextStartedActivity
        assertEquals(RingManageActivity::class.java.name, route.component!!.className)
        val switch = Robolectric.buildActivity(RingManageActivity::class.java, route).setup().get().findViewById<SwitchCompat>(R.id.item_switch)
        assertTrue(switch.isChecked)
        switch.performClick()
        assertFalse(SpUtil.getInstace().getBoolean("RING_OPEN", true))
        // The last event is compared as a whole pair, so both the key and the false value must
        // match.
        assertEquals("OPEN_VIDEO_RING" to false, (app as BaseApplication).rnCallNativeUtil!!.events.last())
        assertFalse(Robolectric.buildActivity(RingManageActivity::class.java).setup().get().findViewById<SwitchCompat>(R.id.item_switch).isChecked)
    }
}
