/*
 * Binds activity_invite_user: the title bar included under id toolbar, text views for the reward
 * and the count, and the invite-now view, each found once by id.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R
import databinding.LayoutTitleBarBinding

/** The binding of layout activity_invite_user. */
class ActivityInviteUserBinding(private val root: View) : ViewBinding {
    /**
     * The included title bar gets its own binding, built on the view found under this id, so its
     * children are looked up inside it.
     */
    @JvmField val toolbar = LayoutTitleBarBinding(root.findViewById(R.id.toolbar))
    @JvmField val tvReward: TextView = root.findViewById(R.id.tv_reward)
    @JvmField val tvCount: TextView = root.findViewById(R.id.tv_count)
    @JvmField val inviteNow: View = root.findViewById(R.id.invite_now)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityInviteUserBinding(inflater.inflate(R.layout.activity_invite_user, null, false))
    }
}
