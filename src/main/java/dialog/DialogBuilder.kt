package dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import binding.DialogBinding
import shared.DialogClickListener

/**
 * Builds the app's message dialog: a message, a cancel button (it closes the dialog) and a positive button.
 * The Int is not read.
 */
class DialogBuilder(context: Context, mask: Int) {

    @JvmField
    val bindingLazy: Lazy<DialogBinding> = lazy {
        DialogBinding.inflate(LayoutInflater.from(context)).apply { cancelButton.setOnClickListener { dismiss() } }
    }

    @JvmField
    var cancelable = true

    private var dialog: Dialog? = null

    fun setMessage(message: CharSequence) {
        bindingLazy.value.content.text = message
    }

    /** A null text keeps the button's own. */
    fun setPositiveButton(text: String?, listener: () -> Unit) {
        text?.let { bindingLazy.value.confirmButton.text = it }
        bindingLazy.value.confirmButton.setOnClickListener(DialogClickListener(listener, this, 0))
    }

    fun create(activity: Activity): Dialog = Dialog(activity).also {
        it.setContentView(bindingLazy.value.root)
        it.setCancelable(cancelable)
        dialog = it
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
