/*
 * Confirms account cancellation. The cancel button just closes the page, while the confirm button
 * logs the user out through the application object and returns RESULT_OK. AccountSetActivity reads
 * that result under its cancel request code and closes as well.
 */
package com.dalriria.wallpaper.activity.accountset

import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.common.baselib.activity.MvvmActivity
import com.common.baselib.model.MvvmBaseModel
import com.common.baselib.viewmodel.MvvmBaseViewModel
import com.dalriria.wallpaper.R
import base.BaseApplication as MainApplication
import com.dalriria.wallpaper.databinding.AccountCancelBinding

@Route(path = "/page/cancelAccount")
class CancelAccountActivity : MvvmActivity<AccountCancelBinding, MvvmBaseViewModel<MvvmBaseModel<Any>>>() {

    override fun initPages() {
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.sureCancel).setOnClickListener {
            (application as MainApplication).logout()
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cancel_account
    }
}
