/*
 * Binds the horizontal preview screen's title bar, tip image, two action buttons and pager. Every
 * view is looked up by id from the inflated root, once.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.dalriria.wallpaper.R

/** The binding of layout activity_img_pv_horizon. */
class ActivityImgPvHorizonBinding(private val root: View) : ViewBinding {
    @JvmField val titleBar = LayoutTitleBarBinding(root.findViewById(R.id.title_bar))
    @JvmField val ivTips: ImageView = root.findViewById(R.id.iv_tips)
    /**
     * Both action buttons are TextViews, so setting text or click listeners needs no cast.
     */
    @JvmField val btSetLock: TextView = root.findViewById(R.id.bt_set_lock)
    @JvmField val btSetScreen: TextView = root.findViewById(R.id.bt_set_screen)
    /**
     * A ViewPager2 shows nothing until an adapter is set on it, and the binding sets none.
     */
    @JvmField val viewPager: ViewPager2 = root.findViewById(R.id.view_pager)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityImgPvHorizonBinding(inflater.inflate(R.layout.activity_img_pv_horizon, null, false))
    }
}
