/*
 * Tests the incoming-call show: the set screen that downloads a video and makes its audio the
 * ringtone, and the permission checklist it opens when a check fails. MediaRows answers the
 * "media" authority, so an inserted ringtone can later be found by id or by path. setUp resets
 * preferences, makes every media player report a 1000 ms duration, registers MediaRows and records
 * original as the phone's ringtone. grantAll meets each check except keep-alive, and setShow
 * presses the set button and answers the ringtone dialog.
 */
package com.dalriria.wallpaper

import android.Manifest
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.MatrixCursor
import android.media.MediaFormat
import android.media.RingtoneManager
import android.net.Uri
import android.os.Environment
import android.os.Process
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.common.baselib.util.SpUtil
import com.dalriria.wallpaper.activity.basepost.BasePostActivity
import com.dalriria.wallpaper.activity.incallshow.InCallShowPermissionActivity
import com.dalriria.wallpaper.activity.incallshow.InCallShowSetActivity
import com.dalriria.wallpaper.activity.lock.GuideDialogActivity
import com.dalriria.wallpaper.business.incomeshow.service.CallNotificationListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import xyz.doikki.videoplayer.player.VideoView
import java.io.File
import java.time.Duration

/** The media store as far as the call show uses it: rows of a file's path, found by id or by path. */
class MediaRows : ContentProvider() {
    /**
     * Row ids are 1-based positions in this list: the first insert gets id 1 and the second gets
     * id 2. Rows are never removed.
     */
    private val paths = mutableListOf<String>()

    override fun onCreate() = true

    /**
     * values must carry DATA, or the !! throws. The returned URI is the request URI with the new
     * count appended, for example …/media/1 after the first insert.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        paths += values!!.getAsString(MediaStore.MediaColumns.DATA)
        return ContentUris.withAppendedId(uri, paths.size.toLong())
    }

    /**
     * With selection args, the first arg is matched against each path. Without them, the URI's
     * last segment is compared with each 1-based id, so …/2 returns the second path. A segment
     * that matches no row gives an empty cursor.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA)).apply {
            paths.forEachIndexed { i, path -> if (if (args != null) path == args[0] else uri.lastPathSegment == "${i + 1}") addRow(arrayOf(i + 1, path)) }
        }

    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class InCallShowTest {

    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * These five permissions together form the phone check. The checklist's request is expected to
     * ask for exactly these, in this order.
     */
    private val phonePermissions = arrayOf(Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.ANSWER_PHONE_CALLS,
        Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG)

    /**
     * Recorded as the ringtone before each test, so the tests can check whether it was replaced,
     * saved or put back.
     */
    private val original = Uri.parse("content://media/internal/audio/media/99")

