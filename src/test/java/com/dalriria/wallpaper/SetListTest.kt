/*
 * Robolectric tests drive SetListActivity. Each row must start its own screen, and confirming
 * logout must sign the user out and finish the activity. The cache dialog must delete cached files
 * and recent history only when its box is ticked. Both tests sign in first, because the logout row
 * shows only when signed in and the history entry is stored under the signed-in token.
 */
package com.dalriria.wallpaper

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import base.BaseApplication
import com.dalriria.wallpaper.activity.about.AboutUsActivity
import com.dalriria.wallpaper.activity.setting.RingManageActivity
import com.dalriria.wallpaper.activity.setting.SetListActivity
import com.dalriria.wallpaper.database.HistoryBean
import com.dalriria.wallpaper.ui.me.set.FeedbackActivity
import com.dalriria.wallpaper.ui.me.set.LockSetActivity
import com.dalriria.wallpaper.widget.SetItemLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import user.UserManager
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SetListTest {

    @Before
    fun setUp() = freshPrefs()

    /**
     * setup() creates, starts and resumes a new activity on each call, so a second open() reads
     * the state as it stands after sign-out.
     */
    private fun open() = Robolectric.buildActivity(SetListActivity::class.java).setup().get()

    @Test
    fun theRowsOpenTheirRoutesAndLogoutSignsOutAndCloses() {
        signIn("13800139301")
        val settings = open()
        mapOf(R.id.setlist_ring to RingManageActivity::class.java, R.id.setlist_lockscreen to LockSetActivity::class.java,
            R.id.setlist_feedback to FeedbackActivity::class.java, R.id.setlist_about_us to AboutUsActivity::class.java).forEach { (row, screen) ->
            settings.findViewById<View>(row).performClick()
            // nextStartedActivity removes the intent it returns, so each row is checked right
            // after its own click and the row/screen pairs stay aligned.
            assertEquals(screen.name, shadowOf(settings).nextStartedActivity.component!!.className)
        }
        val logout = settings.findViewById<View>(R.id.logout)
        assertEquals(View.VISIBLE, logout.visibility)
        // The click only opens a confirmation; sign-out happens when the dialog's positive button
        // is pressed.
        logout.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertFalse(UserManager.isLogin())
        assertTrue(settings.isFinishing)
        // A fresh screen opened after sign-out must hide the logout row that was visible before.
        assertEquals(View.GONE, open().findViewById<View>(R.id.logout).visibility)
    }

    @Test
    fun theCacheIsClearedWithTheRecentListOnlyWhenTicked() {
        signIn("13800139302")
        // 2048 bytes is exactly 2 × 1024, which the row shows as 2.00K.
        val cached = File(BaseApplication.mAppContext!!.cacheDir, "page").apply { writeBytes(ByteArray(2048)) }
        val recent = BaseApplication.mHistoryDao!!
        // The entry is keyed by the current token, the same key that getAllHistory is given in the
        // final check.
        runBlocking(Dispatchers.IO) { recent.insertOrUpdate(HistoryBean("101", "t", "u", 1L, 2, UserManager.getToken()!!)) }
        val settings = open()
        val row = settings.findViewById<SetItemLayout>(R.id.setlist_cache_clear)
        assertEquals("2.00K", row.mSubTitle.text.toString())
        // Each round reopens the dialog from the row, sets clearRecent to the given state and
        // presses ok; the dialog must close whether or not the box is ticked.
        fun confirm(tick: Boolean) {
            row.performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<CheckBox>(R.id.clearRecent).isChecked = tick
            dialog.findViewById<TextView>(R.id.ok).performClick()
            assertFalse(dialog.isShowing)
        }
        confirm(false)
        // Left unticked, the confirm keeps the cached file.
        assertTrue(cached.exists())
        confirm(true)
        // The subtitle must read 0K straight after the ticked confirm, while the deleted file and
        // the emptied history are checked through idleUntil.
        assertEquals("0K", row.mSubTitle.text.toString())
        assertTrue(idleUntil { !cached.exists() && runBlocking(Dispatchers.IO) { recent.getAllHistory(UserManager.getToken()) }.isEmpty() })
    }
}
