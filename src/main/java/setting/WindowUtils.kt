package setting

import android.app.Activity

object WindowUtils {
    /** Shows the activity over the keyguard, turning the screen on. */
    @JvmStatic
    fun showOnLockScreen(activity: Activity) {
        activity.setShowWhenLocked(true)
        activity.setTurnScreenOn(true)
    }
}
