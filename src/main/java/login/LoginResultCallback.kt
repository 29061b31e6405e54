package login

import com.dalriria.wallpaper.repository.bean.LoginBean
import com.dalriria.wallpaper.repository.bean.Resource
import com.dalriria.wallpaper.ui.login.LoginActivity
import com.hjq.toast.Toaster
import com.jeremyliao.liveeventbus.LiveEventBus
import user.UserManager

/** A sign-in's result: saves the user, tells the app and closes the screen, or shows why it failed. The Int is not read. */
class LoginResultCallback(index: Int, private val activity: LoginActivity) : (Resource<LoginBean>) -> Unit {
    override fun invoke(result: Resource<LoginBean>) {
        if (!result.isOk) {
            Toaster.show(result.msg)
            return
        }
        UserManager.loginBean = result.requiredData()
        LiveEventBus.get<Boolean>("LoginChange").post(true)
        activity.finish()
    }
}
