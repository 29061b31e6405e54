package base

import android.app.Activity
import android.content.Intent
import android.view.View
import com.dalriria.wallpaper.ui.desktop.edit.MyWidgetActivity

/** The widget gallery's "我的小组件": opens My widgets. The Int is not read. */
class ActivityClickListener(index: Int, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) = activity.startActivity(Intent(activity, MyWidgetActivity::class.java))
}
