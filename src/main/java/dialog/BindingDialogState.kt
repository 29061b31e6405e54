package dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import databinding.CacheDialogBinding
import databinding.DialogPhoneBinding

/**
 * A bound dialog's parts: its binding and, once made, the dialog. The Int picks the
 * binding: 1 is the settings' cache dialog, any other the fast-login dialog.
 */
class BindingDialogState(@JvmField val context: Context, index: Int) {

    @JvmField
    val binding: Lazy<ViewBinding> = lazy {
        val inflater = LayoutInflater.from(context)
        if (index == 1) CacheDialogBinding.inflate(inflater) else DialogPhoneBinding.inflate(inflater)
    }

    @JvmField
    var dialog: Dialog? = null
}
