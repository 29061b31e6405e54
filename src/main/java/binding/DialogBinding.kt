/*
 * Holds the inflated dialog layout and looks up its message text and its cancel and confirm
 * buttons once, when the binding is built.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout dialog. */
class DialogBinding(private val root: View) : ViewBinding {
    @JvmField val content: TextView = root.findViewById(R.id.content)
    @JvmField val cancelButton: TextView = root.findViewById(R.id.cancel_button)
    @JvmField val confirmButton: TextView = root.findViewById(R.id.confirm_button)

    override fun getRoot() = root

    companion object {
        /**
         * The root is inflated with no parent, so the caller attaches it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = DialogBinding(inflater.inflate(R.layout.dialog, null, false))
    }
}
