/*
 * Binds the tip dialog's layout and its single TextView button, found once when the binding is
 * created.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout dialog_tip. */
class DialogTipBinding(private val root: View) : ViewBinding {
    @JvmField val tvKnow: TextView = root.findViewById(R.id.tv_know)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = DialogTipBinding(inflater.inflate(R.layout.dialog_tip, null, false))
    }
}
