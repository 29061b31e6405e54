package dialog

import android.content.Context
import databinding.DialogColorBinding
import editwidget.WidgetInitializers

/** The widget's text colour: a swatch each; its confirm (ConfirmClickListener) takes the selected one. */
class ColorDialog(context: Context, selected: Int, binding: DialogColorBinding) : ChoiceDialog(context, selected, binding, binding.llColors) {
    override val choices get() = WidgetInitializers.STYLE().map { "●" to it }
}
