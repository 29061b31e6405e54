package dialog

import android.view.View

/** A bound dialog's button: closes the dialog, then runs the callback. The Int is not read. */
class BindingDialogClick(private val state: BindingDialogState, index: Int, private val callback: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        state.dialog?.dismiss()
        callback()
    }
}
