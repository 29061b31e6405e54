/*
 * Binds the person screen fragment's back button, list and scroll-to-top control, all found by id
 * from the inflated root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout fragment_video_pv_person. */
class FragmentVideoPvPersonBinding(private val root: View) : ViewBinding {
    @JvmField val ivBack: ImageView = root.findViewById(R.id.iv_back)
    @JvmField val rvList: RecyclerView = root.findViewById(R.id.rv_list)
    @JvmField val cvScrollTop: View = root.findViewById(R.id.cv_scroll_top)

    override fun getRoot() = root

    companion object {
        /**
         * The layout is inflated with no parent, so the root's layout_width and layout_height from
         * the XML are not applied until it is added to a container.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = FragmentVideoPvPersonBinding(inflater.inflate(R.layout.fragment_video_pv_person, null, false))
    }
}
