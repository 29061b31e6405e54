package com.dalriria.wallpaper.fragment.mine

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.View

import com.common.baselib.customview.BaseCustomView
import com.common.baselib.customview.BaseModelBean
import com.common.baselib.model.MvvmNetworkObserver
import com.common.baselib.router.HyRouter
import user.UserManager
import com.common.network.observer.BaseObserver
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.beans.ret.MineBean
import com.dalriria.wallpaper.databinding.MyMenuViewBinding
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.statistics.SAStatistics

class MyMenuView(context: Context) : BaseCustomView<MyMenuViewBinding, MineBean>(context) {
    override fun getViewLayoutId(): Int {
        return R.layout.item_view_my_menu
    }

    override fun onRootClick(v: View?) {

        // viewModel!! throws if clicked before setDataToView supplied data. Tracking is skipped
        // for an empty trackStr, but the scheme always opens.
        viewModel!!.run {
            if (trackStr.isNotEmpty()) {
                SAStatistics.track("me", trackStr)
            }
            HyRouter.create(scheme).open(context)
        }
    }

    override fun setDataToView(data: MineBean?) {
        dataBinding!!.run {
            viewModel = data
            // The count resets to "0" on every bind. It is only fetched for a logged-in user on
            // the row whose title matches mine_news, ignoring case.
            unreadCount = "0"
            if (UserManager.isLogin() && data != null) {
                if (data.title.equals(context.getString(R.string.mine_news), true)) {
                    getUnreadMsgCount()
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun getUnreadMsgCount() {
        // Each bind of that row starts a new request. The reply's data string is shown as-is, and
        // a null data clears the badge. On failure the "0" from bind stays.
        val observer = BaseObserver(null, object : MvvmNetworkObserver<BaseModelBean>() {
            override fun onSuccess(data: BaseModelBean?, isFromCache: Boolean) {
                Log.i("getUnreadMsgCount", "getUnreadMsgCount : OK $data")
                dataBinding!!.let {
                    it.unreadCount = data?.data
                }
            }

            override fun onFailure(e: Throwable) {

            }

        })
        val observable = PaperHttpManager.service.getUnreadMsgCount()
        PaperHttpManager.subscribe(observable, observer, BaseModelBean::class.java)
    }

}
