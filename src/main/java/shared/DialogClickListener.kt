package shared

import android.view.View
import dialog.DialogBuilder

/** A dialog button's click: dismisses the dialog, then runs the listener. The Int is not read. */
class DialogClickListener(private val listener: () -> Unit, private val builder: DialogBuilder, index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        builder.dismiss()
        listener()
    }
}
