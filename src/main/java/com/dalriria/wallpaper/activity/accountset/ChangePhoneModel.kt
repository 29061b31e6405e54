package com.dalriria.wallpaper.activity.accountset

import com.common.baselib.customview.BaseModelBean
import com.common.baselib.model.MvvmBaseModel
import com.common.baselib.token.TokenBean
import com.dalriria.wallpaper.beans.ret.ChangePhoneBean
import com.dalriria.wallpaper.network.PaperHttpManager
import com.hjq.toast.Toaster
import user.UserManager

/**
 * The change-phone screen's calls: the SMS code (a plain BaseModelBean), the change (ChangePhoneBean)
 * and the bind after a third-party sign-in (TokenBean, kept as the user). A failure shows the server's word.
 */
class ChangePhoneModel : MvvmBaseModel<BaseModelBean>() {
    private var boundPhone: String? = null

    override fun load() {
    }

    fun getVerifyCode(phone: String) = PaperHttpManager.subscribe(PaperHttpManager.service.getVerifyCode(phone), this)

    fun changePhone(phone: String, code: String) =
        PaperHttpManager.subscribe(PaperHttpManager.service.changePhone(UserManager.getToken(), phone, code), this, ChangePhoneBean::class.java)

    fun bindPhone(phone: String, code: String, loginType: String?, args: String?) {
        boundPhone = phone
        PaperHttpManager.subscribe(PaperHttpManager.service.bindPhone(phone, code, loginType, args), this, TokenBean::class.java)
    }

    override fun onSuccess(data: BaseModelBean?, isFromCache: Boolean) {
        if (data is TokenBean) UserManager.setUserInfo(data.apply { phone = boundPhone })
        notifyResultToListener(data)
    }

    override fun onFailure(e: Throwable?) {
        Toaster.show(e?.message)
    }
}
