/*
 * Binds the home screen's top bar, search entry, image, pager and tabs, each found by id from the
 * inflated root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.dalriria.wallpaper.R
import com.google.android.material.tabs.TabLayout

/** The binding of layout activity_main. */
class ActivityMainBinding(private val root: View) : ViewBinding {
    /**
     * A plain View, not a nested binding, unlike the title bars of the other screens.
     */
    @JvmField val toolbar: View = root.findViewById(R.id.toolbar)
    @JvmField val tvSearch: TextView = root.findViewById(R.id.tv_search)
    @JvmField val ivBeanAd: ImageView = root.findViewById(R.id.iv_bean_ad)
    @JvmField val vpHome: ViewPager2 = root.findViewById(R.id.vp_home)
    /**
     * A Material TabLayout, unlike the InViewPageTabLayout of other screens. Any link between it
     * and vpHome must be made by its owner.
     */
    @JvmField val tabLayout: TabLayout = root.findViewById(R.id.tab_layout)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false))
    }
}
