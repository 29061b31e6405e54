package common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalriria.wallpaper.ui.me.set.LockScreenActivity

/** The lock screen's clock: each minute tick, time set and time-zone change shows the time again. The Int is not read. */
class TimeReceiver(index: Int, private val activity: LockScreenActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = activity.updateTime()
}
