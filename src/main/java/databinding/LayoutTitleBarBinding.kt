/*
 * Finds the shared title bar's back icon, title and right-hand text by searching only within the
 * given included root view.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout layout_title_bar, included as a screen's title bar. */
class LayoutTitleBarBinding(private val root: View) : ViewBinding {
    @JvmField val ivBack: ImageView = root.findViewById(R.id.iv_back)
    @JvmField val tvTitle: TextView = root.findViewById(R.id.tv_title)
    @JvmField val tvRight: TextView = root.findViewById(R.id.tv_right)
    /**
     * titleLayout and getRoot return the same view.
     */
    @JvmField val titleLayout = root

    override fun getRoot() = root
}
