// Stand-in for ARouter's ISyringe (see launcher/ARouter.kt): a screen's generated injector.
package com.alibaba.android.arouter.facade.template

interface ISyringe {
    fun inject(target: Any?)
}
