/*
 * Runs as an InCallService. Each added call gets one shared Call.Callback, and a call that is
 * already ringing when added opens InCallActivity with its number and its PhoneCallUtil.getGeo
 * location. When a call turns disconnected, the callback finishes the app's top activity if it is
 * an InCallActivity. onCallRemoved unregisters the callback again.
 */
package com.dalriria.wallpaper.business.incomeshow.service

import android.telecom.Call
import android.telecom.InCallService
import com.dalriria.wallpaper.activity.incallshow.InCallActivity
import base.BaseApplication as MainApplication
import com.dalriria.wallpaper.util.PhoneCallUtil

class PhoneCallService : InCallService() {
  companion object {
    const val ACTION_MUTE_ON = "action_mute_on"
    const val ACTION_MUTE_OFF = "action_mute_off"
    const val ACTION_SPEAKER_ON = "action_speaker_on"
    const val ACTION_SPEAKER_OFF = "action_speaker_off"

    fun startService(action: String) {
    }
  }

  override fun onCallAdded(call: Call?) {
    super.onCallAdded(call)
    call?.let {
      call.registerCallback(callback)
      val callState = call.state
      //电话状态判断
      if (callState == Call.STATE_RINGING) {
        val phoneNumber = getCallId(call)
        val location = PhoneCallUtil.getGeo(phoneNumber)
        InCallActivity.startActivity(this, phoneNumber, " ", location)
      }
    }
  }


  override fun onCallRemoved(call: Call?) {
    super.onCallRemoved(call)
    call?.unregisterCallback(callback)
  }

  /**
   * One callback object is shared by every call, so the same instance is passed to both
   * registerCallback and unregisterCallback.
   */
  private val callback = object : Call.Callback() {
    override fun onStateChanged(call: Call?, state: Int) {
      super.onStateChanged(call, state)
      if (state == Call.STATE_DISCONNECTED) {
        if (MainApplication.mAppContext?.top_activity is InCallActivity) {
          MainApplication.mAppContext?.top_activity?.finish()
        }
      }
    }

    override fun onCallDestroyed(call: Call) {
      call.hold()
      super.onCallDestroyed(call)
    }
  }

  /**
   * The handle's scheme-specific part, which is the number for a tel: URI. Null details give null.
   * Dashes and spaces are stripped, so "555-0100 1" becomes "55501001".
   */
  fun getCallId(call: Call): String? {
    // If reading the handle throws, the result is an empty string, not null.
    val callID = call.details?.let {
      try {
        it.handle.schemeSpecificPart
      } catch (e: Exception) {
        ""
      }
    }
    return callID?.replace("-", "")?.replace(" ", "")?.trim()
  }
}
