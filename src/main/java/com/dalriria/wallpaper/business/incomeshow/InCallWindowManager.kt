/*
 * Shows at most one incoming-call view in a full-screen overlay window that can appear over the
 * lock screen, and holds it in shown until dismiss removes it. show first dismisses any earlier
 * view. It then fills in the number, the location and the contact name, and plays a looping muted
 * video. Refuse and answer call PhoneCallUtil and then dismiss the view.
 */
package com.dalriria.wallpaper.business.incomeshow

import android.graphics.PixelFormat
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import base.BaseApplication
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.activity.incallshow.InCallActivity
import com.dalriria.wallpaper.util.ContactUtil
import com.dalriria.wallpaper.util.PhoneCallUtil
import xyz.doikki.videoplayer.player.VideoView

/**
 * The call show over other apps while the app is not the dialer: view_phone_call in an overlay
 * window, filled as InCallActivity fills its screen; refuse and answer act on the ringing call.
 */
class InCallWindowManager private constructor() {
    private var shown: View? = null

    /**
     * This is a getter, so the window service is looked up on each use.
     */
    private val windowManager get() = BaseApplication.getAppContext().getSystemService(WindowManager::class.java)

    fun show(phone: String, location: String?, url: String) {
        // Dismissing first keeps a repeated show from stacking a second overlay window.
        dismiss()
        val context = BaseApplication.getAppContext()
        val view = LayoutInflater.from(context).inflate(R.layout.view_phone_call, null)
        val place = view.findViewById<TextView>(R.id.incomeShowLocation).apply { text = location }
        view.findViewById<TextView>(R.id.incomeShowPhone).text = phone
        InCallActivity.getPhoneBelong(phone, place)
        ContactUtil.getContentCallLog(context, phone, object : ContactUtil.Callback {
            override fun onFinish(data: ContactUtil.ContactInfo?) {
                // The contact name arrives later through the callback; when there is no contact, a
                // fixed fallback text is shown.
                view.findViewById<TextView>(R.id.incomeShowTitle).text = data?.displayName ?: "未知"
            }
        })
        view.findViewById<View>(R.id.refuseCall).setOnClickListener { PhoneCallUtil.disconnect(); dismiss() }
        view.findViewById<View>(R.id.acceptCall).setOnClickListener { PhoneCallUtil.answer(); dismiss() }
        view.findViewById<VideoView>(R.id.incomeShowVideoPlayer).apply {
            setUrl(url)
            setLooping(true)
            setMute(true)
            start()
        }
        val flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission to have been granted
        // for addView to succeed.
        windowManager.addView(view, WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, flags, PixelFormat.TRANSLUCENT))
        shown = view
    }

    fun dismiss() {
        val view = shown ?: return
        // The player is released before the view is removed, so the video stops with the window.
        view.findViewById<VideoView>(R.id.incomeShowVideoPlayer).release()
        windowManager.removeView(view)
        // Clearing shown makes a second dismiss do nothing.
        shown = null
    }

    companion object {
        private val instance = InCallWindowManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
