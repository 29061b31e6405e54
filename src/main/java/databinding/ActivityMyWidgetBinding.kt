/*
 * Binds the widget list screen's title bar and RecyclerView, both found from the root when
 * constructed.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout activity_my_widget. */
class ActivityMyWidgetBinding(private val root: View) : ViewBinding {
    /**
     * The title bar layout is found under id title here, as on the desktop widget screen.
     */
    @JvmField val title = LayoutTitleBarBinding(root.findViewById(R.id.title))
    @JvmField val rvList: RecyclerView = root.findViewById(R.id.rv_list)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityMyWidgetBinding(inflater.inflate(R.layout.activity_my_widget, null, false))
    }
}
