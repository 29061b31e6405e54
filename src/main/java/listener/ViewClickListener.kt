package listener

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import base.BaseApplication

/**
 * A settings screen's click, by index: 3 opens the system's security settings,
 * 15 (the sign-out dialog's confirm) signs out and tells the app; every other index closes the screen.
 */
class ViewClickListener(private val index: Int, private val activity: Activity) : View.OnClickListener, () -> Unit {
    override fun onClick(v: View) = invoke()

    override fun invoke() = when (index) {
        3 -> activity.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
        15 -> (activity.application as BaseApplication).logout()
        else -> activity.finish()
    }
}
