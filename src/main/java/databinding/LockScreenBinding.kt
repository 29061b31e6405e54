/*
 * Binds the lock screen's clock, lunar date, date, picture and video player, each found by id
 * once. It does not implement ViewBinding, so root is exposed as a public field instead of through
 * getRoot.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyvitix.myvideoplayer.view.MyPlayerView
import com.dalriria.wallpaper.R

/** The binding of layout activity_lock_screen. */
class LockScreenBinding(@JvmField val root: View) {
    @JvmField val tvTime: TextView = root.findViewById(R.id.tv_time)
    @JvmField val tvLunarDate: TextView = root.findViewById(R.id.tv_lunar_date)
    @JvmField val tvDate: TextView = root.findViewById(R.id.tv_date)
    @JvmField val picLockPaper: ImageView = root.findViewById(R.id.pic_lock_paper)
    /**
     * Cast to MyPlayerView from the player library. A view of another class under this id makes
     * construction throw a ClassCastException.
     */
    @JvmField val videoPlayer: MyPlayerView = root.findViewById(R.id.video_player)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = LockScreenBinding(inflater.inflate(R.layout.activity_lock_screen, null, false))
    }
}
