/*
 * Binds activity_permission: an included title bar and the text views tv_accessibility, tv_overlay
 * and tv_usage, each found once by id when the binding is built.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R
import databinding.LayoutTitleBarBinding

/** The binding of layout activity_permission. */
class ActivityPermissionBinding(private val root: View) : ViewBinding {
    /**
     * Wraps the included title bar's root in LayoutTitleBarBinding, the same way the other
     * screens' bindings treat their toolbars.
     */
    @JvmField val toolbar = LayoutTitleBarBinding(root.findViewById(R.id.toolbar))
    @JvmField val tvAccessibility: TextView = root.findViewById(R.id.tv_accessibility)
    @JvmField val tvOverlay: TextView = root.findViewById(R.id.tv_overlay)
    @JvmField val tvUsage: TextView = root.findViewById(R.id.tv_usage)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityPermissionBinding(inflater.inflate(R.layout.activity_permission, null, false))
    }
}
