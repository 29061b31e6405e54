/*
 * Checks the three personal wallpaper lists: favourites, downloads under the history title, and
 * recently browsed. Each is a BaseMyPaperActivity with a video tab and an image tab. Tests sign
 * in, create records through PaperHttpManager's service or the preview model, and open the screen.
 * They then wait with titles until a tab's list reaches the expected size before reading its
 * names.
 */
package com.dalriria.wallpaper

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalriria.wallpaper.activity.mine.CollectActivity
import com.dalriria.wallpaper.activity.mine.HistoryActivity
import com.dalriria.wallpaper.activity.mine.RecentActivity
import com.dalriria.wallpaper.activity.mine.base.BaseMyPaperActivity
import com.dalriria.wallpaper.activity.mine.image.MyImageFragment
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.ImgWallpaperBean
import com.google.android.material.tabs.TabLayout
import base.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import preview.PreviewViewModel
import user.UserManager

@RunWith(RobolectricTestRunner::class)
class MinePapersTest {

    @Before
    fun setUp() = freshPrefs()

    /** The titles that the list of the tab (0 videos, 1 images) shows, once it shows the count. */
    private fun titles(screen: BaseMyPaperActivity<*, *>, tab: Int, count: Int): List<String> {
        // The list is captured from inside the wait, since the fragment's view may not exist until
        // its tab has been shown.
        var list: RecyclerView? = null
        assertTrue(idleUntil {
            val fragment = (if (tab == 0) screen.videoFragment else screen.imageFragment)
            // A missing fragment, view, list or adapter makes the comparison false, and the wait
            // goes on.
            fragment?.view?.findViewById<RecyclerView>(R.id.rv_list)?.also { list = it }?.adapter?.itemCount == count
        })
        return (0 until count).map { itemAt(list!!, it).findViewById<TextView>(R.id.tv_name).text.toString() }
    }

    private fun <T : BaseMyPaperActivity<*, *>> open(screen: Class<T>): ActivityController<T> = Robolectric.buildActivity(screen).setup()

    @Test
    fun favouritesListByKindAndAReturnReloadsThem() {
        signIn("13800139101")
        runBlocking {
            // Records are created under the signed-in user's token before the screen opens, so its
            // first load sees them.
            PaperHttpManager.service.collect(UserManager.getToken(), "img", 101)
            PaperHttpManager.service.collect(UserManager.getToken(), "video", 201)
        }
        val controller = open(CollectActivity::class.java)
        val screen = controller.get()
        val tabs = screen.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("动态壁纸", "静态壁纸"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(1, titles(screen, 0, 1).size)
        tabs.getTabAt(1)!!.select()
        assertEquals(1, titles(screen, 1, 1).size)
        // Collecting the same items again is expected to remove them: after the lifecycle round
        // reloads, the image tab must be empty.
        runBlocking { PaperHttpManager.service.collect(UserManager.getToken(), "img", 101) }
        runBlocking { PaperHttpManager.service.collect(UserManager.getToken(), "video", 201) }
        controller.pause().stop().restart().start().resume()
        // titles asserts internally, so a count of 0 that never arrives fails here.
        titles(screen, 1, 0)
    }

    @Test
    fun downloadsListUnderTheHistoryTitle() {
        signIn("13800139102")
        runBlocking { PaperHttpManager.service.download(UserManager.getToken(), "img", 102) }
        val screen = open(HistoryActivity::class.java).get()
        assertEquals("历史使用", screen.getTitleText())
        screen.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        assertEquals(1, titles(screen, 1, 1).size)
    }

    @Test
    fun browsedWallpapersFillRecentAndDeleteModeSelectsThem() {
        signIn("13800139103")
        // Setting the preview's current bean records a browse. The test waits until it shows in
        // the history table for this token, read on the IO dispatcher.
        PreviewViewModel().currentBean = ImgWallpaperBean(id = 105, title = "晚霞", url = TestServer.url + "files/img-105.png")
        assertTrue(idleUntil { runBlocking(Dispatchers.IO) { BaseApplication.mHistoryDao!!.getAllHistory(UserManager.getToken()) }.orEmpty().isNotEmpty() })
        val screen = open(RecentActivity::class.java).get()
        screen.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        assertEquals(listOf("晚霞"), titles(screen, 1, 1))
        val list = screen.imageFragment!!.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // A long click enters delete mode with that item selected, and the toolbar shows the
        // selection count.
        itemAt(list, 0).performLongClick()
        val toolbar = screen.findViewById<View>(R.id.toolbar) as android.view.ViewGroup
        assertTrue((0 until toolbar.childCount).any { (toolbar.getChildAt(it) as? TextView)?.text == "已选择1项" })
        // The toolbar's first child leaves delete mode: the title returns and the adapter's flag
        // is cleared.
        toolbar.getChildAt(0).performClick()
        assertTrue((0 until toolbar.childCount).any { (toolbar.getChildAt(it) as? TextView)?.text == "最近浏览" })
        assertEquals(false, screen.imageFragment!!.mGridImageAdapter!!.deleteMode)
    }
}
