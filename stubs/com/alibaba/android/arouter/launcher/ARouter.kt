// Stand-in for Alibaba's ARouter (arouter-api): the real one builds its route tables by reading the
// app's dex files at init, which Robolectric has not. It does what the app calls: inject runs the
// screen's generated "$$ARouter$$Autowired" injector; it provides no services.
package com.alibaba.android.arouter.launcher

import com.alibaba.android.arouter.facade.template.ISyringe

class ARouter private constructor() {

    /** Fills the target's @Autowired fields from its extras, by its injector, when it has one. */
    fun inject(target: Any) {
        val injector = runCatching { Class.forName(target.javaClass.name + "\$\$ARouter\$\$Autowired") }.getOrNull() ?: return
        (injector.getDeclaredConstructor().newInstance() as ISyringe).inject(target)
    }

    fun <T> navigation(service: Class<out T>): T? = null

    companion object {
        private val instance = ARouter()

        @JvmStatic
        fun getInstance() = instance
    }
}
