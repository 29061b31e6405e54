package pickerdialog

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import databinding.DialogColorBinding
import databinding.DialogFontBinding
import fontpick.FontSelectCallback

/**
 * Builds the colour dialog (no callback: extra then holds the dialog) or the font dialog (extra holds
 * the callback, as a FontSelectCallback), opening on the selected choice.
 */
class PickerDialogHelper @JvmOverloads constructor(activity: Activity, @JvmField val selected: Int, callback: ((Int) -> Unit)? = null) {
    @JvmField
    val context = activity

    @JvmField
    var extra: Any? = callback?.let { FontSelectCallback { index -> it(index) } }

    @JvmField
    val bindingLazy: Lazy<ViewBinding> = lazy {
        val inflater = LayoutInflater.from(activity)
        if (callback == null) DialogColorBinding.inflate(inflater) else DialogFontBinding.inflate(inflater)
    }

    fun getBinding() = bindingLazy.value as DialogColorBinding
}
