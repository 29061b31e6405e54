// Stand-in for WeChat's SDK, which is not rebuilt here: sendReq() answers a sign-in for the WeChat
// app by opening the app's WXEntryActivity with the code of this device's stand-in WeChat account.
package com.tencent.mm.opensdk.openapi

import android.content.Context
import android.content.Intent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import java.util.UUID

interface IWXAPIEventHandler {
    fun onReq(req: BaseReq)
    fun onResp(resp: BaseResp)
}

class IWXAPI internal constructor(private val context: Context) {

    fun sendReq(req: BaseReq): Boolean {
        if (req !is SendAuth.Req) return false
        val prefs = context.getSharedPreferences("wechat_standin", Context.MODE_PRIVATE)
        val account = prefs.getString("account", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("account", it).apply() }
        context.startActivity(Intent().setClassName(context, context.packageName + ".wxapi.WXEntryActivity")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("wx_code", account).putExtra("wx_state", req.state))
        return true
    }

    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler): Boolean {
        val code = intent.getStringExtra("wx_code") ?: return false
        handler.onResp(SendAuth.Resp().also { it.code = code; it.state = intent.getStringExtra("wx_state") })
        return true
    }
}

object WXAPIFactory {
    @JvmStatic
    fun createWXAPI(context: Context, appId: String, checkSignature: Boolean) = IWXAPI(context)
}
