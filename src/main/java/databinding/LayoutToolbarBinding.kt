package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout layout_toolbar, included as a page's title bar. */
class LayoutToolbarBinding(private val root: View) : ViewBinding {
    @JvmField val back: ImageView = root.findViewById(R.id.back)
    @JvmField val title: TextView = root.findViewById(R.id.title)

    override fun getRoot() = root
}
