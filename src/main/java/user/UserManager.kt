package user

import com.common.baselib.token.TokenBean
import com.dalriria.wallpaper.repository.bean.LoginBean
import com.google.gson.Gson
import prefs.PreferenceDelegate
import kotlin.reflect.KProperty

/** The signed-in user, kept across starts; null when signed out. */
object UserManager {

    @JvmField
    val preferenceDelegate = PreferenceDelegate<String?>("login_bean", null)

    private var loginJson by preferenceDelegate

    /** The properties by the index that the screens pass with preferenceDelegate. */
    @JvmField
    val PROPERTIES = arrayOf<KProperty<*>>(UserManager::loginBean, UserManager::loginJson)

    var loginBean: LoginBean?
        get() = loginJson?.let { Gson().fromJson(it, LoginBean::class.java) }
        set(value) {
            loginJson = value?.let { Gson().toJson(it) }
        }

    fun isLogin() = loginBean?.token != null

    fun getPhone() = loginBean?.phone

    /** The signed-in user's phone; a new one is kept with the user. */
    var userPhone: String?
        get() = getPhone()
        set(value) {
            loginBean = loginBean?.copy(phone = value)
        }

    fun getToken() = loginBean?.token

    /** Keeps a refreshed sign-in: the user in the bean's data, with the phone it was asked for. */
    fun setUserInfo(bean: TokenBean) {
        loginBean = Gson().fromJson(bean.data, LoginBean::class.java).copy(phone = bean.phone)
    }
}
