/*
 * Binds the task center screen: a title bar, then a title, a background view and a LinearLayout
 * for each of the two sections. Views are found by id once at construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout activity_task_center. */
class ActivityTaskCenterBinding(private val root: View) : ViewBinding {
    /**
     * A LayoutTitleBarBinding found under id toolbar, so its titleLayout field and its getRoot are
     * that same view.
     */
    @JvmField val toolbar = LayoutTitleBarBinding(root.findViewById(R.id.toolbar))
    @JvmField val tvDayTitle: TextView = root.findViewById(R.id.tv_day_title)
    @JvmField val bgDay: View = root.findViewById(R.id.bg_day)
    /**
     * Only the LinearLayout type is exposed, so children can be added or removed through it
     * without a cast. llItemOther is the same.
     */
    @JvmField val llItem: LinearLayout = root.findViewById(R.id.ll_item)
    @JvmField val tvOtherTitle: TextView = root.findViewById(R.id.tv_other_title)
    @JvmField val bgOther: View = root.findViewById(R.id.bg_other)
    @JvmField val llItemOther: LinearLayout = root.findViewById(R.id.ll_item_other)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityTaskCenterBinding(inflater.inflate(R.layout.activity_task_center, null, false))
    }
}
