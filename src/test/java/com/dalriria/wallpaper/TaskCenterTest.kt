/*
 * Robolectric tests cover TaskCenterActivity's task rows and InviteUserActivity. The signed-in
 * test adds three favourites on the shared test server and sets a local recharge flag. It then
 * waits for seven rows, checks each button's label and state, and signs in once. Finally it checks
 * the coin total and the server's message on a repeated sign-in. The other tests cover the hidden
 * section when signed out, the exact-target rule of the invite row (reached by reflection), and
 * the invite screen's reward text and promo link.
 */
package com.dalriria.wallpaper

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.common.baselib.util.SpUtil
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.TaskItemBean
import com.dalriria.wallpaper.repository.bean.TaskJobBean
import com.dalriria.wallpaper.ui.me.task.InviteUserActivity
import com.dalriria.wallpaper.ui.me.task.TaskCenterActivity
import com.dalriria.wallpaper.web.WebViewActivity
import bindings.ActivityInviteUserBinding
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import user.UserManager

@RunWith(RobolectricTestRunner::class)
class TaskCenterTest {

    @Before
    fun setUp() = freshPrefs()

    /**
     * Collects the tv_btn of every row in llItemOther, in display order.
     */
    private fun buttons(screen: TaskCenterActivity) = screen.binding.llItemOther.let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_btn) }
    }

    @Test
    fun theTaskCentreShowsEachTaskWithItsStateAndSignsOnceADay() {
        signIn("13800138811")
        val favourites = listOf(101L, 102L, 103L)
        // The three favourites and the recharge flag set up the state that the row labels below
        // are checked against.
        runBlocking { favourites.forEach { PaperHttpManager.service.collect(UserManager.getToken(), "img", it) } }
        SpUtil.getInstace().save("TASK_RECHARGE_DONE", 1)
        val screen = Robolectric.buildActivity(TaskCenterActivity::class.java).setup().get()
        // The rows arrive later, so the wait ends once all seven are present.
        assertTrue(idleUntil { screen.binding.llItemOther.childCount == 7 })
        val rows = buttons(screen)
        assertEquals(listOf("去签到", "去设置", "去分享", "去评论", "已完成", "领壁纸豆", "去邀请"), rows.map { it.text.toString() })
        // The done row cannot be clicked and takes the grey text colour.
        assertFalse(rows[4].isClickable)
        assertEquals(screen.getColor(R.color.textColorGrey), rows[4].currentTextColor)
        // The second row only shows a toast.
        rows[1].performClick()
        assertEquals("点击设置", ShadowToast.getTextOfLatestToast())
        rows[0].performClick()
        // The sign-in result is awaited until the first row changes its label.
        assertTrue(idleUntil { rows[0].text.toString() == "今日已签" })
        runBlocking {
            // The server must then report 10 coins and answer a repeated sign-in with this msg.
            assertEquals(10, PaperHttpManager.service.userInfo(UserManager.getToken()!!).requiredData().bCoinTotal)
            assertEquals("今日已签到", PaperHttpManager.service.taskSign(UserManager.getToken()).msg)
            // The favourites go again, so that the shared server's ranks stay as the other tests expect.
            favourites.forEach { PaperHttpManager.service.collect(UserManager.getToken(), "img", it) }
        }
    }

    @Test
    fun signedOutTheTaskListFailsAndItsSectionHides() {
        val screen = Robolectric.buildActivity(TaskCenterActivity::class.java).setup().get()
        // When signed out, the wait ends once the title is hidden, and the list must be hidden as
        // well.
        assertTrue(idleUntil { screen.binding.tvOtherTitle.visibility == View.GONE })
        assertEquals(View.GONE, screen.binding.llItemOther.visibility)
        // The white arrow stands on the purple header, not on the title bar's white square.
        assertNull(screen.binding.toolbar.ivBack.background)
    }

    @Test
    fun theInviteTaskIsDoneOnlyAtItsExactTarget() {
        val screen = Robolectric.buildActivity(TaskCenterActivity::class.java).setup().get()
        idleUntil { screen.binding.llItemOther.visibility == View.GONE }
        // refreshTaskRow is matched by name prefix, and reflection makes it callable from the
        // test.
        val refresh = TaskCenterActivity.Companion::class.java.declaredMethods.first { it.name.startsWith("refreshTaskRow") }
            .apply { isAccessible = true }
        listOf(3, 4).forEach { invited ->
            val invite = TaskItemBean(null, null, null, invited, 50, 3)
            // The call passes the companion as receiver, the screen, false, and a job bean whose
            // only non-null field is the invite item.
            refresh.invoke(TaskCenterActivity.Companion, screen, false, TaskJobBean(null, null, null, null, null, null, invite))
        }
        assertEquals(listOf("已完成", "去邀请"), buttons(screen).map { it.text.toString() })
    }

    @Test
    fun inviteShowsTheRewardAndOpensThePromoPageWithTheToken() {
        signIn("13800138812")
        // A count extra of 5 must appear both in the reward sentence and as +5.
        val invite = Robolectric.buildActivity(InviteUserActivity::class.java, Intent().putExtra("count", 5)).setup().get()
        val binding = invite.binding as ActivityInviteUserBinding
        assertEquals("每邀请一位好友可得 5 壁纸豆", binding.tvReward.text.toString())
        assertEquals("+5", binding.tvCount.text.toString())
        binding.inviteNow.performClick()
        val page = shadowOf(invite).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        // The promo URL must end with the signed-in token.
        assertTrue(page.getStringExtra("url")!!.endsWith("token=" + UserManager.getToken()))
        val plain = Robolectric.buildActivity(InviteUserActivity::class.java).setup().get()
        // Without a count extra, the count shows +0.
        assertEquals("+0", (plain.binding as ActivityInviteUserBinding).tvCount.text.toString())
    }
}
