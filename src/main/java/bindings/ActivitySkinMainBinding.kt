/*
 * Binds activity_skin_main: an included title bar, a switch, a tab layout and a ViewPager2, each
 * found once by id when the binding is built.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.cyvitix.common.widget.InViewPageTabLayout
import com.dalriria.wallpaper.R
import databinding.LayoutTitleBarBinding

/** The binding of layout activity_skin_main. */
class ActivitySkinMainBinding(private val root: View) : ViewBinding {
    @JvmField val toolbar = LayoutTitleBarBinding(root.findViewById(R.id.toolbar))
    @JvmField val switchSkin: SwitchCompat = root.findViewById(R.id.switch_skin)
    /**
     * Nothing here links the tab layout to the pager; the binding only exposes both views.
     */
    @JvmField val tabLayout: InViewPageTabLayout = root.findViewById(R.id.tab_layout)
    @JvmField val viewPager: ViewPager2 = root.findViewById(R.id.view_pager)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivitySkinMainBinding(inflater.inflate(R.layout.activity_skin_main, null, false))
    }
}
