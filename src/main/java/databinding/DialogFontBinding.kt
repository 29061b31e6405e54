/*
 * Binds the font dialog's single LinearLayout container. The lookup happens once, when the binding
 * is constructed from an unattached root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout dialog_font. */
class DialogFontBinding(private val root: View) : ViewBinding {
    @JvmField val llFonts: LinearLayout = root.findViewById(R.id.ll_fonts)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = DialogFontBinding(inflater.inflate(R.layout.dialog_font, null, false))
    }
}
