// Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk), an ad service that is not rebuilt
// here: no ad is loaded; it keeps the config that the app last gave it.
package com.bytedance.sdk.openadsdk

class TTAdConfig private constructor(val data: String?) {
    class Builder {
        private var data: String? = null

        fun data(data: String?) = apply { this.data = data }

        fun build() = TTAdConfig(data)
    }
}

object TTAdSdk {
    var config: TTAdConfig? = null
        private set

    @JvmStatic
    fun updateAdConfig(config: TTAdConfig) {
        this.config = config
    }
}
