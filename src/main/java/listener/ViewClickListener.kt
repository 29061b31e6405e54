package listener

import android.app.Activity
import android.view.View

/** A title bar's back button: closes the screen. The Int is the shrinker's lambda index. */
class ViewClickListener(index: Int, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) = activity.finish()
}
