/*
 * Binds one task row's title, button and tip image. Each view is looked up by id in that row's own
 * root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout item_task. */
class ItemTaskBinding(private val root: View) : ViewBinding {
    @JvmField val tvTitle: TextView = root.findViewById(R.id.tv_title)
    @JvmField val tvBtn: TextView = root.findViewById(R.id.tv_btn)
    @JvmField val ivTip: ImageView = root.findViewById(R.id.iv_tip)

    override fun getRoot() = root

    companion object {
        /**
         * With a null parent the row root's layout_ attributes are dropped, so default layout
         * params apply once it is added to a container.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ItemTaskBinding(inflater.inflate(R.layout.item_task, null, false))
    }
}
