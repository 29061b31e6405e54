package login

import androidx.lifecycle.lifecycleScope
import com.dalriria.wallpaper.ui.login.LoginActivity
import kotlinx.coroutines.launch
import user.UserManager

/** The fast-login dialog's button: signs in again as the cached user. The Int is not read. */
class LoginCallback(index: Int, private val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        val user = UserManager.loginBean ?: return
        activity.lifecycleScope.launch { activity.viewModel.fastLogin(user) }
    }
}
