/*
 * Runs the desktop-widget feature under Robolectric: the template gallery, the editor,
 * MyWidgetActivity, the three AppWidget providers, the pin receiver, the CalendarUpdateService
 * jobs and the Room widget tables. Screens are started with setup(). Work that runs off the main
 * thread, such as the database, the server and picked images, is awaited with idleUntil. Launcher
 * widget content is read through the AppWidgetManager shadow's getViewFor. A signed-in user comes
 * from signIn and UserManager.getToken(), and rows are written straight through the DAO in db(),
 * so a screen opens on known data.
 */
package com.dalriria.wallpaper

import android.app.Activity
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.PersistableBundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapter.DesktopWidgetPagerAdapter
import com.dalriria.wallpaper.db.AppDB
import com.dalriria.wallpaper.repository.bean.ImgBean
import com.dalriria.wallpaper.repository.bean.TodoBean
import com.dalriria.wallpaper.repository.bean.WidgetAlbumBean
import com.dalriria.wallpaper.repository.bean.WidgetCalendarBean
import com.dalriria.wallpaper.repository.bean.WidgetCountdownBean
import com.dalriria.wallpaper.repository.bean.WidgetInUse
import com.dalriria.wallpaper.repository.bean.WidgetTodoBean
import com.dalriria.wallpaper.ui.desktop.DesktopWidgetActivity
import com.dalriria.wallpaper.ui.desktop.edit.EditWidgetActivity
import com.dalriria.wallpaper.ui.desktop.edit.MyWidgetActivity
import com.dalriria.wallpaper.ui.desktop.service.CalendarUpdateService
import com.dalriria.wallpaper.ui.desktop.widget.LargeAppWidgetProvider
import com.dalriria.wallpaper.ui.desktop.widget.MiddleAppWidgetProvider
import com.dalriria.wallpaper.ui.desktop.widget.SmallAppWidgetProvider
import com.dalriria.wallpaper.ui.desktop.widget.WidgetPinnedReceiver
import com.dalriria.wallpaper.ui.login.LoginActivity
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import dialog.ColorDialog
import dialog.TipDialog
import databinding.ActivityDesktopWidgetBinding
import databinding.ActivityEditWidgetBinding
import databinding.ActivityMyWidgetBinding
import helper.WidgetUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import prefs.AppPrefs
import shared.ColorType
import shared.FontType
import user.UserManager
import java.io.File
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class WidgetTest {

    /**
     * A getter rather than a stored value, so each use reads the application Robolectric created
     * for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Also re-read on each use, so it always belongs to the current application.
     */
    private val manager get() = AppWidgetManager.getInstance(app)
    /** The widget store, off the main thread as Room wants. */
    private fun <T> db(block: dao.WidgetDao.() -> T): T = runBlocking(Dispatchers.IO) { AppDB.get(app).widgetDao.block() }

    /**
     * freshPrefs runs before each test, so MMKV, the device id and the server address are ready.
     */
    @Before
    fun setUp() = freshPrefs()

    /**
     * Returns the controller rather than the activity, so a test can still drive lifecycle steps
     * later, as the pause().resume() below does.
     */
    private fun editor(intent: Intent) = Robolectric.buildActivity(EditWidgetActivity::class.java, intent).setup()

    /**
     * Opens the editor on the server template with this cid and widget type. It waits up to 10
     * seconds for the view model to load the template and fails the test if it never arrives.
     */
    private fun template(cid: String, type: Int) = editor(Intent().putExtra("cid", cid).putExtra("type", type)).get().also { screen ->
        assertTrue(idleUntil { screen.viewModel.template.value != null })
    }

    /**
     * The editor exposes its binding without the concrete type, so it is cast here to reach the
     * views.
     */
    private fun binding(screen: EditWidgetActivity) = screen.binding as ActivityEditWidgetBinding

    /** Answers the gallery that the screen opened with a picture file. */
    private fun pick(screen: Activity) {
        // Takes the most recent startActivityForResult, which must be an ACTION_GET_CONTENT
        // request. It answers with a file of 16 zero bytes whose name includes nanoTime, so
        // repeated picks in one test get separate files.
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        val picture = File(app.cacheDir, "pick-${System.nanoTime()}.png").apply { writeBytes(ByteArray(16)) }
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
    }

    /**
     * The sectioned list of MyWidgetActivity; positions below are counted in its adapter.
     */
    private fun sections(screen: MyWidgetActivity) = (screen.binding as ActivityMyWidgetBinding).rvList

    /**
     * Covers the whole path: saving a template pins a launcher widget, picking a saved widget
     * binds that widget, and the calendar drawing follows.
     */
    @Test
    fun aTemplateSavedInTheEditorIsPinnedThenPickedInMyWidgetsAndDrawn() {
        signIn("13800139001")
        // With pin requests reported as supported, the editor's save is expected to produce a
        // small launcher widget.
        shadowOf(manager).setRequestPinAppWidgetSupported(true)
        val controller = editor(Intent().putExtra("cid", "c101").putExtra("type", 1))
        val screen = controller.get()
        assertTrue(idleUntil { screen.viewModel.template.value != null })
        binding(screen).tvBtn.performClick()
        // Saving is asynchronous, so the test waits for the screen's finishRequested flag rather
        // than for isFinishing.
        assertTrue(idleUntil { screen.finishRequested == true })
        // The test expects the finish to happen only once the activity is resumed again after the
        // save.
        controller.pause().resume()
        assertTrue(screen.isFinishing)
        // The condition is always false, so this just runs the looper for about a second to let
        // pending work settle.
        idleUntil(1) { false }
        // single() also asserts that exactly one small widget exists. The fresh widget is expected
        // to show the initial layout.
        val id = manager.getAppWidgetIds(ComponentName(app, SmallAppWidgetProvider::class.java)).single()
        assertNotNull(shadowOf(manager).getViewFor(id).findViewById<View>(R.id.widget_initial_root))

        // The appWidgetId extra together with LAUNCHER_WIDGET_ACTION opens MyWidgetActivity to
        // choose a saved widget for that launcher widget.
        val pick = Robolectric.buildActivity(MyWidgetActivity::class.java, Intent().putExtra("appWidgetId", id).putExtra("LAUNCHER_WIDGET_ACTION", "launcher")).setup().get()
        assertTrue(idleUntil { (sections(pick).adapter?.itemCount ?: 0) >= 3 })
        itemAt(sections(pick), 1).performClick()
        assertTrue(pick.isFinishing)
        // Picking is expected to return RESULT_OK carrying the same widget id, as a widget
        // configure screen does.
        assertEquals(Activity.RESULT_OK, shadowOf(pick).resultCode)
        assertEquals(id, shadowOf(pick).resultIntent.getIntExtra("appWidgetId", 0))
        // Binding replaces the initial layout with the widget's own R.id.widget_root.
        assertTrue(idleUntil { shadowOf(manager).getViewFor(id).findViewById<View>(R.id.widget_root) != null })
        val day = shadowOf(manager).getViewFor(id).findViewById<TextView>(R.id.tv_widget_title).text.toString()
        // The calendar title is the day of the month without padding; on the 7th, for example, it
        // reads "7".
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString(), day)
        val jobs = app.getSystemService(JobScheduler::class.java)
        // A pending job for CalendarUpdateService is expected, with the widget id reused as the
        // job id.
        assertTrue(idleUntil { jobs.allPendingJobs.any { it.id == id && it.service.className == CalendarUpdateService::class.java.name } })
    }

    /**
     * The gallery builds its tabs from the server's template kinds, and each template page lists
     * that kind's templates.
     */
    @Test
    fun theGalleryListsTheServersTemplatesByKindAndOpensTheEditor() {
        val gallery = Robolectric.buildActivity(DesktopWidgetActivity::class.java).setup().get()
        val binding = gallery.binding as ActivityDesktopWidgetBinding
        // Four tabs are expected, one per widget kind.
        assertEquals(4, binding.tabLayout.tabCount)
        binding.title.tvRight.performClick()
        assertEquals(MyWidgetActivity::class.java.name, shadowOf(gallery).nextStartedActivity.component!!.className)
        var list: RecyclerView? = null
        // Waits until the first TemplatePage's list shows exactly two templates, capturing that
        // list along the way in `list`.
        assertTrue(idleUntil { gallery.supportFragmentManager.fragments.filterIsInstance<DesktopWidgetPagerAdapter.TemplatePage>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rv_list)?.also { list = it }?.adapter?.itemCount == 2 })
        // Tapping the second template is expected to open the editor with cid "c102" and type 1.
        itemAt(list!!, 1).performClick()
        val edit = shadowOf(gallery).nextStartedActivity
        assertEquals("c102", edit.getStringExtra("cid"))
        assertEquals(1, edit.getIntExtra("type", 0))
        binding.title.ivBack.performClick()
        assertTrue(gallery.isFinishing)
    }

    /**
     * Without a user, MyWidgetActivity should close with a toast, and the editor's save should
     * send the user to LoginActivity instead of saving.
     */
    @Test
    fun signInGatesMyWidgetsAndTheEditorsSaveAndTheExtrasDecideWhatOpens() {
        val signedOut = Robolectric.buildActivity(MyWidgetActivity::class.java).setup().get()
        assertTrue(signedOut.isFinishing)
        assertEquals("请登录后再重新进入", ShadowToast.getTextOfLatestToast())
        val screen = template("c401", 4)
        binding(screen).tvBtn.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // The editor must stay open, so the user can return to it after signing in.
        assertFalse(screen.isFinishing)
        // An editor intent with a type but neither a cid nor an id is expected to finish at once.
        assertTrue(editor(Intent().putExtra("type", 1)).get().isFinishing)

        signIn("13800139002")
        // A configure intent carrying no widget id is expected to finish even for a signed-in
        // user.
        val configure = Robolectric.buildActivity(MyWidgetActivity::class.java, Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)).setup().get()
        assertTrue(configure.isFinishing)
        val token = UserManager.getToken()!!
        db {
            saveCalendar(WidgetCalendarBean(token, 0, 1, null, null, null, null, null, null))
            saveAlbum(WidgetAlbumBean(token, 0, 1, null, null, emptyList(), 5, 0))
            saveCountdown(WidgetCountdownBean(token, 0, 1, null, null, null, null, null, null, null, "生日"))
            saveTodo(WidgetTodoBean(token, 0, 1, null, null, null, null, null, null, emptyList()))
        }
        val mine = Robolectric.buildActivity(MyWidgetActivity::class.java).setup().get()
        // Waits for at least six adapter items before tapping positions 1 to 4.
        assertTrue(idleUntil { (sections(mine).adapter?.itemCount ?: 0) >= 6 })
        val types = (1..4).map {
            itemAt(sections(mine), it).performClick()
            shadowOf(mine).nextStartedActivity.getIntExtra("type", 0)
        }
        assertEquals(listOf(1, 2, 3, 4), types)
    }

    @Test
    fun editModeDeletesTheTappedWidgetAndItsLauncherWidgetGoesBackToThePick() {
        signIn("13800139003")
        val token = UserManager.getToken()!!
        // saveCalendar returns the new row's id, which the in-use link below refers to.
        val id = db { saveCalendar(WidgetCalendarBean(token, 0, 1, null, null, null, null, null, null)) }
        val launcher = shadowOf(manager).createWidget(SmallAppWidgetProvider::class.java, R.layout.widget_initial_layout)
        // Links the launcher widget to the calendar row, as a pick in MyWidgetActivity would.
        db { use(WidgetInUse(launcher, token, id, 1)) }
        val mine = Robolectric.buildActivity(MyWidgetActivity::class.java).setup().get()
        assertTrue(idleUntil { (sections(mine).adapter?.itemCount ?: 0) >= 3 })
        // The edit toggle on the item at position 0 switches the list into edit mode; the next
        // tap, at position 1, deletes that row.
        itemAt(sections(mine), 0).findViewById<View>(R.id.tv_edit).performClick()
        itemAt(sections(mine), 1).performClick()
        // Deleting is expected to remove both the calendar row and the launcher widget's link to
        // it.
        assertTrue(idleUntil { db { calendars(token).isEmpty() && inUse(launcher) == null } })
        // The unlinked launcher widget is expected to go back to the initial layout.
        assertTrue(idleUntil { shadowOf(manager).getViewFor(launcher).findViewById<View>(R.id.widget_initial_root) != null })
    }

    @Test
    fun eachProviderDrawsItsWidgetOrTheInitialLayoutAndARemovedOneLosesItsBinding() {
        signIn("13800139004")
        val token = UserManager.getToken()!!
        // The album row holds one image whose path points at a 16-byte file in filesDir.
        val album = db {
            val picture = File(app.filesDir, "frame.png").apply { writeBytes(ByteArray(16)) }
            saveAlbum(WidgetAlbumBean(token, 0, 2, null, null, listOf(ImgBean("frame.png", picture.path, picture.path)), 5, 0))
        }
        // A new widget with no linked row is expected to show the initial layout, whichever of the
        // three sizes it is.
        listOf(SmallAppWidgetProvider::class.java, MiddleAppWidgetProvider::class.java, LargeAppWidgetProvider::class.java).forEach {
            val id = shadowOf(manager).createWidget(it, R.layout.widget_todo)
            assertTrue(idleUntil { shadowOf(manager).getViewFor(id).findViewById<View>(R.id.widget_initial_root) != null })
        }
        val frame = shadowOf(manager).createWidget(MiddleAppWidgetProvider::class.java, R.layout.widget_todo)
        assertTrue(idleUntil { shadowOf(manager).getViewFor(frame).findViewById<View>(R.id.widget_initial_root) != null })
        // Linking the middle widget to the album and calling WidgetUpdater.update is expected to
        // draw the photo view.
        db { use(WidgetInUse(frame, token, album, 2)) }
        WidgetUpdater.update(app, frame)
        assertTrue(idleUntil { shadowOf(manager).getViewFor(frame).findViewById<View>(R.id.iv_widget_photo) != null })
        // onDeleted is expected to remove the link for the deleted id.
        MiddleAppWidgetProvider().onDeleted(app, intArrayOf(frame))
        assertTrue(idleUntil { db { inUse(frame) } == null })

        val pinned = shadowOf(manager).createWidget(SmallAppWidgetProvider::class.java, R.layout.widget_todo)
        assertTrue(idleUntil { shadowOf(manager).getViewFor(pinned).findViewById<View>(R.id.widget_initial_root) != null })
        // Overwriting the views with widget_todo removes the initial root, so the receiver's
        // effect shows up in the next checks.
        manager.updateAppWidget(pinned, android.widget.RemoteViews(app.packageName, R.layout.widget_todo))
        // With no EXTRA_APPWIDGET_ID the receiver is expected to leave the widget untouched.
        WidgetPinnedReceiver().onReceive(app, Intent())
        assertNull(shadowOf(manager).getViewFor(pinned).findViewById<View>(R.id.widget_initial_root))
        // Given the id, the receiver is expected to redraw that widget with the initial layout.
        WidgetPinnedReceiver().onReceive(app, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pinned))
        assertNotNull(shadowOf(manager).getViewFor(pinned).findViewById<View>(R.id.widget_initial_root))
    }

    @Test
    fun theJobsRedrawTheirWidgetOnlyForTheirActionAndAnId() {
        // Builds a created CalendarUpdateService and starts it with JobParameters whose extras
        // carry the action under "app_widget_job_key_action" and the widget id under
        // "appWidgetId". A null action leaves the key out. It returns the service together with
        // onStartJob's result.
        fun job(action: String?, id: Int): Pair<CalendarUpdateService, Boolean> {
            val service = Robolectric.buildService(CalendarUpdateService::class.java).create().get()
            val extras = PersistableBundle().apply { action?.let { putString("app_widget_job_key_action", it) }; putInt("appWidgetId", id) }
            // JobParameters is built by reflection with 13 arguments, job id 1 among them. The
            // list must match a constructor of the JobParameters class on the SDK Robolectric
            // runs, or callConstructor throws.
            val params = ReflectionHelpers.callConstructor(JobParameters::class.java, ClassParameter.from(android.os.IBinder::class.java, null),
                ClassParameter.from(String::class.java, null), ClassParameter.from(Int::class.java, 1), ClassParameter.from(PersistableBundle::class.java, extras),
                ClassParameter.from(android.os.Bundle::class.java, null), ClassParameter.from(android.content.ClipData::class.java, null), ClassParameter.from(Int::class.java, 0),
                ClassParameter.from(Boolean::class.java, false), ClassParameter.from(Boolean::class.java, false), ClassParameter.from(Boolean::class.java, false),
                ClassParameter.from(Array<Uri>::class.java, null), ClassParameter.from(Array<String>::class.java, null), ClassParameter.from(android.net.Network::class.java, null))
            return service to service.onStartJob(params)
        }
        val id = shadowOf(manager).createWidget(SmallAppWidgetProvider::class.java, R.layout.widget_todo)
        // The countdown action and the id 0 are each expected to be refused, with onStartJob
        // returning false.
        assertFalse(job("app_widget_job_action_countdown", id).second)
        assertFalse(job("app_widget_job_action_calendar", 0).second)
        // The calendar action with a real id is expected to return true and to call jobFinished
        // later.
        val (service, running) = job("app_widget_job_action_calendar", id)
        assertTrue(running)
        assertTrue(idleUntil { shadowOf(service).isJobFinished })
        // No row is linked to this widget, so the redraw is expected to show the initial layout.
        assertNotNull(shadowOf(manager).getViewFor(id).findViewById<View>(R.id.widget_initial_root))
    }

    @Test
    fun theTipShowsUntilDismissedAndTodoAndDateFollowTheirRules() {
        val first = template("c401", 4)
        // The first editor opened in the test is expected to show TipDialog.
        val tip = ShadowDialog.getLatestDialog() as TipDialog
        tip.findViewById<View>(R.id.tv_know).performClick()
        // Dismissing the tip is expected to store AppPrefs.tipShown.
        assertTrue(idleUntil { AppPrefs.tipShown })
        val add = binding(first).tvTodoAdd
        add.performClick()
        add.performClick()
        assertEquals(1, first.todoAdapter.items.size)
        first.todoAdapter.items[0].content = "买菜"
        add.performClick()
        assertEquals(listOf("", "买菜"), first.todoAdapter.items.map { it.content })

        val countdown = template("c301", 3)
        // With tipShown stored, the next editor is not expected to show a TipDialog of its own.
        assertFalse(ShadowDialog.getLatestDialog() is TipDialog && ShadowDialog.getLatestDialog().isShowing && ShadowDialog.getLatestDialog().ownerActivity == countdown)
        binding(countdown).tvDate.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePicker
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // The year wheel is expected to run from the current year Y to Y + 20, labelled "Y年" up to
        // "(Y+20)年".
        assertEquals(listOf("${year}年", "${year + 20}年"), picker.wheelLayout.yearWheel.displayedValues.let { listOf(it.first(), it.last()) })
        picker.okView.performClick()
        assertNotNull(countdown.viewModel.targetDate.value)
        // Confirming the picker stores a target date, shown as text that begins with the year and
        // a dash.
        assertTrue(binding(countdown).tvDateContent.text.startsWith("$year-"))
        binding(countdown).etName.setText("生日")
        // Typing in the name field is expected to flow into viewModel.title.
        assertEquals("生日", countdown.viewModel.title.value)
    }

    @Test
    fun resetClearsTheChoicesOfEachKindAndTheDialogsOpenOnTheCurrentChoice() {
        val calendar = template("c101", 1)
        binding(calendar).tvColor.performClick()
        val colors = ShadowDialog.getLatestDialog() as ColorDialog
        (colors.findViewById<View>(R.id.ll_colors) as android.view.ViewGroup).getChildAt(2).performClick()
        colors.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(ColorType(2), calendar.viewModel.colorData.value)
        binding(calendar).tvColor.performClick()
        // Reopening the color dialog is expected to start on the current choice, index 2.
        assertEquals(2, (ShadowDialog.getLatestDialog() as ColorDialog).selected)
        binding(calendar).tvBg.performClick()
        pick(calendar)
        assertTrue(idleUntil { calendar.viewModel.background.value != null })
        // The font is set straight on the view model, so reset is checked against all three
        // choices.
        calendar.viewModel.fontData.value = FontType(1)
        binding(calendar).tvReset.performClick()
        // Reset is expected to clear the color, the font and the background to null.
        assertEquals(listOf(null, null, null), listOf(calendar.viewModel.colorData.value, calendar.viewModel.fontData.value, calendar.viewModel.background.value))

        val frame = template("c201", 2)
        assertEquals("展示照片", binding(frame).tvBg.text.toString())
        // A frame (album) template is expected to start with the photo label and a 5-second
        // interval.
        assertEquals("5 秒", binding(frame).tvTimeContent.text.toString())
        binding(frame).tvTime.performClick()
        val options = ShadowDialog.getLatestDialog() as OptionPicker
        options.wheelLayout.setDefaultValue(60)
        options.okView.performClick()
        // Choosing 60 is expected to read "1 分钟", so 60 seconds is shown in minutes rather than as
        // "60 秒".
        assertEquals("1 分钟", binding(frame).tvTimeContent.text.toString())
        binding(frame).tvBg.performClick()
        // The photo dialog's add button starts the gallery request that pick answers.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_add).performClick()
        pick(frame)
        assertTrue(idleUntil { frame.viewModel.photos.size == 1 })
        binding(frame).tvBg.performClick()
        val photos = ShadowDialog.getLatestDialog()
        (photos.findViewById<View>(R.id.ll_photos) as android.view.ViewGroup).getChildAt(0).performClick()
        photos.dismiss()
        assertTrue(frame.viewModel.photos.isEmpty())
        frame.viewModel.photos.add(ImgBean("a", "a", "a"))
        binding(frame).tvReset.performClick()
        // Reset on a frame is expected to clear the interval, the current photo and the photo
        // list.
        assertEquals(listOf(null, null), listOf(frame.viewModel.interval.value, frame.viewModel.currentPhoto.value.value))
        assertTrue(frame.viewModel.photos.isEmpty())
    }

    @Test
    fun aSavedWidgetOpensWithItsValuesWithoutTabsAndSaveUpdatesItAndItsLauncherWidget() {
        signIn("13800139005")
        val token = UserManager.getToken()!!
        val id = db { saveTodo(WidgetTodoBean(token, 0, 3, null, null, null, null, null, null, listOf(TodoBean("读书", false)))) }
        val launcher = shadowOf(manager).createWidget(LargeAppWidgetProvider::class.java, R.layout.widget_initial_layout)
        db { use(WidgetInUse(launcher, token, id, 4)) }
        // Opening with an "id" edits a saved row, so the template tabs are expected to be hidden.
        val screen = editor(Intent().putExtra("id", id).putExtra("scaleType", 3).putExtra("type", 4)).get()
        assertEquals(View.GONE, binding(screen).tlTab.visibility)
        assertTrue(idleUntil { screen.todoAdapter.items.map { it.content } == listOf("读书") })
        screen.todoAdapter.items[0].isCheck = true
        // The item is changed in place, and then the adapter's listener is told, so the change
        // reaches the screen's state.
        screen.todoAdapter.listener.onChanged(screen.todoAdapter.items)
        binding(screen).tvBtn.performClick()
        assertTrue(idleUntil { screen.isFinishing })
        assertEquals(true, db { todo(id) }.todoList.single().isCheck)
        // The linked launcher widget is expected to redraw with the checked item shown as "✓ 读书".
        assertTrue(idleUntil { shadowOf(manager).getViewFor(launcher).findViewById<TextView>(R.id.tv_widget_text)?.text.toString() == "✓ 读书" })
    }

    @Test
    fun eachTableKeepsWhatItIsGiven() {
        val todos = listOf(TodoBean("a", true))
        val photos = listOf(ImgBean("n", "p", "u"))
        // Each save returns an id, and reading by that id is expected to give back every field as
        // saved.
        val calendar = db { calendar(saveCalendar(WidgetCalendarBean("t", 0, 1, "bg", "cover", 7, ColorType(1), "serif", FontType(2)))) }
        assertEquals(listOf("bg", "cover", 7, ColorType(1), "serif", FontType(2)),
            listOf(calendar.bgImg, calendar.coverPic, calendar.textColor, calendar.colorType, calendar.textFont, calendar.fontType))
        assertEquals(photos, db { album(saveAlbum(WidgetAlbumBean("t", 0, 2, null, null, photos, 30, 1))) }.imgList)
        // For a countdown, the triggerTime field is the value checked to come back unchanged.
        assertEquals(123L, db { countdown(saveCountdown(WidgetCountdownBean("t", 0, 3, null, null, null, null, null, null, 123L, "e"))) }.triggerTime)
        assertEquals(todos, db { todo(saveTodo(WidgetTodoBean("t", 0, 1, null, null, null, null, null, null, todos))) }.todoList)
        db { use(WidgetInUse(77, "t", 5, 3)) }
        // use stores the widget type with the launcher id, and unuse removes the link, so inUse
        // then returns null.
        assertEquals(3, db { inUse(77) }.widgetType)
        db { unuse(77) }
        assertNull(db { inUse(77) })
    }
}
