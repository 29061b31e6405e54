/*
 * Binds the search screen's back button, query field, keyword list, tab strip and result pager.
 * The binding only holds references; searching and paging are driven by its owner.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.cyvitix.common.widget.InViewPageTabLayout
import com.dalriria.wallpaper.R

/** The binding of layout activity_search. */
class ActivitySearchBinding(private val root: View) : ViewBinding {
    @JvmField val back: ImageView = root.findViewById(R.id.back)
    @JvmField val etSearch: EditText = root.findViewById(R.id.et_search)
    /**
     * The keyword list has no adapter or layout manager until the owner sets them.
     */
    @JvmField val rvSearchKey: RecyclerView = root.findViewById(R.id.rv_search_key)
    /**
     * An InViewPageTabLayout from the common widget library; the binding does not connect it to
     * vpList.
     */
    @JvmField val tlTab: InViewPageTabLayout = root.findViewById(R.id.tl_tab)
    @JvmField val vpList: ViewPager2 = root.findViewById(R.id.vp_list)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivitySearchBinding(inflater.inflate(R.layout.activity_search, null, false))
    }
}
