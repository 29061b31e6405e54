/*
 * Binds the ranking screen's title bar, a RadioGroup of tabs and a pager, all found by id when the
 * binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.dalriria.wallpaper.R

/** The binding of layout activity_rank_album. */
class ActivityRankAlbumBinding(private val root: View) : ViewBinding {
    @JvmField val toolbar = LayoutToolbarBinding(root.findViewById(R.id.toolbar))
    /**
     * A RadioGroup keeps at most one child checked, and getCheckedRadioButtonId returns -1 when
     * none is.
     */
    @JvmField val tabGroup: RadioGroup = root.findViewById(R.id.tab_group)
    @JvmField val viewPager: ViewPager2 = root.findViewById(R.id.view_pager)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityRankAlbumBinding(inflater.inflate(R.layout.activity_rank_album, null, false))
    }
}
