package login

import com.dalriria.wallpaper.ui.login.LoginActivity
import kotlinx.coroutines.CoroutineScope
import databinding.ActivityLoginBinding
import kotlin.coroutines.Continuation

/** Signs in with the typed phone and code; the result goes to the view model's loginLiveData. */
class PhoneLoginAction(private val activity: LoginActivity, private val binding: ActivityLoginBinding, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.login(binding.phoneInput.text.toString(), binding.codeInput.text.toString())
        binding.loginButton.isClickable = true
    }
}
