// Stand-in for JPush's message classes (see JPushInterface.kt): what the stand-in receiver hands
// to the app's callbacks.
package cn.jpush.android.api

class CustomMessage(@JvmField val message: String?) {
    override fun toString() = "CustomMessage{message=$message}"
}

class NotificationMessage(@JvmField val notificationTitle: String?, @JvmField val notificationContent: String?) {
    override fun toString() = "NotificationMessage{title=$notificationTitle, content=$notificationContent}"
}

class CmdMessage

class JPushMessage
