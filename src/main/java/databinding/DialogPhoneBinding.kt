/*
 * Binds the phone dialog's text and confirm button, both found by id from the inflated root.
 * Construction fails if either id is missing.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout dialog_phone. */
class DialogPhoneBinding(private val root: View) : ViewBinding {
    @JvmField val phoneText: TextView = root.findViewById(R.id.phone_text)
    @JvmField val confirmButton: TextView = root.findViewById(R.id.confirm_button)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = DialogPhoneBinding(inflater.inflate(R.layout.dialog_phone, null, false))
    }
}
