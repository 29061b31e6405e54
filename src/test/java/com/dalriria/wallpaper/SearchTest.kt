/*
 * Exercises search. Typing a word and pressing the search action replaces the keyword list with a
 * per-type pager of SearchResultFragments, whose lists TestServer fills. History and hot words
 * show as chip groups in rvSearchKey. WallpaperPagingSource is also loaded directly to check its
 * page keys. results returns null until a fragment with the matching paper_type argument has a
 * view, which is what idleUntil waits on.
 */
package com.dalriria.wallpaper

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.paging.PagingSource
import androidx.recyclerview.widget.RecyclerView
import com.dalriria.wallpaper.ui.wallpaper.preview.PreviewActivity
import com.dalriria.wallpaper.ui.wallpaper.search.SearchActivity
import com.google.android.material.chip.ChipGroup
import databinding.ActivitySearchBinding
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
import preview.WallpaperPagingSource
import searchpage.SearchResultFragment
import wallpaper.WallpaperCategoryType
import wallpaper.WallpaperType

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Before
    fun setUp() {
        freshPrefs()
        TestServer.url
    }

    private fun open() = Robolectric.buildActivity(SearchActivity::class.java,
        SearchActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get()

    private fun search(activity: SearchActivity, word: String) {
        val binding = activity.binding as ActivitySearchBinding
        binding.etSearch.setText(word)
        // Calling onEditorAction with IME_ACTION_SEARCH runs the editor action listener just as
        // the keyboard's search key would.
        binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun results(activity: SearchActivity, type: WallpaperType): RecyclerView? =
        activity.supportFragmentManager.fragments.filterIsInstance<SearchResultFragment>()
            .firstOrNull { it.requireArguments().getSerializable("paper_type") == type && it.view != null }
            ?.requireView()?.findViewById(R.id.rv_list)

    /**
     * The list gets a fixed layout so that its children exist, and each child is read as its
     * cg_keywords group.
     */
    private fun rows(activity: SearchActivity) = (activity.binding as ActivitySearchBinding).rvSearchKey.let { list ->
        list.measure(0, 0); list.layout(0, 0, 320, 2000)
        (0 until list.childCount).map { (list.getChildAt(it).findViewById<ChipGroup>(R.id.cg_keywords)) }
    }

    @Test
    fun aWordShowsTheServersWallpapersPerKindAndJoinsTheHistory() {
        val activity = open()
        val binding = activity.binding as ActivitySearchBinding
        search(activity, "风景")
        assertEquals(View.GONE, binding.rvSearchKey.visibility)
        assertEquals(View.VISIBLE, binding.vpList.visibility)
        // The video tab comes first; for this word the image tab at index 1 loads 4 results and
        // the video tab none.
        assertEquals("视频壁纸", binding.tlTab.getTabAt(0)!!.text)
        assertTrue(idleUntil { results(activity, WallpaperType.VIDEO) != null })
        binding.vpList.setCurrentItem(1, false)
        assertTrue(idleUntil { results(activity, WallpaperType.IMG)?.adapter?.itemCount == 4 })
        assertEquals(0, results(activity, WallpaperType.VIDEO)!!.adapter!!.itemCount)

        val grid = results(activity, WallpaperType.IMG)!!
        grid.measure(0, 0); grid.layout(0, 0, 320, 2000)
        // Tapping the third image opens PreviewActivity with category type SEARCH and the search
        // word as its category.
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(WallpaperCategoryType.SEARCH, preview.getSerializableExtra("paper_category_type"))
        assertEquals("风景", preview.getStringExtra("category"))

        // A second word in the same activity reloads the lists, and this time the video tab has 1
        // result.
        search(activity, "星空")
        assertTrue(idleUntil { results(activity, WallpaperType.VIDEO)?.adapter?.itemCount == 1 })
        binding.back.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun historySurvivesARestartAndATappedWordSearchesAgain() {
        // Each open builds a new activity, so finding both words in the third one shows the
        // history is kept, oldest first; the second group holds 4 hot words.
        search(open(), "猫咪")
        search(open(), "城市")
        val again = open()
        assertTrue(idleUntil { rows(again).size == 2 })
        val (history, hot) = rows(again)
        assertEquals(listOf("猫咪", "城市"), (0 until history.childCount).map { (history.getChildAt(it) as android.widget.TextView).text.toString() })
        assertEquals(4, hot.childCount)
        // Tapping a history chip searches again, which sets the pager adapter's keyword.
        history.getChildAt(0).performClick()
        assertEquals("猫咪", again.searchPagerAdapter.keyword)
    }

    @Test
    fun pagesFollowTheServersCount() = runBlocking {
        val source = WallpaperPagingSource(WallpaperType.IMG, WallpaperCategoryType.ONLY_MAIN, "", 3)
        // With the last constructor argument 3, key 2 returns ids 104 to 106, which fits pages
        // numbered from 1 over ids that start at 101, so prevKey is 1 and nextKey is 3.
        val middle = source.load(PagingSource.LoadParams.Refresh(2, 3, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf(104L, 105L, 106L), middle.data.map { it.id })
        assertEquals(1, middle.prevKey)
        assertEquals(3, middle.nextKey)
        // Key 3 returns only 107, and because the list ends there, nextKey is null.
        val last = source.load(PagingSource.LoadParams.Append(3, 3, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf(107L), last.data.map { it.id })
        assertEquals(null, last.nextKey)
    }
}
