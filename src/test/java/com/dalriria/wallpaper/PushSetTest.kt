/*
 * Checks the push settings screen, reached from SetListActivity's push row, against
 * JPushInterface's stopped state, the PUSH_OPEN, COMMENT_OPEN and HOT_OPEN preferences and
 * requests to /push/report. switch finds the item_switch inside a given row of PushSetActivity.
 * setUp sets Consts.PUSH_SET_DEFAULT to true, and the second test overrides it to see whether the
 * server default or the stored choice wins.
 */
package com.dalriria.wallpaper

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import cn.jpush.android.api.JPushInterface
import com.common.baselib.util.SpUtil
import com.dalriria.wallpaper.activity.pushset.PushSetActivity
import com.dalriria.wallpaper.activity.pushset.PushSetConfiger
import com.dalriria.wallpaper.activity.setting.SetListActivity
import com.dalriria.wallpaper.consts.Consts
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
class PushSetTest {

    @Before
    fun setUp() {
        freshPrefs()
        Consts.PUSH_SET_DEFAULT = true
    }

    private fun switch(screen: PushSetActivity, row: Int) = screen.findViewById<View>(row).findViewById<SwitchCompat>(R.id.item_switch)

    @Test
    fun theMasterSwitchStopsPushHidesTheRowsAndReportsBothKinds() {
        val settings = Robolectric.buildActivity(SetListActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.setlist_push).performClick()
        val screen = Robolectric.buildActivity(PushSetActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val app = RuntimeEnvironment.getApplication()
        val reports = TestServer.requests("/push/report")
        assertTrue(switch(screen, R.id.pushAllSet).isChecked)
        // Turning the master switch off hides the rows, stops push, stores PUSH_OPEN as 0 and
        // sends two reports.
        switch(screen, R.id.pushAllSet).performClick()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.pushHotSet).visibility)
        assertTrue(JPushInterface.isPushStopped(app))
        assertEquals(0, SpUtil.getInstace().getInt("PUSH_OPEN", -1))
        assertTrue(idleUntil { TestServer.requests("/push/report") == reports + 2 })
        // Turning it back on shows the rows again and resumes push, and switching comments off
        // leaves HOT_OPEN on; the total of five reports since the baseline means these two clicks
        // add three between them.
        switch(screen, R.id.pushAllSet).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.pushCommentSet).visibility)
        assertFalse(JPushInterface.isPushStopped(app))
        switch(screen, R.id.pushCommentSet).performClick()
        assertFalse(SpUtil.getInstace().getBoolean("COMMENT_OPEN", true))
        assertTrue(SpUtil.getInstace().getBoolean("HOT_OPEN", true))
        assertTrue(idleUntil { TestServer.requests("/push/report") == reports + 5 })
    }

    @Test
    fun theUsersChoiceOutweighsTheServersDefault() {
        val app = RuntimeEnvironment.getApplication()
        // With the default false and push stopped, a new screen shows the master switch off and
        // the rows hidden.
        Consts.PUSH_SET_DEFAULT = false
        JPushInterface.stopPush(app)
        val screen = Robolectric.buildActivity(PushSetActivity::class.java).setup().get()
        assertFalse(switch(screen, R.id.pushAllSet).isChecked)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.pushCommentSet).visibility)
        // getPushStatus is expected to fetch a true default from the server and restart push, yet
        // a stored PUSH_OPEN of 0 still keeps the switch off on a fresh screen.
        PushSetConfiger.getPushStatus()
        assertTrue(idleUntil { Consts.PUSH_SET_DEFAULT })
        assertFalse(JPushInterface.isPushStopped(app))
        SpUtil.getInstace().save("PUSH_OPEN", 0)
        assertFalse(switch(Robolectric.buildActivity(PushSetActivity::class.java).setup().get(), R.id.pushAllSet).isChecked)
    }
}
