package setting

import androidx.media3.exoplayer.ExoPlayer
import com.dalriria.wallpaper.ui.me.set.LockScreenActivity
import databinding.LockScreenBinding

/** The lock screen's lazies, by index: 0 its binding, 1 its player. */
class LockScreenInit(private val activity: LockScreenActivity, private val index: Int) : () -> Any {
    override fun invoke(): Any =
        if (index == 0) LockScreenBinding.inflate(activity.layoutInflater) else ExoPlayer.Builder(activity).build()
}
