/*
 * Binds the settings screen's title bar and its rows of TextViews for video, cache, lock,
 * feedback, account, help and logout. Each row is found by id once, from an unattached root the
 * caller must display. The binding sets no text or listeners.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout activity_setting. */
class SettingBinding(private val root: View) : ViewBinding {
    @JvmField val actionbar = LayoutActionbarBinding(root.findViewById(R.id.actionbar))
    @JvmField val tvVideo: TextView = root.findViewById(R.id.tv_video)
    @JvmField val tvCache: TextView = root.findViewById(R.id.tv_cache)
    /**
     * A separate TextView from tvCache. The binding never writes a size into it.
     */
    @JvmField val tvCacheSize: TextView = root.findViewById(R.id.tv_cache_size)
    @JvmField val tvLock: TextView = root.findViewById(R.id.tv_lock)
    @JvmField val tvFeedback: TextView = root.findViewById(R.id.tv_feedback)
    @JvmField val tvAccount: TextView = root.findViewById(R.id.tv_account)
    @JvmField val tvHelp: TextView = root.findViewById(R.id.tv_help)
    @JvmField val tvLogout: TextView = root.findViewById(R.id.tv_logout)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = SettingBinding(inflater.inflate(R.layout.activity_setting, null, false))
    }
}
