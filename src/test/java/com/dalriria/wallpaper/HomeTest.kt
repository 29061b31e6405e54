/*
 * Checks MainActivity's four tabs, the components it hosts, its search entry and its deep-link
 * parsing. home builds the activity from an optional intent. Each test then acts on the tab
 * layout, the vp_home pager, started intents or the log.
 */
package com.dalriria.wallpaper

import android.content.Intent
import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import com.dalriria.wallpaper.ui.main.MainActivity
import com.dalriria.wallpaper.ui.wallpaper.search.SearchActivity
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalriria.wallpaper.reactnative.ReactFragment
import com.facebook.react.ReactRootView
import com.gyf.immersionbar.ImmersionBar
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Before
    fun setUp() = freshPrefs()

    private fun home(intent: Intent = Intent()) = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    @Test
    fun fourTabsSwitchThePagerByPressOrEvent() {
        val home = home()
        val tabs = home.findViewById<TabLayout>(R.id.tab_layout)
        val pager = home.findViewById<ViewPager2>(R.id.vp_home)
        assertEquals(listOf("视频壁纸", "静态壁纸", "DIY", "我的"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue((0 until tabs.tabCount).all { tabs.getTabAt(it)!!.icon != null })
        // Swiping is disabled, so the pager moves only through a tab selection or the MainTab
        // event.
        assertFalse(pager.isUserInputEnabled)

        tabs.getTabAt(2)!!.select()
        assertEquals(2, pager.currentItem)
        // The event goes through LiveEventBus, so the main looper is idled before the pager is
        // read. The matching tab must end up selected as well.
        LiveEventBus.get<Int>("MainTab").post(3)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, pager.currentItem)
        assertTrue(tabs.getTabAt(3)!!.isSelected)
    }

    @Test
    fun videoAndStaticTabsHostTheirComponentsBelowTheStatusBar() {
        val home = home()
        val pager = home.findViewById<ViewPager2>(R.id.vp_home)
        // The component is the root view of the resumed ReactFragment, so after a tab change it
        // names the page now shown.
        fun component(): ReactRootView? = home.supportFragmentManager.fragments.filterIsInstance<ReactFragment<*, *>>()
            .firstOrNull { it.isResumed }?.reactRootView
        assertTrue(idleUntil { component()?.moduleName == "MovieView" })
        // The root's parent is padded by the status bar height, so the component starts below the
        // status bar.
        assertEquals(ImmersionBar.getStatusBarHeight(home), (component()!!.parent as View).paddingTop)
        home.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        assertTrue(idleUntil { component()?.moduleName == "StaticView" })
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun searchBarOpensSearchAndBackKeepsTheApp() {
        val home = home()
        home.findViewById<android.view.View>(R.id.tv_search).performClick()
        val search = shadowOf(home).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        Robolectric.buildActivity(SearchActivity::class.java, search).setup()

        // Pressing back on home must not finish the activity.
        home.onBackPressedDispatcher.onBackPressed()
        assertFalse(home.isFinishing)
    }

    @Test
    fun deepLinkArgsGiveTheDetailItsId() {
        // The args are escaped twice: the intent holds backslash-quotes, and wid 42 must still be
        // read out of them. The log line joins the scheme and the id with two spaces.
        home(Intent().putExtra("scheme", "/page/movieList").putExtra("args", "{\\\"wid\\\":[\\\"42\\\"]}"))
        val logged = ShadowLog.getLogsForTag("deeplink").map { it.msg }
        assertEquals(listOf("/page/movieList  42"), logged)
    }
}
