/*
 * Fills the "title" extra of a WebviewActivity intent into that activity's title field when
 * ARouter injects it.
 */
package com.dalriria.wallpaper.webview

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the activity's class name plus "$$ARouter$$Autowired"
open class `WebviewActivity$$ARouter$$Autowired`() : ISyringe {
  private var serializationService: SerializationService? = null
  
  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: WebviewActivity = target as WebviewActivity
    // If there are no extras or no "title" key, title keeps its current value. For example, a null
    // title stays null and no toolbar is shown.
    substitute.title = substitute.intent.extras?.getString("title", substitute.title) ?: substitute.title
  }
}
