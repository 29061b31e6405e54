// Stand-in for Tencent's QQ sign-in SDK (com.tencent.tauth), which is not rebuilt here: login()
// opens AuthActivity, which answers for the QQ app with this device's stand-in QQ account; logout()
// has no session to end.
package com.tencent.tauth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.connect.common.UIListenerManager
import org.json.JSONObject
import java.util.UUID

interface IUiListener {
    fun onComplete(response: Any?)
    fun onError(error: UiError)
    fun onCancel()
}

class UiError(@JvmField val errorCode: Int, @JvmField val errorMessage: String?, @JvmField val errorDetail: String?)

class Tencent private constructor(private val appId: String) {

    fun login(activity: Activity, scope: String, listener: IUiListener): Int {
        UIListenerManager.getInstance().setListenerWithAction("action_login", listener)
        activity.startActivityForResult(Intent(activity, AuthActivity::class.java).putExtra("appid", appId), 11101)
        return 0
    }

    /** Ends the QQ session: the stand-in keeps none, so there is nothing to end. */
    fun logout(context: Context) {
    }

    companion object {
        @JvmStatic
        fun createInstance(appId: String, context: Context) = Tencent(appId)
    }
}

/** The QQ app's answer to a sign-in: the stand-in account of this device, with a fresh token. */
class AuthActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = getSharedPreferences("qq_standin", MODE_PRIVATE)
        val openid = prefs.getString("openid", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("openid", it).apply() }
        val response = JSONObject().put("ret", 0).put("openid", openid).put("access_token", UUID.randomUUID().toString())
        setResult(RESULT_OK, Intent().putExtra("key_action", "action_login").putExtra("key_error_code", 0)
            .putExtra("key_response", response.toString()))
        finish()
    }
}
