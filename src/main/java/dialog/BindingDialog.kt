package dialog

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

/** A bound dialog (fast login, the settings' cache); it closes with the screen that observes it. */
class BindingDialog(context: Context, binding: ViewBinding) : Dialog(context), DefaultLifecycleObserver {
    init {
        setContentView(binding.root)
    }

    override fun onDestroy(owner: LifecycleOwner) = dismiss()
}
