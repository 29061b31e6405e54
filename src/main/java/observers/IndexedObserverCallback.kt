package observers

import com.dalriria.wallpaper.ui.desktop.edit.EditWidgetActivity
import databinding.ActivityEditWidgetBinding
import editwidget.IndexedTextWatcher
import editwidget.WidgetInitializers

/**
 * The editor's other observers, by index: 4 shows a frame's interval
 * (owner the binding, extra the activity); 5 puts a saved countdown's name in its field (owner the
 * activity, extra the field's watcher, which is kept from hearing it).
 */
class IndexedObserverCallback(private val owner: Any, private val index: Int, private val extra: Any) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (index == 4) {
            (owner as ActivityEditWidgetBinding).tvTimeContent.text = EditWidgetActivity.formatDuration(value as Int? ?: WidgetInitializers.TIME_OPTIONS()[0])
            (extra as EditWidgetActivity).pagerAdapter.notifyDataSetChanged()
            return
        }
        val name = ((owner as EditWidgetActivity).binding as ActivityEditWidgetBinding).etName
        if (name.text.toString() == (value ?: "")) return
        name.removeTextChangedListener(extra as IndexedTextWatcher)
        name.setText(value as String?)
        name.addTextChangedListener(extra)
    }
}
