/*
 * Builds each ReactNativeActivity subclass in screens and checks the module name its React root
 * view loads and that it has a view model, then checks where the args property comes from. Args
 * come either from an "args" string extra or from the args query parameter of a VIEW intent's data
 * URI.
 */
package com.dalriria.wallpaper

import android.content.Intent
import android.net.Uri
import com.dalriria.wallpaper.activity.profile.MovieProfileActivity
import com.dalriria.wallpaper.activity.profile.ProfileActivity
import com.dalriria.wallpaper.activity.recommend.AlbumListActivity
import com.dalriria.wallpaper.activity.recommend.HorizontalDetailActivity
import com.dalriria.wallpaper.activity.recommend.RankListActivity
import com.dalriria.wallpaper.activity.search.SearchActivity
import com.dalriria.wallpaper.activity.rn.WxQqSkinActivity
import com.dalriria.wallpaper.reactnative.ReactNativeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReactScreensTest {

    @Before
    fun setUp() = freshPrefs()

    @Test
    fun eachVersionAScreenShowsItsComponent() {
        // Each key is an activity class and each value the React module it must load, so a new
        // screen needs a new entry here; the typed assignment inside the loop requires every key
        // to be a ReactNativeActivity.
        val screens = mapOf(MovieProfileActivity::class.java to "UserListMovie", ProfileActivity::class.java to "UserProfile",
            AlbumListActivity::class.java to "AlbumView", HorizontalDetailActivity::class.java to "HorizontalDetailView",
            RankListActivity::class.java to "RankView", SearchActivity::class.java to "SearchView", WxQqSkinActivity::class.java to "WxSkinView")
        screens.forEach { (screen, component) ->
            val activity: ReactNativeActivity<*, *> = Robolectric.buildActivity(screen).setup().get()
            assertEquals(component, activity.reactRootView!!.moduleName)
            assertNotNull(activity.viewModel)
        }
    }

    @Test
    fun theRoutedArgsComeFromTheExtraOrTheLink() {
        val extra = Robolectric.buildActivity(ProfileActivity::class.java, Intent().putExtra("args", "{\"qid\":\"a1\"}")).setup().get()
        assertEquals("{\"qid\":\"a1\"}", extra.args)
        // Given only a link, the value of its args query parameter, "week", becomes args.
        val link = Robolectric.buildActivity(RankListActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dalriria://wallpaper/page/rank?args=week"))).setup().get()
        assertEquals("week", link.args)
    }
}
