/*
 * Tests the DIY tab's web page and the native bridge that the page calls. diyTab opens home,
 * selects tab 2 and waits for a resumed DiyWebviewFragment. call then takes the object registered
 * on that WebView as wallpaperJs and invokes jsCallNative with a name, optional arguments and a
 * callback name, the way the page would. Answers go back as evaluated JavaScript, which the shadow
 * WebView records as lastEvaluatedJavascript, so tests idle the looper before reading it.
 */
package com.dalriria.wallpaper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.viewpager2.widget.ViewPager2
import base.BaseApplication
import com.common.baselib.util.SpUtil
import com.common.x5webview.WebviewFragment
import com.dalriria.wallpaper.consts.Consts
import com.dalriria.wallpaper.ui.login.LoginActivity
import com.dalriria.wallpaper.ui.main.MainActivity
import com.dalriria.wallpaper.webview.WebviewActivity
import com.dalriria.wallpaper.webview.DiyWebviewFragment
import com.dalriria.wallpaper.webview.JSInterface
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DiyTest {

    @Before
    fun setUp() = freshPrefs()

    /**
     * The fragment is found by type and resumed state because the pager may create it some time
     * after the tab is selected. The !! fails the test if the wait ran out.
     */
    private fun diyTab(): Pair<MainActivity, DiyWebviewFragment> {
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent()).setup().get()
        home.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        var page: DiyWebviewFragment? = null
        assertTrue(idleUntil { home.supportFragmentManager.fragments.filterIsInstance<DiyWebviewFragment>().firstOrNull { it.isResumed }?.also { page = it } != null })
        return home to page!!
    }

    /**
     * The fragment's webview exposes its Android WebView through view. Its shadow keeps the last
     * loaded URL, the evaluated scripts and the registered interfaces.
     */
    private fun web(page: DiyWebviewFragment) = shadowOf(page.webview!!.view as WebView)

    private fun call(page: DiyWebviewFragment, name: String, args: String? = null, callback: String? = null) =
        (web(page).getJavascriptInterface("wallpaperJs") as JSInterface).jsCallNative(name, args, callback)

    @Test
    fun theDiyTabLoadsItsPageWithTheBridge() {
        val (home, page) = diyTab()
        assertEquals(home.getString(R.string.diy_url), web(page).lastLoadedUrl)
        assertTrue(web(page).lastLoadedUrl.startsWith("https://"))
        assertEquals(2, home.findViewById<ViewPager2>(R.id.vp_home).currentItem)

        // The bridge starts activities through the application, so the intents are read from the
        // application's shadow rather than the home activity's.
        call(page, "openLogin")
        assertEquals(LoginActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        // The URL given as args is handed unchanged to the WebviewActivity intent under the same
        // extra name.
        call(page, "openWebview", "https://docs.example/user_agreement.html")
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebviewActivity::class.java.name, opened.component!!.className)
        assertEquals("https://docs.example/user_agreement.html", opened.getStringExtra("args"))
    }

    @Test
    fun appAndUserInfoGoBackToThePagesCallback() {
        TestServer.url
        signIn("13800138401")
        val (_, page) = diyTab()
        call(page, "getAppInfo", null, "onInfo")
        idleUntil(1) { false }
        val appInfo = web(page).lastEvaluatedJavascript
        assertTrue(appInfo.startsWith("javascript:onInfo("))
        assertTrue(appInfo.contains("official"))
        call(page, "getUserinfo", null, "onUser")
        idleUntil(1) { false }
        val user = web(page).lastEvaluatedJavascript
        assertTrue(user.startsWith("javascript:onUser("))
        // The callback's argument is a JSON string literal that contains JSON. Wrapping it as
        // {"v": …} lets JSONObject unquote it, and the inner text is then parsed as the user
        // object.
        val json = JSONObject(JSONObject("{\"v\":" + user.removePrefix("javascript:onUser(").removeSuffix(")") + "}").getString("v"))
        assertEquals("13800138401", json.getString("phone"))
        assertEquals("", json.getString("data"))

        // A page hosted by WebviewActivity gets the same bridge class, but its getUserinfo answer
        // is the string "{}", even though a user is signed in.
        val other = Robolectric.buildActivity(WebviewActivity::class.java, Intent().putExtra("args", "https://docs.example/any.html")).setup().get()
        val otherPage = other.supportFragmentManager.findFragmentById(R.id.webViewFragment) as DiyWebviewFragment
        call(otherPage, "getUserinfo", null, "onUser")
        idleUntil(1) { false }
        assertEquals("javascript:onUser(\"{}\")", web(otherPage).lastEvaluatedJavascript)
    }

    @Test
    fun aCancelledPickAnswersThePageWithNothing() {
        val (_, page) = diyTab()
        BaseApplication.takePhotoUri = Uri.parse("content://photos/earlier.jpg")
        val answers = mutableListOf<Uri?>()
        // A leftover takePhotoUri is set first. Cancelling must still answer the chooser callback
        // exactly once, with null rather than the earlier photo.
        page.webview!!.webChromeClient.openFileChooser({ answers += it }, "image/*", "")
        page.onActivityResult(WebviewFragment.PHOTO_REQUEST, Activity.RESULT_CANCELED, null)
        assertEquals(listOf<Uri?>(null), answers)
    }

    @Test
    fun rechargeCountsAndTabSwitchAndFinishActOnTheTopScreen() {
        val (home, page) = diyTab()
        // The stored done count must become the constant read here plus one, so the assertion
        // holds whatever the constant's value is.
        val before = Consts.DO_TASK_RECHARGE_COUNT
        call(page, "userRechargeSuccess")
        assertEquals(before + 1, SpUtil.getInstace().getInt("TASK_RECHARGE_DONE", 0))

        // A WebviewActivity is built after home, and switchMovieTab must finish it and move home's
        // pager to page 0.
        val web = Robolectric.buildActivity(WebviewActivity::class.java, Intent().putExtra("args", "https://docs.example/user_agreement.html")).setup().get()
        call(page, "switchMovieTab")
        idleUntil(1) { false }
        assertTrue(web.isFinishing)
        assertEquals(0, home.findViewById<ViewPager2>(R.id.vp_home).currentItem)

        // finishActivity acts on the MainActivity built most recently, not on the home that owns
        // the page.
        Robolectric.buildActivity(MainActivity::class.java, Intent()).setup().get().also { top ->
            call(page, "finishActivity")
            assertTrue(top.isFinishing)
        }
    }
}
