package com.dalriria.wallpaper.ui.me.info

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.LoginBean
import com.dalriria.wallpaper.repository.bean.runApi
import kotlinx.coroutines.launch
import user.UserManager

/** The profile that the user saves. */
data class UpdateBo(val username: String, val userImage: String, val signature: String)

/** Sends the profile to the server, then calls success or failure. */
fun AppCompatActivity.updateUserInfo(bo: UpdateBo, success: () -> Unit, failure: () -> Unit) {
    lifecycleScope.launch {
        val result = runApi { PaperHttpManager.service.updateUser(UserManager.getToken(), bo.username, bo.userImage, bo.signature) }
        if (result.isOk) success() else failure()
    }
}

/** Keeps the user as the signed-in one. */
fun insertBean(context: Context, bean: LoginBean) {
    UserManager.loginBean = bean
}
