/*
 * Exercises the detail screens: the landscape image pager, the crop screen that applies a
 * wallpaper, and deep links handled by the home screen. landscape builds an ImgPvHorizonActivity
 * at position 1 with a single bean whose picture is served by the test server. page lays out the
 * pager so that the current page's view can be clicked. Tests wait for the adapter to hold two
 * items before acting, because the pager's contents load after setup.
 */
package com.dalriria.wallpaper

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalriria.wallpaper.repository.bean.ImgHorizonWallpaperBean
import com.dalriria.wallpaper.repository.bean.WallpaperBean
import com.dalriria.wallpaper.ui.login.LoginActivity
import com.dalriria.wallpaper.ui.main.MainActivity
import com.dalriria.wallpaper.ui.wallpaper.preview.CropWallpaperActivity
import com.dalriria.wallpaper.ui.wallpaper.preview.ImgPvHorizonActivity
import com.dalriria.wallpaper.ui.wallpaper.preview.PreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import setting.WallpaperSetting
import wallpaper.WallpaperCategoryType
import wallpaper.WallpaperType
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DetailTest {

    @Before
    fun setUp() {
        freshPrefs()
        TestServer.url
    }

    /**
     * It is started at pos 1 with one bean. The tests expect the adapter to grow to two items,
     * with index 1 as the current page.
     */
    private fun landscape(): ImgPvHorizonActivity = Robolectric.buildActivity(ImgPvHorizonActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ImgPvHorizonActivity::class.java).putExtra("paper_type", WallpaperType.IMG_HORIZON)
            .putExtra("paper_category_type", WallpaperCategoryType.ONLY_MAIN).putExtra("pos", 1)
            .putExtra("bean", ImgHorizonWallpaperBean(id = 302, url = TestServer.url + "files/horizon-302.png"))).setup().get()

    /**
     * ViewPager2 keeps its pages in an inner RecyclerView, which is child 0. Measuring and laying
     * it out at 320×640 binds the page at currentItem, so its view holder can be found.
     */
    private fun page(activity: ImgPvHorizonActivity): View {
        val pager = activity.binding.viewPager
        pager.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 320, 640)
        return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
    }

    @Test
    fun landscapeSetsTheLockScreenThroughTheCropScreen() {
        val activity = landscape()
        assertTrue(idleUntil { activity.adapter.items.size == 2 && activity.binding.viewPager.currentItem == 1 })
        activity.binding.btSetLock.performClick()
        var crop: Intent? = null
        // The crop screen is started after asynchronous work, so the wait polls for a started
        // intent and keeps it once one appears.
        assertTrue(idleUntil { shadowOf(activity).nextStartedActivity?.also { crop = it } != null })
        assertEquals(CropWallpaperActivity::class.java.name, crop!!.component!!.className)
        assertEquals(WallpaperSetting.Lock, crop!!.getSerializableExtra("type"))

        val cropping = Robolectric.buildActivity(CropWallpaperActivity::class.java, crop).setup().get()
        // ivBtn applies the crop. The lock-screen bitmap passed to WallpaperManager is then read
        // back from the Robolectric shadow, and the activity must be finishing.
        cropping.binding.ivBtn.performClick()
        val set: Bitmap? = shadowOf(WallpaperManager.getInstance(cropping)).getBitmap(WallpaperManager.FLAG_LOCK)
        assertTrue(cropping.isFinishing)
        assertTrue(set!!.width < 60 && set.height == 34)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCropScreenSaysSoWhenThePictureIsMissing() {
        // The path names a file that is never created, so setup alone shows the missing-picture
        // toast.
        Robolectric.buildActivity(CropWallpaperActivity::class.java, Intent().putExtra("type", WallpaperSetting.Desktop)
            .putExtra("path", File("missing.png").absolutePath)).setup()
        assertEquals("没有找到图片，请尝试清空缓存再试", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun landscapeFavouriteAndDownloadAskForSignIn() {
        val activity = landscape()
        assertTrue(idleUntil { activity.adapter.items.size == 2 })
        // Before signIn, the download button sends the user to login. After signing in, collect
        // marks item 1, and download saves wallpaper-302.png in the app's external pictures
        // directory.
        page(activity).findViewById<View>(R.id.tv_download).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        signIn("13800138201")
        page(activity).findViewById<View>(R.id.tv_collect).performClick()
        assertTrue(idleUntil { activity.adapter.items[1].isCollect })
        page(activity).findViewById<View>(R.id.tv_download).performClick()
        assertTrue(idleUntil { File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "wallpaper-302.png").exists() })
    }

    @Test
    fun aDeepLinkOpensTheDetailOfItsKind() {
        // Each triple gives a scheme, the activity it must open, and the wallpaper id carried in
        // the wid array of args. That id must reach the bean of the detail intent that was
        // started.
        for ((scheme, screen, id) in listOf(Triple("/page/horizontalDetailView", ImgPvHorizonActivity::class.java, 301L),
                Triple("/page/staticList", PreviewActivity::class.java, 103L), Triple("/page/movieList", PreviewActivity::class.java, 202L))) {
            val home = Robolectric.buildActivity(MainActivity::class.java,
                Intent().putExtra("scheme", scheme).putExtra("args", "{\"wid\":[\"$id\"]}")).setup().get()
            var detail: Intent? = null
            assertTrue(idleUntil { shadowOf(home).nextStartedActivity?.also { detail = it } != null })
            assertEquals(screen.name, detail!!.component!!.className)
            assertEquals(id, detail!!.getParcelableExtra<WallpaperBean>("bean")!!.id)
        }
    }
}
