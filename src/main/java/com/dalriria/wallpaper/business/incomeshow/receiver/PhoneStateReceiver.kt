/*
 * Listens for phone-state broadcasts and, when a caller number is present and
 * PhoneCallUtil.isDefaultCall() is false, shows an InCallWindowManager window while ringing and
 * dismisses it on idle. onReceive takes the state from TelephonyManager and the number from the
 * intent extras, then passes both to dealWithCallAction, which also needs a stored
 * INCOME_SHOW_URL.
 */
package com.dalriria.wallpaper.business.incomeshow.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import com.common.baselib.util.SpUtil
import com.dalriria.wallpaper.business.incomeshow.InCallWindowManager
import com.dalriria.wallpaper.util.PhoneCallUtil

class PhoneStateReceiver : BroadcastReceiver() {

  private val TAG = "PhoneStateReceiver"

  override fun onReceive(context: Context?, intent: Intent?) {
    if (context == null)
      return
    val action = intent?.action
    if (TextUtils.equals(action, TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
      try {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The state comes from TelephonyManager, not from a state extra on the intent.
        var state = tm.callState
        var phoneNumber = intent?.getStringExtra(Intent.EXTRA_PHONE_NUMBER)
        // EXTRA_PHONE_NUMBER is tried first, and EXTRA_INCOMING_NUMBER is the fallback.
        if (TextUtils.isEmpty(phoneNumber)) {
          phoneNumber = intent?.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
        }
        Log.d(TAG, " state = " + state + ", number = " + phoneNumber)
        // With no number, nothing is shown or dismissed, even when the call has gone idle.
        if (TextUtils.isEmpty(phoneNumber)) return
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action, true)) {
          // marker state for outgoing calls
          state = 1000
        }
        if (!PhoneCallUtil.isDefaultCall()) {
          dealWithCallAction(state, phoneNumber)
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  private fun dealWithCallAction(state: Int?, phoneNumber: String?) {
    val geoDesc = PhoneCallUtil.getGeo(phoneNumber)
    val url = SpUtil.getInstace().getString("INCOME_SHOW_URL", "")
    if (TextUtils.isEmpty(url))
      return
    // Only ringing and idle act. Off-hook does nothing, so a window shown while ringing stays up
    // after answering until the call goes idle.
    when (state) {
      TelephonyManager.CALL_STATE_RINGING -> {
        phoneNumber?.let {
          InCallWindowManager.getInstance().show(phoneNumber, geoDesc, url)
        }
      }
      TelephonyManager.CALL_STATE_IDLE -> {
        InCallWindowManager.getInstance().dismiss()
      }
    }
  }
}
