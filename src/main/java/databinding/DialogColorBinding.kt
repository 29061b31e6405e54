/*
 * Binds the color dialog's row container and confirm button, each resolved by id once from the
 * inflated root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout dialog_color. */
class DialogColorBinding(private val root: View) : ViewBinding {
    /**
     * The binding fills nothing; any children beyond those in the XML are added by the owner.
     */
    @JvmField val llColors: LinearLayout = root.findViewById(R.id.ll_colors)
    @JvmField val tvConfirm: TextView = root.findViewById(R.id.tv_confirm)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = DialogColorBinding(inflater.inflate(R.layout.dialog_color, null, false))
    }
}
