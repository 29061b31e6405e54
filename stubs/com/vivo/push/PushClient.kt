// Stand-in for vivo's push SDK (a push service, not rebuilt here): no vivo push service runs, so
// this device never gets a registration id.
package com.vivo.push

import android.content.Context

class PushClient private constructor() {
    val regId: String? = null

    companion object {
        private val instance = PushClient()

        @JvmStatic
        fun getInstance(context: Context?) = instance
    }
}
