/*
 * Binds the desktop widget screen's title bar, tab strip and pager, all found by id in the freshly
 * inflated tree.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.cyvitix.common.widget.InViewPageTabLayout
import com.dalriria.wallpaper.R

/** The binding of layout activity_desktop_widget. */
class ActivityDesktopWidgetBinding(private val root: View) : ViewBinding {
    /**
     * The title bar layout is found here under id title. LayoutTitleBarBinding then resolves
     * ivBack, tvTitle and tvRight inside it.
     */
    @JvmField val title = LayoutTitleBarBinding(root.findViewById(R.id.title))
    @JvmField val tabLayout: InViewPageTabLayout = root.findViewById(R.id.tab_layout)
    @JvmField val viewPager: ViewPager2 = root.findViewById(R.id.view_pager)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityDesktopWidgetBinding(inflater.inflate(R.layout.activity_desktop_widget, null, false))
    }
}
