/*
 * Drives the me tab of MainActivity under Robolectric and checks its header, menu rows, unread
 * badge and guess list against what TestServer returns, both signed out and after signIn. mePage
 * builds MainActivity, selects tab index 3 and waits for a resumed MineFragment. rows reads that
 * fragment's ll_menu children as MyMenuView rows. The last two tests skip the UI and call
 * MineViewModel and its MineModel directly, waiting on viewModel.result or on observer callbacks
 * through idleUntil. Every test runs after freshPrefs and a read of TestServer.url in setUp.
 */
package com.dalriria.wallpaper

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.baselib.customview.BaseModelBean
import com.dalriria.wallpaper.activity.push.PushActivity
import com.dalriria.wallpaper.fragment.mine.MineFragment
import com.dalriria.wallpaper.fragment.mine.MyMenuView
import com.dalriria.wallpaper.ui.login.LoginActivity
import com.dalriria.wallpaper.ui.main.MainActivity
import com.dalriria.wallpaper.ui.me.follow.MyFollowActivity
import com.dalriria.wallpaper.ui.wallpaper.rank.RankAlbumActivity
import com.google.android.material.tabs.TabLayout
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.common.baselib.model.MvvmNetworkObserver
import com.common.network.observer.BaseObserver
import com.dalriria.wallpaper.beans.ret.PaperListBean
import com.dalriria.wallpaper.fragment.mine.MineModel
import com.dalriria.wallpaper.fragment.mine.MineViewModel
import com.dalriria.wallpaper.network.PaperHttpManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import user.UserManager

@RunWith(RobolectricTestRunner::class)
class MineTest {

    @Before
    fun setUp() {
        freshPrefs()
        // The value is thrown away, so only whatever the getter does when it is read matters, and
        // it is read before any screen is built.
        TestServer.url
    }

    private fun mePage(): Pair<MainActivity, MineFragment> {
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent()).setup().get()
        // Selecting tab index 3 is what makes MainActivity attach MineFragment, and the fragment
        // is attached asynchronously, so mePage waits for it instead of looking it up at once.
        home.findViewById<TabLayout>(R.id.tab_layout).getTabAt(3)!!.select()
        var page: MineFragment? = null
        // The also stores the resumed fragment into page as a side effect of the condition, so
        // page is non-null exactly when idleUntil reports success, and the !! on the return relies
        // on that.
        assertTrue(idleUntil { home.supportFragmentManager.fragments.filterIsInstance<MineFragment>().firstOrNull { it.isResumed }?.also { page = it } != null })
        return home to page!!
    }

    /**
     * Every child of ll_menu is cast to MyMenuView, so any other child type there throws
     * ClassCastException.
     */
    private fun rows(page: MineFragment) = page.requireView().findViewById<LinearLayout>(R.id.ll_menu).let { menu ->
        (0 until menu.childCount).map { menu.getChildAt(it) as MyMenuView }
    }

    @Test
    fun signedOutTheMePageOffersSignInAndItsRowsOpenTheirScreens() {
        val (home, page) = mePage()
        assertEquals("登录/注册", page.requireView().findViewById<TextView>(R.id.tv_name).text.toString())
        // Signed out, a click on the header starts LoginActivity, and that start is recorded on
        // the activity's own shadow.
        page.requireView().findViewById<View>(R.id.header).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        val menu = rows(page)
        assertEquals(listOf("我的关注", "排行/专辑", "消息中心"), menu.map { it.findViewById<TextView>(R.id.tv_title).text.toString() })
        // Each row is clicked through its first child, not the row itself, and these starts are
        // read from the application's shadow rather than from home's.
        menu[0].getChildAt(0).performClick()
        assertEquals(MyFollowActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        menu[1].getChildAt(0).performClick()
        assertEquals(RankAlbumActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        // Signed out, the message row's badge stays GONE, while the signed-in test waits for it to
        // turn VISIBLE.
        assertEquals(View.GONE, menu[2].findViewById<View>(R.id.tv_badge).visibility)
        menu[2].getChildAt(0).performClick()
        val news = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PushActivity::class.java.name, news.component!!.className)
        // The started intent is handed to PushActivity so that the React root's module name can be
        // checked.
        assertEquals("PushView", Robolectric.buildActivity(PushActivity::class.java, news).setup().get().reactRootView!!.moduleName)
    }

    @Test
    fun signedInTheMePageShowsTheUserTheGuessesAndTheUnreadBadge() {
        // The last four digits of the phone number, 8502, reappear in the expected display name;
        // the other tests follow the same pattern with 8501 and 8503.
        signIn("13800138502")
        val (_, page) = mePage()
        assertEquals("用户8502", page.requireView().findViewById<TextView>(R.id.tv_name).text.toString())
        val badge = rows(page)[2].findViewById<TextView>(R.id.tv_badge)
        // The unread count arrives asynchronously, so the test waits for the badge to become
        // visible before it reads the "1".
        assertTrue(idleUntil { badge.visibility == View.VISIBLE })
        assertEquals("1", badge.text.toString())
        assertTrue(idleUntil { page.requireView().findViewById<RecyclerView>(R.id.rv_guess).adapter!!.itemCount == 6 })
    }

    @Test
    fun theMePagesModelGuessesLikesFromTheFavourites() {
        signIn("13800138501")
        // Favouriting image 101 on the server first gives the guesses something to be derived
        // from.
        runBlocking { PaperHttpManager.service.collect(UserManager.getToken(), "img", 101) }
        val viewModel = MineViewModel()
        viewModel.tryToRefresh()
        assertTrue(idleUntil { viewModel.result.value is PaperListBean })
        val guessed = (viewModel.result.value as PaperListBean).list!!.map { it.id }
        // Only the first three guesses are compared, and as a set, so their order among themselves
        // doesn't matter, while 101 must be absent from the whole list.
        assertEquals(setOf(102L, 106L, 107L), guessed.take(3).toSet())
        assertTrue(101L !in guessed)

        var ids: List<String>? = null
        // On success the observer only stores data into ids, and onFailure is empty, so a failed
        // call shows up as idleUntil returning false rather than as an exception.
        viewModel.model!!.getCollectionIds(2, BaseObserver(null, object : MvvmNetworkObserver<ArrayList<String>>() {
            override fun onSuccess(data: ArrayList<String>, isFromCache: Boolean) { ids = data }
            override fun onFailure(e: Throwable) {}
        }))
        assertTrue(idleUntil { ids != null })
        assertEquals(listOf("101"), ids)
    }

    @Test
    fun theTokenIsRefreshedAndTheUnreadCountComes() {
        signIn("13800138503")
        val viewModel = MineViewModel()
        val model: MineModel = viewModel.model!!
        val token = UserManager.getToken()
        // Only the username is made stale and the token is kept, so the wait can succeed only if
        // updateUserInfo reloads the user, and the next checks require that the token and phone
        // are unchanged.
        UserManager.loginBean = UserManager.loginBean!!.copy(username = "stale")
        model.updateUserInfo()
        assertTrue(idleUntil { UserManager.loginBean!!.username == "用户8503" })
        assertEquals(token, UserManager.getToken())
        assertEquals("13800138503", UserManager.getPhone())

        model.getUnreadMsgCount()
        // The unread count lands in the same viewModel.result that tryToRefresh uses, as a
        // BaseModelBean whose data is the count string; the safe cast tolerates result still
        // holding another type.
        assertTrue(idleUntil { (viewModel.result.value as? BaseModelBean)?.data == "1" })
    }
}
