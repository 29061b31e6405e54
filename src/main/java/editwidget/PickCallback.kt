/*
 * Takes an index picked in the colour or font dialog and stores it twice: as a plain index, and as
 * a wrapped live value whose observers update the editor.
 */
package editwidget

import com.dalriria.wallpaper.ui.desktop.edit.EditWidgetActivity
import shared.ColorType
import shared.FontType

/** A dialog's pick, by index: 0 the colour, 1 the font. */
class PickCallback(private val activity: EditWidgetActivity, private val index: Int) : (Int) -> Unit {
    override fun invoke(picked: Int) {
        val model = activity.viewModel
        // Any index other than 0 is treated as the font.
        if (index == 0) {
            model.colorIndex = picked
            model.colorData.value = ColorType(picked)
        } else {
            model.fontIndex = picked
            model.fontData.value = FontType(picked)
        }
    }
}
