package d9

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import o7.DialogPhoneBinding

/** The fast-login dialog's parts: its binding and, once made, the dialog. The Int is the shrinker's lambda index. */
class PhoneDialogState(@JvmField val context: Context, index: Int) {

    @JvmField
    val binding: Lazy<DialogPhoneBinding> = lazy { DialogPhoneBinding.inflate(LayoutInflater.from(context)) }

    @JvmField
    var dialog: Dialog? = null
}
