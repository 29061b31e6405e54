package observer

import android.view.View
import androidx.lifecycle.Observer
import com.dalriria.wallpaper.ui.me.set.SettingActivity
import databinding.SettingBinding
import user.UserManager

/** The settings' sign-out row follows the sign-in: shown (and clickable) only while signed in. The Int is not read. */
class LoginChangeListener(index: Int, private val activity: SettingActivity) : Observer<Any> {
    override fun onChanged(value: Any) {
        val logout = (activity.binding as SettingBinding).tvLogout
        val login = UserManager.isLogin()
        if (login) logout.setOnClickListener(activity)
        logout.visibility = if (login) View.VISIBLE else View.GONE
    }
}
