/*
 * Binds the preview screen's back button, placeholder image and pager, resolving each id once from
 * the inflated root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.dalriria.wallpaper.R

/** The binding of layout activity_preview. */
class ActivityPreviewBinding(private val root: View) : ViewBinding {
    @JvmField val ivBack: ImageView = root.findViewById(R.id.iv_back)
    /**
     * A separate ImageView from the pager. The binding neither shows nor hides it.
     */
    @JvmField val ivPlaceholder: ImageView = root.findViewById(R.id.iv_placeholder)
    @JvmField val vpPreview: ViewPager2 = root.findViewById(R.id.vp_preview)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityPreviewBinding(inflater.inflate(R.layout.activity_preview, null, false))
    }
}
