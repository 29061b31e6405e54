/*
 * Receives WeChat's callback intent, passes it to the WeChat SDK for dispatch, and closes at once.
 * Only a successful sign-in response is acted on.
 */
package com.dalriria.wallpaper.wxapi

import android.app.Activity
import android.os.Bundle
import com.dalriria.wallpaper.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** Where WeChat answers: a sign-in's code goes to the sign-in screen as the WxLogin event. */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), true).handleIntent(intent, this)
        // The activity shows nothing; it exists only to receive the callback.
        finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // errCode 0 means success. Other responses and failed sign-ins are dropped, and the code
        // is posted as a String on the WxLogin channel.
        if (resp is SendAuth.Resp && resp.errCode == 0) LiveEventBus.get<String>("WxLogin").post(resp.code)
    }
}
