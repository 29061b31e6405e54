package dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/** A spinner over the screen while something loads. */
class LoadingDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
