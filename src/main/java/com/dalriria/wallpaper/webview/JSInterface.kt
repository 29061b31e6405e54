/*
 * Receives calls from page script as a function name, a string argument and the name of a JS
 * callback. The method dispatches on that name to navigate, finish activities, report app or user
 * info back to the page, or count recharges. Results never come back through the return value.
 * Instead they are posted to the webview and delivered by calling the page function named in
 * callback.
 */
package com.dalriria.wallpaper.webview

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.JavascriptInterface
import com.jeremyliao.liveeventbus.LiveEventBus

import com.alibaba.fastjson.JSON
import com.common.baselib.router.HyRouter
import com.common.baselib.util.SpUtil
import com.common.x5webview.RefreshWebview
import com.dalriria.wallpaper.R
import base.BaseApplication as MainApplication
import com.dalriria.wallpaper.consts.Consts
import com.dalriria.wallpaper.statistics.StatisticsReq

import org.json.JSONObject
import user.UserManager

/**
 * webview may be null. In that case calls that need to answer the page are only logged.
 */
class JSInterface(private val webview: RefreshWebview?) {
    private val TAG = "JSInterface"
    /**
     * Page script can call this method, but it can't call the class's other members. Work on the
     * webview is posted rather than done inline.
     */
    @JavascriptInterface
    fun jsCallNative(funName: String?, args: String?, callback: String?): String {
        Log.i(TAG,"jsCallNative funName: $funName args: $args callback $callback" )
        // An unknown or null funName matches no branch and does nothing.
        when (funName) {
            "openWebview" -> {
                val bundle = Bundle()
                bundle.putString("args", args)
                val app = MainApplication.mAppContext
                if (app != null) {
                    // If there is no app context, the navigation is skipped silently. The raw args
                    // string is passed on under the "args" extra.
                    HyRouter.create("/page/webview").addExtras(bundle).open(app)
                }
            }
            "openLogin" -> {
                val bundle = Bundle()
                bundle.putString("args", args)
                val app = MainApplication.mAppContext
                if (app != null) {
                    HyRouter.create("/page/login").addExtras(bundle).open(app)
                }
            }
            "switchMovieTab" ->{
                 // This only acts when the top activity is a WebviewActivity. It switches the main
                 // screen to tab 0 and closes the web page.
                 val currentActivity = MainApplication.mAppContext?.top_activity
                if (currentActivity is WebviewActivity) {
                    currentActivity.runOnUiThread {
                        LiveEventBus.get<Int>("MainTab").post(0)
                        currentActivity.finish()
                    }
                }
            }
            "finishActivity" ->{
                // Unlike the branches above, this one expects mAppContext to be set, because !!
                // throws otherwise.
                MainApplication.mAppContext!!.top_activity?.finish()
            }
            "getAppInfo" -> {
                val req = StatisticsReq()
                val map = HashMap<String,String>()
                // Null fields become empty strings, so the page always gets all three keys, for
                // example {"channel":"","appver":"","mid":""}.
                map["channel"] = req.channel ?: ""
                map["appver"] = req.appver ?: ""
                map["mid"] = req.mid ?: ""
                val jsonStr = JSONObject(map).toString()
                Log.i(TAG, "GETAPPINFO jsonStr: $jsonStr")
                if (!callback.isNullOrEmpty() && webview != null) {
                    webview.post {
                        // the JSON is passed as a quoted JS string literal
                        webview.evaluateJavascript("javascript:$callback(${JSONObject.quote(jsonStr)})",null)
                    }
                }
            }
            "getUserinfo" -> {
                if (!callback.isNullOrEmpty()) {
                    val userInfo = UserManager.loginBean
                    // The page gets "{}" when no user is signed in.
                    var jsonStr = "{}"
                    if (userInfo != null) {
                        jsonStr = JSON.toJSONString(userInfo)
                        // The login bean is round-tripped through a map so that its "data" entry
                        // can be blanked before it is sent.
                        val data = JSON.parseObject(jsonStr, HashMap::class.java) as HashMap<String, String>
                        data["data"] = ""
                        jsonStr = JSON.toJSONString(data)
                    }
                    Log.i(TAG, "GETUSERINFO jsonStr: $jsonStr")
                    if (webview != null) {
                        webview.post {
                            // Only the app's own page (the scheme and host of R.string.diy_url) is given
                            // the user; any other page gets "{}", as when nobody is signed in.
                            val own = Uri.parse(webview.context.getString(R.string.diy_url))
                            // A page with no URL parses to an empty Uri. Its scheme and host won't
                            // match those of the app's own page.
                            val page = Uri.parse(webview.url.orEmpty())
                            val answer = if (page.scheme == own.scheme && page.host == own.host) jsonStr else "{}"
                            // the JSON is passed as a quoted JS string literal
                            webview.evaluateJavascript("javascript:$callback(${JSONObject.quote(answer)})",null)
                        }
                    }
                }
            }
            "userRechargeSuccess" ->{
                // A count of -1 turns counting off. Otherwise the count goes up and is saved under
                // "TASK_RECHARGE_DONE", so a count of 2 becomes 3 and 3 is stored.
                if (Consts.DO_TASK_RECHARGE_COUNT != -1) {
                    Consts.DO_TASK_RECHARGE_COUNT++
                    SpUtil.getInstace().save("TASK_RECHARGE_DONE",
                        Consts.DO_TASK_RECHARGE_COUNT
                    )
                }
            }
        }
        // The return value is always empty. Data goes back to the page only through callback.
        return ""
    }
}
