package login

import android.widget.TextView
import com.dalriria.wallpaper.ui.login.LoginActivity
import com.hjq.toast.Toaster
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/** Asks the server to text a code to the typed phone, then counts down on the button before it can be pressed again. */
class SendCodeAction(private val activity: LoginActivity, private val view: TextView, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val phone = activity.binding.phoneInput.text.toString()
        val result = activity.viewModel.sendCode(phone)
        if (!result.isOk) {
            Toaster.show(result.msg)
            view.isClickable = true
            return
        }
        Toaster.show("验证码已发送")
        for (second in 60 downTo 1) {
            view.text = "${second}s"
            delay(1000)
        }
        view.text = "获取验证码"
        view.isClickable = true
    }
}