    @Before
    fun setUp() {
        freshPrefs()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        Robolectric.setupContentProvider(MediaRows::class.java, "media")
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, original)
    }

    /**
     * The shadow AppOpsManager keeps the WRITE_SETTINGS mode for this app's uid and package, so
     * one call can grant or revoke the ring check.
     */
    private fun writeSettings(mode: Int) =
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, mode)

    /** Every check of the checklist but keep-alive, which only a tap gives. */
    private fun grantAll() {
        ShadowSettings.setCanDrawOverlays(true)
        writeSettings(AppOpsManager.MODE_ALLOWED)
        shadowOf(app).grantPermissions(*phonePermissions)
        // Listing CallNotificationListener's flattened component in enabled_notification_listeners
        // is what meets the notification-access check here.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", ComponentName(app, CallNotificationListener::class.java).flattenToString())
    }

    private fun setScreen(url: String) = Robolectric.buildActivity(InCallShowSetActivity::class.java, Intent().putExtra("args", url)).setup()

    private fun label(screen: InCallShowSetActivity) = screen.findViewById<TextView>(R.id.setIncomeShow).text.toString()

    private fun ringtone() = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE)

    /** Sets the show and answers the ringtone dialog with the button; returns the screen. */
    private fun setShow(url: String, button: Int): InCallShowSetActivity {
        val screen = setScreen(url).get()
        screen.findViewById<View>(R.id.setIncomeShow).performClick()
        // The dialog appears only after the download, so the helper waits for it. The message
        // check confirms that it is the ringtone choice.
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("请选择您要使用的来电铃声", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(button).performClick()
        return screen
    }

    @Test
    fun theSetScreenDownloadsTheShowAndSetsItsAudioAsTheRingtoneThenKeepsTheOriginalOnRequest() {
        grantAll()
        val url = TestServer.url + "files/video-202.mp4"
        val saved = File(app.externalCacheDir, "PaperFiles/video-202.mp4")
        val controller = setScreen(url)
        // The player gets the URL unchanged. Pausing the controller must pause playback, which
        // STATE_PAUSED confirms.
        val player = controller.get().findViewById<VideoView>(R.id.incomeShowSetVideoPlayer)
        assertEquals(url, player.url())
        controller.pause().stop()
        assertEquals(VideoView.STATE_PAUSED, player.currentPlayState)
        controller.destroy()

        // The tracks are registered under the path where the download will be saved, before any
        // download, so extracting the audio from the saved file can find them.
        val audio = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1).apply {
            setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 64)
            setInteger(MediaFormat.KEY_FRAME_RATE, 50)
        }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(saved.path), MediaFormat.createVideoFormat("video/avc", 16, 16), ByteArray(8))
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(saved.path), audio, ByteArray(32) { it.toByte() })
        val screen = setShow(url, DialogInterface.BUTTON_POSITIVE)
        // The saved file must be the size of the served file. Its path is stored as the show, and
        // the ringtone file takes the video's name with aac appended, giving video-202.mp4aac.
        assertEquals(saved.readBytes().size, File("stubs/server/files/video-202.mp4").length().toInt())
        assertEquals(saved.path, SpUtil.getInstace().getString("INCOME_SHOW_URL", ""))
        assertEquals("设为来电秀", label(screen))
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())
        val ringFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), "video-202.mp4aac")
        assertEquals(ringFile.path, BasePostActivity.getRealPathFromURI(ringtone()!!, app)[0])
        assertTrue(ringFile.length() > 0)
        // The previous ringtone is saved under DEFEALT_RINGTONE_URI. A role request follows here
        // because the dialer role is not held, unlike in the next test.
        assertEquals(original.toString(), SpUtil.getInstace().getString("DEFEALT_RINGTONE_URI", ""))
        assertEquals("android.app.role.action.REQUEST_ROLE", shadowOf(screen).nextStartedActivityForResult.intent.action)

        // The file is there now: no second download, and keeping the phone's ringtone puts the original back.
        val downloads = TestServer.requests("/files/video-202.mp4")
        setShow(url, DialogInterface.BUTTON_NEGATIVE)
        assertEquals(downloads, TestServer.requests("/files/video-202.mp4"))
        assertEquals(original, ringtone())
    }

    @Test
    fun keepingTheRingtoneLeavesAnotherOneAndAFailedDownloadGivesTheLabelBack() {
        grantAll()
        // With the dialer role already held, no role request is expected after the dialog.
        shadowOf(app.getSystemService(android.app.role.RoleManager::class.java)).addHeldRole(android.app.role.RoleManager.ROLE_DIALER)
        val screen = setShow(TestServer.url + "files/video-203.mp4", DialogInterface.BUTTON_NEGATIVE)
        assertEquals(original, ringtone())
        assertEquals("", SpUtil.getInstace().getString("DEFEALT_RINGTONE_URI", ""))
        assertNull(shadowOf(screen).nextStartedActivityForResult)

        // The download of video-999 fails. Right after the click the label shows 下载中0%, and once
        // the 下载失败 toast appears it returns to 设为来电秀.
        val missing = setScreen(TestServer.url + "files/video-999.mp4").get()
        missing.findViewById<View>(R.id.setIncomeShow).performClick()
        assertEquals("下载中0%", label(missing))
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "下载失败" })
        assertEquals("设为来电秀", label(missing))
        missing.findViewById<View>(R.id.incomeShowSetBack).performClick()
        assertTrue(missing.isFinishing)
    }

    @Test
    fun withACheckMissingTheSetScreenOpensTheChecklistWhichShowsNextOnlyWhenAllPass() {
        // Nothing is granted in this test, so the set button opens the checklist instead of
        // starting a download.
        val screen = setScreen(TestServer.url + "files/video-201.mp4").get()
        screen.findViewById<View>(R.id.setIncomeShow).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(InCallShowPermissionActivity::class.java.name, intent.component!!.className)

        // With write-settings errored as well, all five open markers show. On this build the
        // pop-up row's group is hidden while its status shows, and Next stays hidden.
        writeSettings(AppOpsManager.MODE_ERRORED)
        val controller = Robolectric.buildActivity(InCallShowPermissionActivity::class.java, intent).setup()
        val list = controller.get()
        fun shown(id: Int) = list.findViewById<View>(id).visibility == View.VISIBLE
        val opens = listOf(R.id.showOpen, R.id.setRingOpen, R.id.readPhoneOpen, R.id.notifyOpen, R.id.aliveOpen)
        assertTrue(opens.all(::shown))
        assertTrue(shown(R.id.popStatus) && !shown(R.id.popGroup) && !shown(R.id.nextBt))

        // Each row starts its own request: read-phone asks for the five permissions, and the other
        // rows open the matching system settings screens.
        list.findViewById<View>(R.id.readPhoneGroup).performClick()
        assertEquals(phonePermissions.toList(), shadowOf(list).lastRequestedPermission.requestedPermissions.toList())
        mapOf(R.id.setRingGroup to Settings.ACTION_MANAGE_WRITE_SETTINGS, R.id.notifyGroup to Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
            R.id.popGroup to Settings.ACTION_APPLICATION_DETAILS_SETTINGS).forEach { (row, action) ->
            list.findViewById<View>(row).performClick()
            assertEquals(action, shadowOf(list).nextStartedActivity.action)
        }
        list.findViewById<View>(R.id.showIncomeGroup).performClick()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(list).nextStartedActivity.action)
        // Within a second of the overlay settings opening, a guide activity is started through the
        // application.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(GuideDialogActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        grantAll()
        // Pausing and resuming runs the checks again. With everything but keep-alive granted, only
        // aliveOpen remains and Next stays hidden.
        controller.pause().resume()
        assertEquals(listOf(R.id.aliveOpen), opens.filter(::shown))
        assertFalse(shown(R.id.nextBt))
        list.findViewById<View>(R.id.aliveGroup).performClick()
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(list).nextStartedActivity.action)
        // Tapping keep-alive is enough for that check to pass on the next resume, which reveals
        // Next. Pressing Next finishes the checklist.
        controller.pause().resume()
        assertTrue(shown(R.id.aliveStatus) && shown(R.id.nextBt))
        list.findViewById<View>(R.id.nextBt).performClick()
        assertTrue(list.isFinishing)
    }

    @Test
    fun thePopUpRowIsXiaomisAndVivosButNotTheVivoY66s() {
        // Each list() builds a new checklist, so it reads the manufacturer and model set just
        // before it. Xiaomi and vivo builds show the pop-up row as needing action, while the vivo
        // Y66 model hides the row and shows its status.
        fun list() = Robolectric.buildActivity(InCallShowPermissionActivity::class.java).setup().get()
        fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
        ShadowBuild.setManufacturer("Xiaomi")
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(10021, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        list().window.decorView.run { assertTrue(shown(R.id.popGroup) && shown(R.id.popOpen)) }
        ShadowBuild.setManufacturer("vivo")
        list().window.decorView.run { assertTrue(shown(R.id.popGroup) && shown(R.id.popOpen)) }
        ShadowBuild.setModel("vivo Y66")
        list().window.decorView.run { assertTrue(!shown(R.id.popGroup) && shown(R.id.popStatus)) }
    }
}
