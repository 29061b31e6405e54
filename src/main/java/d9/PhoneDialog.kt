package d9

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import o7.DialogPhoneBinding

/** The fast-login dialog; it closes with the screen that observes it. */
class PhoneDialog(context: Context, binding: DialogPhoneBinding) : Dialog(context), DefaultLifecycleObserver {
    init {
        setContentView(binding.root)
    }

    override fun onDestroy(owner: LifecycleOwner) = dismiss()
}
