/*
 * Binds the category screen's title bar and list, looking both up from the inflated root when the
 * binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout activity_all_category. */
class ActivityAllCategoryBinding(private val root: View) : ViewBinding {
    /**
     * LayoutToolbarBinding searches only inside the view with id toolbar, so its back and title
     * are taken from that subtree.
     */
    @JvmField val toolbar = LayoutToolbarBinding(root.findViewById(R.id.toolbar))
    @JvmField val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityAllCategoryBinding(inflater.inflate(R.layout.activity_all_category, null, false))
    }
}
