/*
 * Checks the browsing screens, one per test: the category list, the rank/album pager, an author's
 * video grid and the follow list. Each test builds its activity with Robolectric, acts on rows
 * obtained through row, and asserts on the intent the activity started next. setUp runs before
 * every test, so each screen starts from what freshPrefs and TestServer.url set up. Tests that
 * need a user call signIn with their own phone number, so the accounts do not collide.
 */
package com.dalriria.wallpaper

import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalriria.wallpaper.repository.bean.WallpaperTagBean
import com.dalriria.wallpaper.ui.login.LoginActivity
import com.dalriria.wallpaper.ui.me.follow.MyFollowActivity
import com.dalriria.wallpaper.ui.me.follow.VideoPvPersonActivity
import com.dalriria.wallpaper.ui.wallpaper.category.AllCategoryActivity
import com.dalriria.wallpaper.ui.wallpaper.preview.PreviewActivity
import com.dalriria.wallpaper.ui.wallpaper.rank.RankAlbumActivity
import databinding.ActivityMyFollowBinding
import databinding.ActivityRankAlbumBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rank.RankViewModel
import wallpaper.WallpaperCategoryType
import wallpaper.WallpaperType

@RunWith(RobolectricTestRunner::class)
class BrowseTest {

    @Before
    fun setUp() {
        freshPrefs()
        TestServer.url
    }

    /**
     * A RecyclerView built in a test gets no layout pass from a parent, so it is measured and laid
     * out by hand at a fixed 320×2000 px. Without this, findViewHolderForAdapterPosition finds no
     * holders. The height is large enough for the positions these tests use to get bound.
     */
    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 2000)
        return list
    }

    /**
     * The list is laid out again on every call, so row still works right after the adapter
     * changes. The !! fails the test if the position is not bound.
     */
    private fun row(list: RecyclerView, position: Int) = laidOut(list).findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun aTappedCategoryOpensItsWallpapersOfTheGivenType() {
        // Position 1 holds "sky"/"星空", so the row checked below and the category extra asserted
        // afterwards both come from the second entry.
        val categories = arrayListOf(WallpaperTagBean("scenery", "风景"), WallpaperTagBean("sky", "星空"))
        val activity = Robolectric.buildActivity(AllCategoryActivity::class.java, Intent(RuntimeEnvironment.getApplication(), AllCategoryActivity::class.java)
            .putParcelableArrayListExtra("list", categories).putExtra("wallpaperType", WallpaperType.VIDEO)).setup().get()
        val list = activity.window.decorView.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals("星空", row(list, 1).findViewById<TextView>(R.id.tv_name).text.toString())
        row(list, 1).performClick()
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(WallpaperType.VIDEO, preview.getSerializableExtra("paper_type"))
        assertEquals("sky", preview.getStringExtra("category"))
    }

    @Test
    fun ranksFollowFavouritesAndTheTabExtraPicksAlbums() {
        signIn("13800138301")
        // Collecting image 105 through the service directly gives it one collection. The rank
        // query below is then expected to put it first with collCount 1.
        runBlocking { com.dalriria.wallpaper.network.PaperHttpManager.service.collect(user.UserManager.loginBean!!.token, "img", 105) }
        val ranks = runBlocking { RankViewModel().ranks(1) }.requiredData().list
        assertEquals(105L, ranks[0].id)
        assertEquals(1, ranks[0].collCount)

        // The tab extra 1 selects the second page, which the radio group shows by checking
        // rb_album. Checking rb_rank must then move the pager back to page 0.
        val activity = Robolectric.buildActivity(RankAlbumActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), RankAlbumActivity::class.java).putExtra("tab", 1)).setup().get()
        val binding = activity.binding as ActivityRankAlbumBinding
        assertEquals(1, binding.viewPager.currentItem)
        assertTrue(binding.tabGroup.findViewById<RadioButton>(R.id.rb_album).isChecked)
        binding.tabGroup.check(R.id.rb_rank)
        assertEquals(0, binding.viewPager.currentItem)
    }

    @Test
    fun anAuthorsPageShowsTheirVideosAndOpensThemInPreview() {
        val activity = Robolectric.buildActivity(VideoPvPersonActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), VideoPvPersonActivity::class.java).putExtra("qid", "a2")).setup().get()
        var grid: RecyclerView? = null
        // The grid is captured inside the wait because its adapter only fills once data arrives.
        // The wait ends when the adapter holds the author's two videos.
        assertTrue(idleUntil { activity.window.decorView.findViewById<RecyclerView>(R.id.rv_list)?.also { grid = it }?.adapter?.itemCount == 2 })
        row(grid!!, 1).performClick()
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(WallpaperCategoryType.AUTHOR_PREVIEW_VIDEO, preview.getSerializableExtra("paper_category_type"))
        assertEquals("a2", preview.getStringExtra("category"))
        assertEquals(1, preview.getIntExtra("pos", -1))

        // No user is signed in during this test, so the collect button starts the login screen
        // instead of collecting.
        row(grid!!, 0).findViewById<View>(R.id.tv_collect).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theFollowListSearchesFollowsAndUnfollows() {
        signIn("13800138302")
        val activity = Robolectric.buildActivity(MyFollowActivity::class.java).setup().get()
        val binding = activity.binding as ActivityMyFollowBinding
        // The first load is done once refreshing stops. This new user follows nobody, so the list
        // is empty.
        assertTrue(idleUntil { !binding.swipeRefresh.isRefreshing })
        assertEquals(0, activity.getFollowAdapter().itemCount)

        // Typing a query switches the list to search results. Here "夜" yields one author, shown
        // with the not-followed label 关注.
        binding.etSearch.setText("夜")
        assertTrue(idleUntil { activity.getFollowAdapter().itemCount == 1 })
        val follow = row(binding.recyclerView, 0).findViewById<TextView>(R.id.tv_follow)
        assertEquals("关注", follow.text.toString())
        follow.performClick()
        assertTrue(idleUntil { activity.getFollowAdapter().peek(0)?.isSelect == true })

        // The searched item is kept so the wait below can use identity to tell the reloaded list
        // apart: it needs a different object whose qid is a2.
        val searched = activity.getFollowAdapter().peek(0)
        binding.etSearch.setText("")
        assertTrue(idleUntil { activity.getFollowAdapter().peek(0).let { it !== searched && it?.qid == "a2" } })
        row(binding.recyclerView, 0).performClick()
        assertEquals("a2", shadowOf(activity).nextStartedActivity.getStringExtra("qid"))
        row(binding.recyclerView, 0).findViewById<TextView>(R.id.tv_follow).performClick()
        assertTrue(idleUntil { activity.getFollowAdapter().peek(0)?.isSelect == false })
        // Setting isRefreshing by hand before refresh() makes the reload run the way a pull would.
        // After the unfollow, the reloaded list is empty again.
        binding.swipeRefresh.isRefreshing = true
        activity.getFollowAdapter().refresh()
        assertTrue(idleUntil { activity.getFollowAdapter().itemCount == 0 })
    }
}
