/*
 * Drives the launcher flow end to end under Robolectric and saves a PNG of each screen as it goes.
 * Each step builds the next activity from the intent the previous screen started, using launch,
 * and snap idles the main looper before drawing a view into a bitmap. The test depends on this
 * order of steps. Consent must be confirmed before the splash starts home, and home and search
 * must be live before their clicks start the next screen.
 */
package com.dalriria.wallpaper

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The app's start, as the README's start command runs it, with the server stand-in: the manifest's
 * launcher activity, the privacy consent, the home screen, then a search from its search bar and a
 * result's preview. A PNG of each screen goes to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppStartTest {

    /**
     * Idling first runs pending main-thread work, so the drawing includes posted layout and image
     * updates. The bitmap takes the view's current size, so a view that has not been laid out yet
     * (width or height 0) makes createBitmap throw.
     */
    private fun snap(view: View, name: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * The activity class is loaded by name from the intent's component, so an intent with no
     * explicit component fails on the !! instead of being resolved. The unchecked cast to
     * Class<Activity> is what the Suppress covers.
     */
    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: android.content.Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            .also { showWindow(it) }

    @Test
    fun launcherAsksForConsentThenShowsHome() {
        freshPrefs()
        // The value is discarded. The read happens before launch only so that whatever it sets up
        // is ready before the app first makes a network call.
        TestServer.url
        val app = RuntimeEnvironment.getApplication()
        val splash = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        snap(splash.window.decorView, "1-splash")
        // The privacy dialog is taken as the most recent dialog. Confirming it is what makes the
        // splash start the activity that is read next.
        val dialog = ShadowDialog.getLatestDialog()
        snap(dialog.window!!.decorView, "2-privacy")
        dialog.findViewById<View>(R.id.confirm_button).performClick()

        val home = launch(shadowOf(splash).nextStartedActivity)
        assertEquals("com.dalriria.wallpaper.ui.main.MainActivity", home.javaClass.name)
        snap(home.window.decorView, "3-home")
        home.window.decorView.findViewById<View>(R.id.tv_search).performClick()
        val search = launch(shadowOf(home).nextStartedActivity)
        // The search screen's key list fills asynchronously, so the snapshot waits until the list
        // has rows.
        idleUntil { search.window.decorView.findViewById<RecyclerView>(R.id.rv_search_key).childCount > 0 }
        snap(search.window.decorView, "4-search")
        search.window.decorView.findViewById<EditText>(R.id.et_search).apply { setText("风景") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        search.window.decorView.findViewById<ViewPager2>(R.id.vp_list).setCurrentItem(1, false)
        // The condition never holds, so this call only lets queued work run until it reaches its
        // limit, and then the results are drawn.
        idleUntil(5) { false }
        snap(search.window.decorView, "5-results")
        search.window.decorView.findViewById<ViewPager2>(R.id.vp_list).findViewById<RecyclerView>(R.id.rv_list).getChildAt(0).performClick()
        val preview = launch(shadowOf(search).nextStartedActivity)
        idleUntil(5) { false }
        snap(preview.window.decorView, "6-preview")
    }
}
