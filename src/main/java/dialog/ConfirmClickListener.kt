package dialog

import android.view.View
import pickerdialog.PickerDialogHelper

/** The colour dialog's confirm: hands on the selected colour and closes the dialog. */
class ConfirmClickListener(private val helper: PickerDialogHelper, private val callback: (Int) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        val dialog = helper.extra as ColorDialog
        callback(dialog.selected)
        dialog.dismiss()
    }
}
