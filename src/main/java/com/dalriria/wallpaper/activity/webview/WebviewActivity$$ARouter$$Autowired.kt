/*
 * Sets WebviewActivity.url from the launching intent's "url" extra. It keeps the current value
 * when there are no extras or no such key.
 */
package com.dalriria.wallpaper.activity.webview

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

open class `WebviewActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null


    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java);
        // A target that is not a WebviewActivity throws ClassCastException.
        val substitute = target as WebviewActivity;
        substitute.url = if ((substitute.intent.extras == null)) substitute.url else (substitute.intent.extras!!.getString("url",substitute.url));

    }


}
