/*
 * Shows the editor's bottom tip. The binding must be set before the dialog is first created, since
 * onCreate reads it with !!. Any dismissal records the tip as shown, whether by the button, a back
 * press or the observed screen's destruction.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import databinding.DialogTipBinding
import prefs.AppPrefs

/** The editor's tip on how to add a widget; once dismissed it shows no more. */
class TipDialog(context: Context, themeRes: Int) : Dialog(context, themeRes), DefaultLifecycleObserver {
    @JvmField
    var binding: DialogTipBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super<Dialog>.onCreate(savedInstanceState)
        setContentView(binding!!.root)
        window?.setGravity(Gravity.BOTTOM)
        binding!!.tvKnow.setOnClickListener { dismiss() }
        setOnDismissListener { AppPrefs.tipShown = true }
    }

    override fun onDestroy(owner: LifecycleOwner) = dismiss()
}
