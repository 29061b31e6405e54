package main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalriria.wallpaper.repository.bean.LoginBean
import kotlinx.coroutines.Job

/** The home screen's state: the signed-in user. */
class MainVM : ViewModel() {

    val userBeanLD = MutableLiveData<LoginBean>()

    var gcUtil: Job? = null

    /** Fetches the signed-in user into userBeanLD; the network client and the user's state come with the sign-in issue. */
    fun getUserInfo() {}
}
