package login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.LoginBean
import com.dalriria.wallpaper.repository.bean.Resource
import com.dalriria.wallpaper.repository.bean.ThirdPartyRes
import com.dalriria.wallpaper.repository.bean.runApi

/** The sign-in screen's requests; every way of signing in ends in loginLiveData. */
class LoginViewModel : ViewModel() {

    @JvmField
    val loginLiveData = lazy { MutableLiveData<Resource<LoginBean>>() }

    suspend fun sendCode(phone: String) = runApi { PaperHttpManager.service.sendCode(phone) }

    suspend fun login(phone: String, code: String) {
        loginLiveData.value.value = runApi { PaperHttpManager.service.login(phone, code) }
    }

    suspend fun thirdLogin(res: ThirdPartyRes) {
        loginLiveData.value.value = runApi {
            PaperHttpManager.service.thirdLogin(res.login_type, res.access_token, res.openid, res.code, res.unionid)
        }
    }

    /** Signs in again as the cached user, if the server still knows its token. */
    suspend fun fastLogin(user: LoginBean) {
        loginLiveData.value.value = runApi { PaperHttpManager.service.userInfo(user.token ?: "") }
    }
}
