/*
 * Resolves the shared title bar's back icon, title and right-side text inside the view passed in,
 * which is the include's root. It has no inflate method, so an outer binding always supplies that
 * view.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout layout_actionbar, included as a settings screen's title bar. */
class LayoutActionbarBinding(private val root: View) : ViewBinding {
    @JvmField val ivActionbarBack: ImageView = root.findViewById(R.id.iv_actionbar_back)
    @JvmField val tvActionbarTitle: TextView = root.findViewById(R.id.tv_actionbar_title)
    @JvmField val tvActionbarContent: TextView = root.findViewById(R.id.tv_actionbar_content)
    /**
     * The same object as getRoot, exposed as a public field so Java can read it directly.
     */
    @JvmField val toolbar = root

    override fun getRoot() = root
}
