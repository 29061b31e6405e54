/*
 * Turns one editor live value into its summary row, with the index fixed at construction picking
 * the row. A null colour, font or date falls back to 默认 or the current time. Every call ends by
 * redrawing the previews, and index 0 does nothing else.
 */
package editwidget

import android.view.View
import com.dalriria.wallpaper.repository.bean.TodoBean
import com.dalriria.wallpaper.ui.desktop.edit.EditWidgetActivity
import databinding.ActivityEditWidgetBinding
import helper.TimeUtils
import shared.ColorType
import shared.FontType

/**
 * What the editor shows of a choice, by index: 0 the background, 1 the colour,
 * 2 the font, 3 the countdown's date, 4 the todos (a saved widget's); each redraws the previews.
 */
class EditObserver(private val activity: EditWidgetActivity, private val index: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = activity.binding as ActivityEditWidgetBinding
        when (index) {
            1 -> binding.tvColorContent.apply {
                text = if (value == null) "默认" else "●"
                // The ColorType's value indexes the STYLE list, so an index past its end throws.
                if (value != null) setTextColor(WidgetInitializers.STYLE()[(value as ColorType).value])
            }
            2 -> binding.tvFontContent.text = (value as FontType?)?.let { WidgetInitializers.SOURCE()[it.value].first } ?: "默认"
            3 -> binding.tvDateContent.text = TimeUtils.format(value as Long? ?: System.currentTimeMillis(), TimeUtils.DEFAULT_FORMAT)
            // The list is swapped only when it differs by equals, so echoing back the adapter's
            // own contents does not rebind it.
            4 -> activity.todoAdapter.run {
                @Suppress("UNCHECKED_CAST")
                if (items != value) {
                    // A mutable copy, so the adapter's edits do not change the view model's list.
                    items = (value as List<TodoBean>).toMutableList()
                    notifyDataSetChanged()
                }
            }
        }
        activity.pagerAdapter.notifyDataSetChanged()
    }
}
