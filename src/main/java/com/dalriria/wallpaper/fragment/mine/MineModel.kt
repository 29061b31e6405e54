package com.dalriria.wallpaper.fragment.mine

import com.common.baselib.constant.Constant
import com.common.baselib.customview.BaseModelBean
import com.common.baselib.model.MvvmBaseModel
import com.common.baselib.token.TokenBean
import user.UserManager
import com.common.network.observer.BaseObserver
import com.dalriria.wallpaper.beans.ret.PaperListBean
import com.dalriria.wallpaper.consts.Consts
import com.dalriria.wallpaper.network.PaperHttpManager

class MineModel : MvvmBaseModel<BaseModelBean>() {

    /**
     * Set by updateUserInfo and read when the login reply arrives. A second call before the first
     * reply overwrites it.
     */
    private var phone: String? = null

    /**
     * A TokenBean reply gets the phone captured when the request was sent, then is stored. Every
     * result, token or not, is forwarded to listeners.
     */
    override fun onSuccess(data: BaseModelBean, isFromCache: Boolean) {
        if (data is TokenBean) {
            data.setPhone(phone)
            UserManager.setUserInfo(data)
        }
        notifyResultToListener(data)
    }

    /**
     * Failures are dropped, so listeners get no callback.
     */
    override fun onFailure(e: Throwable) {}

    override fun load() {
        val guessObser = PaperHttpManager.service.guessLike()
        PaperHttpManager.subscribe(guessObser, this, PaperListBean::class.java)
    }


    /**
     * The reply goes to the caller's observer, not to this model's listeners. paperType is sent as
     * the string "type", 1 by default.
     */
    fun getCollectionIds(paperType: Int = Consts.VIDEO, videoObserver: BaseObserver<ArrayList<String>>) {
        val maps = LinkedHashMap<String, String>()
        maps["type"] = paperType.toString()
        val ob = PaperHttpManager.service.getCollectionIds(maps)
        PaperHttpManager.subscribe(ob, videoObserver, String::class.java, true)
    }

    /**
     * Consts.PUSH_ID is assigned in PushMessageReceiver.onRegister, so a call before that sends
     * whatever value it held before.
     */
    fun updateUserInfo() {
        phone = UserManager.getPhone()
        val map = HashMap<String, String?>()
        map["phone"] = phone
        map["token"] = UserManager.getToken()
        map["mid"] = Constant.DEVICE_ID
        map["registration_id"] = Consts.PUSH_ID
        val mMapHttpLoginObservable = PaperHttpManager.service.login(map)
        PaperHttpManager.subscribe(mMapHttpLoginObservable, this, TokenBean::class.java)
    }

    /**
     * The reply reaches all listeners through onSuccess as a plain BaseModelBean.
     */
    fun getUnreadMsgCount() {
        val observable = PaperHttpManager.service.getUnreadMsgCount()
        PaperHttpManager.subscribe(observable, this, BaseModelBean::class.java)
    }
}
