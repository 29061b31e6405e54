/*
 * Checks the lock screen: the service that opens it when the screen turns off, the wallpaper and
 * clock it shows from the server's config, the timed wallpaper sync on pause, video wallpapers,
 * the swipe-up unlock and the lunar date line. LockScreenConfig holds the config and the current
 * wallpaper as static state, so setup clears both along with the preferences. lockScreen waits for
 * a fresh request to the config endpoint and for the config to land before a test looks at the
 * screen. Lifecycle rounds of pause, stop, restart, start and resume then make the screen pick up
 * whatever the test changed.
 */
package com.dalriria.wallpaper

import android.content.Intent
import android.icu.util.ChineseCalendar
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.dalriria.wallpaper.repository.bean.LockScreenBean
import com.dalriria.wallpaper.repository.bean.LockWallpaperBean
import com.dalriria.wallpaper.service.LockScreenService
import com.dalriria.wallpaper.ui.me.set.LockScreenActivity
import date.LunarCalendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import prefs.AppPrefs
import setting.LockScreenConfig
import java.text.SimpleDateFormat
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class LockScreenTest {

    @Before
    fun setUp() {
        freshPrefs()
        // Both fields are static, so without this one test's config would carry into the next.
        LockScreenConfig.lockScreenBean = null
        LockScreenConfig.lockWallpaperBean = null
    }

    /** The lock screen once the server's config has come. */
    private fun lockScreen(intent: Intent? = null): ActivityController<LockScreenActivity> {
        // The count is taken before the screen starts, so the wait below sees this screen's own
        // request rather than an earlier one.
        val requests = TestServer.requests("/lockscreen/config")
        val controller = Robolectric.buildActivity(LockScreenActivity::class.java, intent).setup()
        assertTrue(idleUntil { TestServer.requests("/lockscreen/config") > requests && LockScreenConfig.lockScreenBean != null })
        return controller
    }

    private fun screenOff(): Intent? {
        // The service is created and started before the broadcast goes out; the test expects the
        // screen-off broadcast to end in an activity start, or in none.
        Robolectric.buildService(LockScreenService::class.java).create().startCommand(0, 1)
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        // The condition is never true, so this only lets the broadcast's work run before the
        // started activity is read.
        idleUntil(1) { false }
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test
    fun screenOffOpensTheLockScreenWhichShowsTheServersImageAndTheClock() {
        val intent = screenOff()!!
        assertEquals(LockScreenActivity::class.java.name, intent.component!!.className)
        // The start comes from outside an activity, so the intent must carry the new-task flag.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val controller = lockScreen(intent)
        val screen = controller.get()
        val url = LockScreenConfig.lockWallpaperBean!!.url!!
        assertTrue(url.contains("/files/img-"))
        // A full lifecycle round makes the screen take up the wallpaper that arrived after it
        // first started.
        controller.pause().stop().restart().start().resume()
        // With an image wallpaper the video player is hidden, and the image itself loads later,
        // hence the wait.
        assertEquals(View.GONE, screen.binding.videoPlayer.visibility)
        assertTrue(idleUntil { screen.binding.picLockPaper.drawable != null })
        val now = System.currentTimeMillis()
        // The minute can roll over between drawing the clock and reading it, so the shown time may
        // be this minute or the one before.
        val clock = listOf(now, now - 60_000).map { SimpleDateFormat("HH:mm").format(it) }
        assertTrue(screen.binding.tvTime.text.toString() in clock)
        // Calendar months count from zero: in March, MONTH is 2, so the date must start with 3
        // followed by the month sign.
        assertTrue(screen.binding.tvDate.text.startsWith("${Calendar.getInstance().get(Calendar.MONTH) + 1}月"))
    }

    @Test
    fun withThePictorialOffScreenOffOpensNothing() {
        // With the lock broadcast preference off, the screen-off broadcast starts no activity.
        AppPrefs.lockBroad = false
        assertNull(screenOff())
    }

    @Test
    fun aPauseSyncsTheNextWallpaperOnlyOnceTheIntervalHasPassed() {
        val controller = lockScreen()
        val syncs = { TestServer.requests("/lockscreen/sync") }
        val before = syncs()
        val first = LockScreenConfig.lockWallpaperBean!!.id
        // This config's second field is 2, and it keeps the current wallpaper. The first pause
        // only stamps lastRefreshTime: the test expects a single sync request in all.
        LockScreenConfig.lockScreenBean = LockScreenBean("2", 2, LockScreenConfig.lockWallpaperBean)
        controller.pause()
        assertTrue(AppPrefs.lastRefreshTime > 0)
        val hour = 3_600_000L
        // With a value of 2, a refresh one hour ago is too recent, so the pause leaves the stamp
        // an hour old.
        AppPrefs.lastRefreshTime = System.currentTimeMillis() - hour
        controller.resume().pause()
        assertTrue(System.currentTimeMillis() - AppPrefs.lastRefreshTime >= hour)
        // Three hours ago is past the limit, so the pause syncs, restamps the time and brings a
        // wallpaper with another id.
        AppPrefs.lastRefreshTime = System.currentTimeMillis() - 3 * hour
        controller.resume().pause()
        assertTrue(System.currentTimeMillis() - AppPrefs.lastRefreshTime < hour)
        assertTrue(idleUntil { syncs() == before + 1 && LockScreenConfig.lockWallpaperBean!!.id != first })
        // Restarting makes the screen load the newly synced wallpaper into the image view.
        controller.stop().restart().start()
        assertTrue(idleUntil { controller.get().binding.picLockPaper.drawable != null })
    }

    @Test
    fun anIntervalOfZeroOrNoConfigNeverSyncs() {
        val controller = lockScreen()
        val before = TestServer.requests("/lockscreen/sync")
        // With the second field 0, and later with no config at all, pauses must neither stamp a
        // time nor call the sync endpoint.
        LockScreenConfig.lockScreenBean = LockScreenBean("2", 0, LockScreenConfig.lockWallpaperBean)
        controller.pause().resume().pause()
        LockScreenConfig.lockScreenBean = null
        controller.resume().pause()
        idleUntil(1) { false }
        assertEquals(0L, AppPrefs.lastRefreshTime)
        assertEquals(before, TestServer.requests("/lockscreen/sync"))
    }

    @Test
    fun aVideoWallpaperPlaysWithTheScreenAndAnEmptyUrlShowsTheClockOnly() {
        val controller = lockScreen()
        val screen = controller.get()
        val video = LockWallpaperBean("201", null, TestServer.url + "files/video-201.mp4")
        LockScreenConfig.lockScreenBean = LockScreenBean("1", 0, video)
        LockScreenConfig.lockWallpaperBean = video
        // The config and the current wallpaper both point at the video before the restart, so the
        // screen switches from the image to the player.
        controller.pause().stop().restart().start().resume()
        val player = screen.binding.videoPlayer.player!!
        assertEquals(View.GONE, screen.binding.picLockPaper.visibility)
        assertEquals(video.url, screen.wallpaperUrl)
        // The player follows the lifecycle: it plays while resumed, is held on pause and is
        // released on destroy.
        assertTrue(player.playWhenReady)
        controller.pause()
        assertFalse(player.playWhenReady)
        controller.stop().destroy()
        assertNull(screen.binding.videoPlayer.player)

        // This wallpaper has empty addresses. After keep and a restart, the screen shows no image,
        // leaves the player view visible and still draws the clock.
        val empty = LockScreenBean("2", 0, LockWallpaperBean("101", "", ""))
        val second = lockScreen()
        LockScreenConfig.keep(empty)
        second.pause().stop().restart().start()
        assertEquals(View.VISIBLE, second.get().binding.videoPlayer.visibility)
        assertNull(second.get().binding.picLockPaper.drawable)
        assertTrue(second.get().binding.tvTime.text.isNotEmpty())
    }

    @Test
    fun aLongDragUpFromTheBottomUnlocksAndAShortOneSnapsBack() {
        val screen = lockScreen().get()
        val layout = screen.getSwipeBackLayout()!!
        val page = layout.getChildAt(0)
        // Each drag starts two pixels above the bottom edge and moves to the target height. It
        // checks that the page follows the finger by to minus bottom, then lifts.
        fun drag(to: Float) {
            val x = layout.width / 2f
            val bottom = layout.height - 2f
            val time = SystemClock.uptimeMillis()
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, bottom, 0))
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x, to, 0))
            assertEquals(to - bottom, page.translationY, 1f)
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, to, 0))
        }
        // A drag ending 60 px above the bottom moves the page 58 px up, which is too short to
        // unlock, so the page snaps back to 0.
        drag(layout.height - 60f)
        assertEquals(0f, page.translationY)
        assertFalse(screen.isFinishing)
        // A drag to half the height is long enough, so the screen finishes.
        drag(layout.height / 2f)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theLunarLineIsTodaysAndTheLunarYearsAgreeWithTheChineseCalendar() {
        val screen = lockScreen().get()
        // Today's lunar month, day and leap flag come from ICU's ChineseCalendar, and the app's
        // LunarCalendar must format them into the same text.
        val today = ChineseCalendar().apply { timeInMillis = System.currentTimeMillis() }
        val lunar = LunarCalendar().apply {
            month = today.get(ChineseCalendar.MONTH) + 1
            day = today.get(ChineseCalendar.DAY_OF_MONTH)
            leap = today.get(ChineseCalendar.IS_LEAP_MONTH) == 1
        }
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // The prefix picks from a ten-character and a twelve-character cycle. For 2024, (2024 - 4)
        // % 10 is 0 and (2024 - 4) % 12 is 4, giving the first and the fifth characters, then
        // ANIMALS at 2024 % 12 = 8, then the year sign.
        val prefix = "甲乙丙丁戊己庚辛壬癸"[(year - 4) % 10].toString() + "子丑寅卯辰巳午未申酉戌亥"[(year - 4) % 12] + date.DateUtils.ANIMALS[year % 12] + "年"
        assertEquals(prefix + lunar, screen.binding.tvLunarDate.text.toString())
        assertEquals("闰六月初一", LunarCalendar().apply { month = 6; day = 1; leap = true }.toString())
        assertEquals("腊月廿九", LunarCalendar().apply { month = 12; day = 29 }.toString())

        // For each year from 1900 through 2049, the ICU calendar is walked month by month and
        // compared with LUNAR_INFO and leapDays.
        for (y in 1900 until 2050) {
            val calendar = ChineseCalendar()
            // y + 2637 is the ICU extended year of the lunar year that begins in Gregorian year y;
            // starting at month 0, day 1 puts the walk on that year's first day.
            calendar.set(ChineseCalendar.EXTENDED_YEAR, y + 2637)
            calendar.set(ChineseCalendar.MONTH, 0)
            calendar.set(ChineseCalendar.IS_LEAP_MONTH, 0)
            calendar.set(ChineseCalendar.DAY_OF_MONTH, 1)
            var leapMonth = 0
            val months = mutableListOf<Int>()
            // The loop stops once adding a month crosses into the next lunar year. A leap month is
            // recorded apart from the twelve regular months.
            while (calendar.get(ChineseCalendar.EXTENDED_YEAR) == y + 2637) {
                val days = calendar.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)
                if (calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
                    leapMonth = calendar.get(ChineseCalendar.MONTH) + 1
                    assertEquals("leap month of $y", days, LunarCalendar.leapDays(y))
                } else months.add(days)
                calendar.add(ChineseCalendar.MONTH, 1)
            }
            val info = LunarCalendar.LUNAR_INFO[y - 1900]
            // The low four bits hold the leap month, or 0 when the year has none.
            assertEquals("$y", leapMonth.toLong(), info and 0xf)
            // Month m has 30 days when bit 0x10000 shr m is set and 29 otherwise: month 1 reads
            // 0x8000 and month 12 reads 0x10.
            assertEquals("$y", months, (1..12).map { if (info and (0x10000L shr it) != 0L) 30 else 29 })
        }
    }

    @Test
    fun theClockFollowsTheTimeBroadcasts() {
        val screen = lockScreen().get()
        // The clock is blanked first, so only the time-tick broadcast can fill it again.
        screen.binding.tvTime.text = ""
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        idleUntil(1) { false }
        assertNotEquals("", screen.binding.tvTime.text.toString())
    }
}
