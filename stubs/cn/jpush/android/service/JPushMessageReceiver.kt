// Stand-in for JPush's receiver side (see api/JPushInterface.kt). No JPush service runs here: the
// receiver takes the stand-in's own intents (action ACTION, extra "event" with its fields) and
// turns each into its callback; JCommonService is JPush's service (action cn.jiguang.user.service.action),
// which has nothing to do here.
package cn.jpush.android.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage

abstract class JPushMessageReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val notification = NotificationMessage(intent.getStringExtra("title"), intent.getStringExtra("content"))
        when (intent.getStringExtra("event")) {
            "register" -> onRegister(context, intent.getStringExtra("registration_id").orEmpty())
            "message" -> onMessage(context, CustomMessage(intent.getStringExtra("message")))
            "arrived" -> onNotifyMessageArrived(context, notification)
            "opened" -> onNotifyMessageOpened(context, notification)
            "dismissed" -> onNotifyMessageDismiss(context, notification)
            "action" -> onMultiActionClicked(context, intent)
            "connected" -> onConnected(context, intent.getBooleanExtra("connected", false))
        }
    }

    open fun onRegister(context: Context, registrationId: String) {}
    open fun onMessage(context: Context, customMessage: CustomMessage) {}
    open fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {}
    open fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {}
    open fun onNotifyMessageDismiss(context: Context, message: NotificationMessage) {}
    open fun onMultiActionClicked(context: Context, intent: Intent) {}
    open fun onConnected(context: Context, isConnected: Boolean) {}
    /**
     * No event name in onReceive leads to this or the callbacks below, so in this stub they never
     * run; the JPush SDK calls them with command, tag, alias, phone-number and
     * notification-settings results.
     */
    open fun onCommandResult(context: Context, cmdMessage: CmdMessage) {}
    open fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage) {}
    open fun onCheckTagOperatorResult(context: Context, jPushMessage: JPushMessage) {}
    open fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {}
    open fun onMobileNumberOperatorResult(context: Context, jPushMessage: JPushMessage) {}
    open fun onNotificationSettingsCheck(context: Context, isOn: Boolean, source: Int) {}

    companion object {
        const val ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE"
    }
}

open class JCommonService : Service() {
    override fun onBind(intent: Intent?) = null
}
