/*
 * Fills ChangePhoneActivity.loginType from the launching intent's extras when ARouter injects its
 * fields.
 */
package com.dalriria.wallpaper.activity.accountset

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injects the "loginType" extra into [ChangePhoneActivity]; ARouter finds this class by its name.
 */
class `ChangePhoneActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ChangePhoneActivity

        // With no extras, or no "loginType" key, the field keeps its current value, because
        // getString falls back to it as the default.
        substitute.loginType = if (substitute.intent.extras == null) substitute.loginType else substitute.intent.extras!!.getString("loginType", substitute.loginType)

    }

}
