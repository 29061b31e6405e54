package main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.LoginBean
import com.dalriria.wallpaper.repository.bean.runApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import user.UserManager

/** The home screen's state: the signed-in user. */
class MainVM : ViewModel() {

    val userBeanLD = MutableLiveData<LoginBean>()

    var job: Job? = null

    /** Fetches the signed-in user from the server into userBeanLD and the user's state; nothing when signed out. */
    fun getUserInfo() {
        val token = UserManager.loginBean?.token ?: return
        viewModelScope.launch {
            val result = runApi { PaperHttpManager.service.userInfo(token) }
            if (result.isOk) {
                UserManager.loginBean = result.requiredData()
                userBeanLD.value = result.requiredData()
            }
        }
    }
}
