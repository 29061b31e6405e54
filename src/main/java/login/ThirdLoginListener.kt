/*
 * Handles the WeChat and QQ sign-in buttons once the user agreement is ticked. WeChat returns a
 * code through the "WxLogin" event bus and QQ returns a token and openid to a listener. Either
 * answer becomes a ThirdPartyRes for the view model's thirdLogin.
 */
package login

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.repository.bean.ThirdPartyRes
import com.dalriria.wallpaper.ui.login.LoginActivity
import com.hjq.toast.Toaster
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import kotlinx.coroutines.launch
import databinding.ActivityLoginBinding
import org.json.JSONObject

/** Signing in with WeChat (0) or QQ (1); the app's answer goes to the server like a phone sign-in. */
class ThirdLoginListener(private val binding: ActivityLoginBinding, private val activity: LoginActivity, private val index: Int) :
    View.OnClickListener {

    /**
     * Set after the first WeChat tap, so repeated taps add no further observers.
     */
    private var awaitingWeChat = false

    private fun login(res: ThirdPartyRes) {
        activity.lifecycleScope.launch { activity.viewModel.thirdLogin(res) }
    }

    override fun onClick(v: View) {
        // Without the ticked agreement, neither login starts.
        if (!binding.agreeCheck.isChecked) {
            Toaster.show("请确认并勾选用户协议")
            return
        }
        if (index == 0) {
            if (!awaitingWeChat) {
                awaitingWeChat = true
                // The observer is tied to the activity's lifecycle; each code posted on "WxLogin"
                // starts one sign-in.
                LiveEventBus.get<String>("WxLogin").observe(activity) { code -> login(ThirdPartyRes("wx", null, null, code, null)) }
            }
            // Each tap sends a new authorisation request asking for the user-info scope.
            WXAPIFactory.createWXAPI(activity, activity.getString(R.string.wx_app_id), true)
                .sendReq(SendAuth.Req().apply { scope = "snsapi_userinfo"; state = "login" })
            return
        }
        val listener = object : IUiListener {
            override fun onComplete(response: Any?) {
                // optString gives an empty string for a missing token or openid.
                val json = response as JSONObject
                login(ThirdPartyRes("qq", json.optString("access_token"), json.optString("openid"), null, null))
            }

            override fun onError(error: UiError) = Toaster.show(error.errorMessage)

            override fun onCancel() = Toaster.show("已取消")
        }
        // Kept in the holder so that LoginActivity.onActivityResult can pass QQ's answer to this
        // listener.
        TencentHolder.listener = listener
        Tencent.createInstance(activity.getString(R.string.qq_app_id), activity).login(activity, "all", listener)
    }
}
