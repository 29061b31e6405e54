/*
 * Holds the editor's state: a live value the screen observes for each choice, the photo list, and
 * the saved widget when editing one. loadTemplate fills the template from the server, and
 * loadSaved fills the choices from the database. toBean folds whatever is set into a new bean for
 * saving, and a user's choice wins over the template. Colour and font go into the bean twice: as
 * their index wrapper and as the resolved colour or font value.
 */
package editwidget

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalriria.wallpaper.db.AppDB
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.ImgBean
import com.dalriria.wallpaper.repository.bean.TodoBean
import com.dalriria.wallpaper.repository.bean.WidgetAlbumBean
import com.dalriria.wallpaper.repository.bean.WidgetBean
import com.dalriria.wallpaper.repository.bean.WidgetCalendarBean
import com.dalriria.wallpaper.repository.bean.WidgetCountdownBean
import com.dalriria.wallpaper.repository.bean.WidgetDetailBean
import com.dalriria.wallpaper.repository.bean.WidgetTodoBean
import com.dalriria.wallpaper.repository.bean.runApi
import helper.WidgetUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import shared.ColorType
import shared.FontType

/** The widget being edited: from a template (cid) or a saved widget (id), and the user's choices. */
class EditWidgetViewModel : ViewModel() {
    /**
     * Plain index copies of colorData and fontData. loadSaved and PickCallback keep them in step.
     */
    @JvmField var colorIndex = 0
    @JvmField var fontIndex = 0
    val targetDate = MutableLiveData<Long?>()
    val interval = MutableLiveData<Int?>()
    val colorData = MutableLiveData<ColorType?>()
    val fontData = MutableLiveData<FontType?>()
    @JvmField val background = MutableLiveData<String?>()
    /**
     * Lazy, so this LiveData is created only when something first reads the lazy's value.
     */
    @JvmField val currentPhoto = lazy { MutableLiveData<ImgBean?>() }
    val title = MutableLiveData<String?>()
    val todos = MutableLiveData<List<TodoBean>>()
    /**
     * Not live: every caller that changes it also refreshes the pager itself.
     */
    val photos = mutableListOf<ImgBean>()
    val template = MutableLiveData<WidgetDetailBean?>()
    private var saved: WidgetBean? = null

    suspend fun loadTemplate(cid: String) {
        // A null template later leaves toBean with no fallback background or cover.
        template.value = runApi { PaperHttpManager.service.widgetDetail(cid) }.data
    }

    /** Shows the saved widget's values. */
    suspend fun loadSaved(context: Context, type: Int, id: Long) {
        // The database read runs on IO. A missing row returns before any value is changed.
        val bean = withContext(Dispatchers.IO) { WidgetUpdater.load(AppDB.get(context).widgetDao, type, id) } ?: return
        saved = bean
        background.value = bean.bgImg
        val (color, font) = when (bean) {
            is WidgetCalendarBean -> bean.colorType to bean.fontType
            is WidgetCountdownBean -> bean.colorType to bean.fontType
            is WidgetTodoBean -> bean.colorType to bean.fontType
            else -> null to null
        }
        color?.let { colorIndex = it.value }
        font?.let { fontIndex = it.value }
        colorData.value = color
        fontData.value = font
        when (bean) {
            is WidgetAlbumBean -> {
                // Appends to the photos already held rather than replacing them.
                photos.addAll(bean.imgList.orEmpty())
                interval.value = bean.duration
            }
            is WidgetCountdownBean -> {
                title.value = bean.eventName
                targetDate.value = bean.triggerTime
            }
            is WidgetTodoBean -> todos.value = bean.todoList.orEmpty()
        }
    }

    /** The widget of the kind and size as now chosen; its background is the chosen one, else the template's for that size. */
    fun toBean(type: Int, token: String, id: Long, scale: Int): WidgetBean {
        // scale 1, 2 or 3 picks picSmall, picNormal or picBig; for example, scale 2 gives
        // picNormal. Any other scale throws when a template is loaded.
        val background = background.value ?: template.value?.let { listOf(it.picSmall, it.picNormal, it.picBig)[scale - 1] }
        // A saved widget keeps its own cover, and only a new one takes the template's.
        val cover = saved?.coverPic ?: template.value?.covPic
        val color = colorData.value?.let { WidgetInitializers.STYLE()[it.value] }
        val font = fontData.value?.let { WidgetInitializers.SOURCE()[it.value].second }
        return when (type) {
            1 -> WidgetCalendarBean(token, id, scale, background, cover, color, colorData.value, font, fontData.value)
            // An unset interval falls back to the first TIME_OPTIONS entry.
            2 -> WidgetAlbumBean(token, id, scale, background, cover, photos.toList(), interval.value ?: WidgetInitializers.TIME_OPTIONS()[0], 0)
            3 -> WidgetCountdownBean(token, id, scale, background, cover, color, colorData.value, font, fontData.value, targetDate.value, title.value)
            else -> WidgetTodoBean(token, id, scale, background, cover, color, colorData.value, font, fontData.value, todos.value.orEmpty())
        }
    }
}
