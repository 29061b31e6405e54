/*
 * Holds the inflated activity_guide_auto layout and its action button, a TextView found by id when
 * the binding is built.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout activity_guide_auto. */
class ActivityGuideAutoBinding(private val root: View) : ViewBinding {
    @JvmField val actionButton: TextView = root.findViewById(R.id.action_button)

    override fun getRoot() = root

    companion object {
        /**
         * The root comes back without a parent; the caller adds it to a window or container.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityGuideAutoBinding(inflater.inflate(R.layout.activity_guide_auto, null, false))
    }
}
