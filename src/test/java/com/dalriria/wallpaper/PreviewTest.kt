/*
 * Opens PreviewActivity with a wallpaper type, a position and a bean in its intent, waits for its
 * paged adapter to load the server's list, and clicks the buttons on the current page. preview
 * builds the extras the activity reads, defaulting the category type to ONLY_MAIN. page forces a
 * layout of the ViewPager2 so that a view holder exists for currentItem. Outcomes are read from
 * WallpaperManager's shadow, started intents, files in external storage, TestServer request counts
 * and the activity's view model.
 */
package com.dalriria.wallpaper

import android.app.WallpaperManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalriria.wallpaper.repository.bean.ImgWallpaperBean
import com.dalriria.wallpaper.repository.bean.VideoWallpaperBean
import com.dalriria.wallpaper.ui.login.LoginActivity
import com.dalriria.wallpaper.ui.wallpaper.preview.PreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.AppPrefs
import wallpaper.WallpaperCategoryType
import wallpaper.WallpaperType

@RunWith(RobolectricTestRunner::class)
class PreviewTest {

    @Before
    fun setUp() {
        freshPrefs()
        TestServer.url
    }

    private fun preview(type: WallpaperType, pos: Int, bean: android.os.Parcelable, category: WallpaperCategoryType = WallpaperCategoryType.ONLY_MAIN) =
        Robolectric.buildActivity(PreviewActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PreviewActivity::class.java)
            .putExtra("paper_type", type).putExtra("paper_category_type", category).putExtra("category", "").putExtra("pos", pos)
            .putExtra("bean", bean)).setup().get()

    /**
     * A ViewPager2's first child is its internal RecyclerView, and without this explicit 320x640
     * measure and layout no holder is bound, so findViewHolderForAdapterPosition would return null
     * and fail the !!.
     */
    private fun page(activity: PreviewActivity): View {
        val pager = activity.binding.vpPreview
        val list = pager.getChildAt(0) as RecyclerView
        pager.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 320, 640)
        return list.findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
    }

    @Test
    fun opensAtTheGivenBeanOfTheServersListAndSetsIt() {
        val activity = preview(WallpaperType.IMG, 3, ImgWallpaperBean(id = 104, url = TestServer.url + "files/img-104.png"))
        assertTrue(idleUntil { activity.binding.vpPreview.visibility == View.VISIBLE && activity.adapter.itemCount > 0 })
        // The server list has 7 items, and the page at position 3 holds bean 104, the bean passed
        // in.
        assertEquals(7, activity.adapter.itemCount)
        assertEquals(104L, activity.adapter.peek(activity.binding.vpPreview.currentItem)!!.id)
        // Moving to 5 and then refreshing checks that a refresh keeps the pager's position instead
        // of jumping back to the pos extra.
        activity.binding.vpPreview.setCurrentItem(5, false)
        activity.adapter.refresh()
        // The condition never holds and the result is discarded, so this call only lets queued
        // work run.
        idleUntil(1) { false }
        assertEquals(5, activity.binding.vpPreview.currentItem)
        // The pager returns to 3 so that the set click applies to bean 104.
        activity.binding.vpPreview.setCurrentItem(3, false)

        page(activity).findViewById<View>(R.id.tv_set).performClick()
        val wallpapers = shadowOf(WallpaperManager.getInstance(activity))
        // Setting an image wallpaper is expected to fill both the system and the lock slot, so the
        // test waits for the system bitmap and then requires the lock bitmap as well.
        assertTrue(idleUntil { wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null })
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
    }

    @Test
    fun favouriteAndDownloadAskForSignInThenWork() {
        val activity = preview(WallpaperType.IMG, 0, ImgWallpaperBean(id = 101, url = TestServer.url + "files/img-101.png"))
        assertTrue(idleUntil { activity.adapter.itemCount > 0 })
        // Before signIn, collect starts LoginActivity, while share still works and starts a
        // chooser whose EXTRA_INTENT carries the shared text.
        page(activity).findViewById<View>(R.id.tv_collect).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        page(activity).findViewById<View>(R.id.tv_share).performClick()
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://share.example/detail-1-101"))

        signIn("13800138101")
        // page is fetched again for every click because rebinding can replace the item view that
        // an earlier call returned.
        page(activity).findViewById<View>(R.id.tv_collect).performClick()
        assertTrue(idleUntil { activity.adapter.snapshot().any { it!!.id == 101L && it.isCollect } })
        // The result is ignored; this only waits for the label to update before the assertion
        // below checks it.
        idleUntil { page(activity).findViewById<TextView>(R.id.tv_collect).text == "已收藏" }
        assertEquals("已收藏", page(activity).findViewById<TextView>(R.id.tv_collect).text.toString())

        page(activity).findViewById<View>(R.id.tv_download).performClick()
        // The download goes to wallpaper-101.png in the app's external pictures directory, and the
        // test requires both the file's bytes and a request to /wallpaper/download before it reads
        // the final progress of 100.
        val file = java.io.File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "wallpaper-101.png")
        assertTrue(idleUntil { file.length() > 0 && TestServer.requests("/wallpaper/download") > 0 })
        assertEquals(100, activity.viewModel.downloadProgress.value)
    }

    @Test
    fun aVideoIsSetThroughTheLiveWallpaper() {
        // A video is not set through WallpaperManager directly: the file is copied to the path
        // kept in AppPrefs.liveVideo and the live wallpaper chooser is started.
        val activity = preview(WallpaperType.VIDEO, 0, VideoWallpaperBean(id = 201, url = TestServer.url + "files/video-201.mp4"))
        assertTrue(idleUntil { activity.adapter.itemCount > 0 })
        assertEquals(201L, activity.adapter.peek(activity.binding.vpPreview.currentItem)!!.id)
        page(activity).findViewById<View>(R.id.tv_set).performClick()
        var chooser: Intent? = null
        // nextStartedActivity consumes the intent it returns, so the condition keeps it in chooser
        // at the moment it first appears.
        assertTrue(idleUntil { shadowOf(activity).nextStartedActivity?.also { chooser = it } != null })
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser!!.action)
        assertTrue(java.io.File(AppPrefs.liveVideo!!).length() > 0)
    }
}
