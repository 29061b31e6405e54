// Stand-in for the QQ SDK's listener registry (see com/tencent/tauth/Tencent.kt).
package com.tencent.connect.common

import com.tencent.tauth.IUiListener

class UIListenerManager private constructor() {
    private val listeners = HashMap<String, IUiListener>()

    fun setListenerWithAction(action: String, listener: IUiListener) {
        listeners[action] = listener
    }

    fun getListnerWithAction(action: String): IUiListener? = listeners.remove(action)

    companion object {
        private val instance = UIListenerManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
