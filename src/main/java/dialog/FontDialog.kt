/*
 * Lists the widget fonts as black rows in a bottom dialog. A tap hands its index to the callback
 * and closes the dialog at once, without marking the row.
 */
package dialog

import android.content.Context
import android.graphics.Color
import databinding.DialogFontBinding
import editwidget.WidgetInitializers
import fontpick.FontSelectCallback

/** The widget's font: a tap picks one and closes the dialog. */
class FontDialog(context: Context, selected: Int, private val callback: FontSelectCallback, binding: DialogFontBinding) :
    ChoiceDialog(context, selected, binding, binding.llFonts) {
    /**
     * Each font's display name is the first value of its pair in SOURCE.
     */
    override val choices get() = WidgetInitializers.SOURCE().map { it.first to Color.BLACK }

    override fun onChoice(index: Int) {
        callback.onSelect(index)
        dismiss()
    }
}
