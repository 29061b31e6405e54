/*
 * Binds the video-ring screen's layout. Each view is looked up once, when the binding is built, so
 * a view missing from activity_video_ring makes construction throw.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout activity_video_ring. */
class VideoRingBinding(private val root: View) : ViewBinding {
    /**
     * The included action bar gets its own binding over the view found by its id.
     */
    @JvmField val actionbar = LayoutActionbarBinding(root.findViewById(R.id.actionbar))
    @JvmField val switchVideoSound: SwitchCompat = root.findViewById(R.id.switch_video_sound)
    @JvmField val tvVideoSound: TextView = root.findViewById(R.id.tv_video_sound)

    override fun getRoot() = root

    companion object {
        /**
         * The layout is inflated with a null parent, so the root's layout params from the XML are
         * not applied until the root is attached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = VideoRingBinding(inflater.inflate(R.layout.activity_video_ring, null, false))
    }
}
