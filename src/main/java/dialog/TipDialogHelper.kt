package dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import databinding.DialogTipBinding

/** The editor's tip: its binding and, once made, the dialog. The Int is not read. */
class TipDialogHelper(activity: Activity, index: Int) {
    @JvmField
    val context = activity

    @JvmField
    val bindingLazy = lazy { DialogTipBinding.inflate(LayoutInflater.from(activity)) }

    @JvmField
    var dialog: Dialog? = null
}
