package com.dalriria.wallpaper.jpush

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.common.baselib.constant.Constant
import com.common.baselib.customview.BaseModelBean
import com.common.baselib.model.MvvmNetworkObserver
import com.common.baselib.util.SpUtil
import com.common.network.observer.BaseObserver
import com.dalriria.wallpaper.activity.SplashActivity
import base.BaseApplication as MainApplication
import com.dalriria.wallpaper.consts.Consts
import com.dalriria.wallpaper.network.PaperHttpManager

class PushMessageReceiver : JPushMessageReceiver() {
    override fun onMessage(context: Context, customMessage: CustomMessage) {
        Log.e(TAG, "[onMessage] $customMessage")
        // Custom messages are rebroadcast with action "com.jiguang.demo.message" and the text
        // under "msg". No package or component is set on the intent.
        val intent = Intent("com.jiguang.demo.message")
        intent.putExtra("msg", customMessage.message)
        context.sendBroadcast(intent)
    }

    public override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        Log.e(TAG, "[onNotifyMessageOpened] $message")
        try {
            //点击通知栏消息，跳转到指定页面
            val notifyIntent = Intent(context, SplashActivity::class.java)
            val bundle = Bundle()
            bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle)
            bundle.putString("cn.jpush.android.ALERT", message.notificationContent)
            notifyIntent.putExtras(bundle)
            notifyIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(notifyIntent)
        } catch (throwable: Throwable) {
            Log.e(TAG, "[onNotifyMessageOpened] the splash could not be opened", throwable)
        }
    }

    //自定义行为接收通知栏按钮点击事件，如不需要可忽略
    override fun onMultiActionClicked(context: Context, intent: Intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮")
        // intent.extras!! throws when the intent has no extras. A missing action extra only logs
        // and returns.
        val nActionExtra: String = intent.extras!!.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA") ?: run {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null")
            return
        }
        //开发者根据不同Action进行业务处理
        if (nActionExtra == "my_extra1") {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一")
        } else if (nActionExtra == "my_extra2") {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二")
        } else if (nActionExtra == "my_extra3") {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三")
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义")
        }
    }

    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        Log.e(TAG, "[onNotifyMessageArrived] $message")
    }

    override fun onNotifyMessageDismiss(context: Context, message: NotificationMessage) {
        Log.e(TAG, "[onNotifyMessageDismiss] $message")
    }

    override fun onRegister(context: Context, registrationId: String) {
        Log.e(TAG, "[onRegister] $registrationId")
        val intent = Intent("com.jiguang.demo.message")
        intent.putExtra("rid", registrationId)
        context.sendBroadcast(intent)
        // The id must be stored before reportMid, which reads Consts.PUSH_ID into the request.
        Consts.PUSH_ID = registrationId
        reportMid(true)

    }


    /**
     * Sends device id, push id, channel (the string "null" when unset) and a fixed app version.
     * retry allows exactly one repeat when the status is unrecognised.
     */
    private fun reportMid(retry: Boolean) {
        val map: LinkedHashMap<String, String> = LinkedHashMap()
        map["mid"] = Constant.DEVICE_ID
        map["registration_id"] = Consts.PUSH_ID
        map["channel"] = MainApplication.CHANNEL ?: "null"
        map["appver"] = "2.1.7"

        val mapObserver: BaseObserver<BaseModelBean> = BaseObserver(null, object : MvvmNetworkObserver<BaseModelBean>() {
            override fun onSuccess(data: BaseModelBean, isFromCache: Boolean) {

                // The raw status is kept even when it is unrecognised. NEW_DEVICE_TIME becomes the
                // current millis for "new", 1 for "old", and -1 after a second unrecognised reply.
                // This keeps 1 and -1 apart from real timestamps.
                Consts.DEVICE_STATUS = data.data
                when (data.data) {
                    "new" -> {
                        SpUtil.getInstace().save("NEW_DEVICE_TIME", System.currentTimeMillis())
                    }
                    "old" -> {
                        SpUtil.getInstace().save("NEW_DEVICE_TIME", 1L)
                    }
                    else -> {
                        // unknown status: retry once, then mark as undetermined
                        if (retry) {
                            this@PushMessageReceiver.reportMid(false)
                        } else {
                            SpUtil.getInstace().save("NEW_DEVICE_TIME", -1L)
                        }
                    }
                }
                // This runs after every success, including an unrecognised reply that also
                // triggered the retry, so it can run twice. It is skipped unless the app context
                // is MainApplication with a non-null rnCallNativeUtil.
                val context = MainApplication.mAppContext
                if (context is MainApplication) context.rnCallNativeUtil?.sendAppInfo()

            }

            // A failure is only logged. There is no retry, and NEW_DEVICE_TIME is left unchanged.
            override fun onFailure(e: Throwable) {
                Log.e(TAG, "reportMid : onFailure ")
            }
        })
        val observable = PaperHttpManager.service.reportMid(map)
        PaperHttpManager.subscribe(observable, mapObserver)
    }

    override fun onConnected(context: Context, isConnected: Boolean) {
        Log.e(TAG, "[onConnected] $isConnected")
    }

    override fun onCommandResult(context: Context, cmdMessage: CmdMessage) {
        Log.e(TAG, "[onCommandResult] $cmdMessage")
    }

    override fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        super.onTagOperatorResult(context, jPushMessage)
    }

    override fun onCheckTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    override fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage)
    }

    override fun onMobileNumberOperatorResult(context: Context, jPushMessage: JPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

    override fun onNotificationSettingsCheck(context: Context, isOn: Boolean, source: Int) {
        super.onNotificationSettingsCheck(context, isOn, source)
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:$isOn,source:$source")
    }

    companion object {
        private const val TAG = "PushMessageReceiver"
    }
}
