/*
 * Drives the phone-number screen in two modes, chosen by args: changing the bound phone when args
 * is empty, and binding a phone when it is not. Button taps validate the inputs and call the view
 * model's model, and replies come back through onDataResponse, where the reply's type decides the
 * next step. A 60-second CountDownTimer blocks resending the SMS code. In bind mode, leaving by
 * the close button or back press calls logoutQQ first.
 */
package com.dalriria.wallpaper.activity.accountset

import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.baselib.activity.MvvmActivity
import com.common.baselib.customview.BaseModelBean
import com.common.baselib.token.TokenBean
import user.UserManager
import com.hjq.toast.Toaster
import com.dalriria.wallpaper.R
import base.BaseApplication as MainApplication
import com.dalriria.wallpaper.beans.ret.ChangePhoneBean
import com.dalriria.wallpaper.databinding.ChangePhoneBinding
import com.dalriria.wallpaper.socialize.manager.ThirdPartyApi

@Route(path = "/page/changePhone")
class ChangePhoneActivity : MvvmActivity<ChangePhoneBinding, ChangePhoneViewModel>() {
    @JvmField
    @Autowired(name = "loginType")
    var loginType: String? = null
    override fun onDataResponse(baseModelBean: BaseModelBean?) {
        // Branches are tried top to bottom, so the BaseModelBean case only handles replies that
        // matched neither earlier type; a null reply matches no branch and does nothing.
        when (baseModelBean) {
            is ChangePhoneBean -> {
                // The stored phone is taken from the input field, and AccountSetActivity shows it
                // masked in onResume.
                UserManager.userPhone = findViewById<EditText>(R.id.phoneNumEt).text.toString()
                Toaster.show("绑定成功")
                finish()
            }

            is TokenBean -> {
                // This is the bind success path: it notifies the application of the user-info
                // change and returns RESULT_OK, while the change path only finishes.
                Toaster.show("绑定成功")
                (application as MainApplication).notifyUserInfoChange()
                setResult(RESULT_OK)
                finish()
            }

            is BaseModelBean -> {
                // Any other reply is treated as the verify-code response and starts the resend
                // countdown.
                Toaster.show("短信验证码已发送")
                timer.start()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_change_phone
    }

    override fun initPages() {
        // Non-empty args switches the texts to the bind-phone wording; the same check picks
        // bindPhone over changePhone in the bind button handler.
        if (!args.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_tip_bind).text = getString(R.string.bind_phone_title)
            findViewById<TextView>(R.id.tv_login_tip).text = getString(R.string.bind_phone_tip)
            findViewById<TextView>(R.id.bindBt).text = getString(R.string.sure_bind_phone)
        }
        findViewById<ImageView>(R.id.iv_bind_close).setOnClickListener {
            if (!args.isNullOrEmpty()) {
                ThirdPartyApi.instance.logoutQQ(this)
            }
            finish()
        }
        findViewById<ImageView>(R.id.clearPhoneBt).setOnClickListener {
            findViewById<EditText>(R.id.phoneNumEt).setText("")
        }
        findViewById<TextView>(R.id.codeVerifyBt).setOnClickListener {
            if (!isPhoneRight()) return@setOnClickListener
            viewModel.model.getVerifyCode(findViewById<EditText>(R.id.phoneNumEt).text.toString())
        }
        findViewById<TextView>(R.id.bindBt).setOnClickListener {
            // isCodeEmpty runs only after the phone passes, so each tap shows at most one toast.
            if (!isPhoneRight() || isCodeEmpty()) return@setOnClickListener
            if (args.isNullOrEmpty())
                viewModel.model.changePhone(
                    findViewById<EditText>(R.id.phoneNumEt).text.toString(),
                    findViewById<EditText>(R.id.codeVerifyEt).text.toString()
                )
            else
                viewModel.model.bindPhone(
                    findViewById<EditText>(R.id.phoneNumEt).text.toString(),
                    findViewById<EditText>(R.id.codeVerifyEt).text.toString(),
                    loginType,
                    args
                )

        }
        // The screen is full-screen, so the root is padded by the status bar height to keep
        // content below it.
        findViewById<ConstraintLayout>(R.id.rootLayout).setPadding(0, getStatusBarHeight(), 0, 0)
    }

    override fun onBackPressed() {
        if (!args.isNullOrEmpty()) {
            ThirdPartyApi.instance.logoutQQ(this)
        }
        super.onBackPressed()
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * 验证手机格式
     */
    private fun isPhoneRight(): Boolean {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.phoneNumEt).text)) {
            Toaster.show("请输入手机号码")
            return false
        }
        // Only the length is checked: the number must be exactly 11 characters, and the characters
        // themselves are not checked.
        if (findViewById<EditText>(R.id.phoneNumEt).text?.length != 11) {
            Toaster.show("手机号码格式不正确")
            return false
        }
        return true
    }

    /**
     * 验证码为空
     */
    private fun isCodeEmpty(): Boolean {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.codeVerifyEt).text)) {
            Toaster.show("请输入验证码")
            return true
        }
        return false
    }

    /**
     * Ticks every second for 60 seconds; onTick shows whole seconds left, for example 59000 ms
     * shows "59秒后重发", and the button stays disabled until onFinish enables it again.
     */
    var timer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            findViewById<TextView>(R.id.codeVerifyBt).isEnabled = false
            findViewById<TextView>(R.id.codeVerifyBt).text =
                "${millisUntilFinished / 1000}秒后重发"
        }

        override fun onFinish() {
            findViewById<TextView>(R.id.codeVerifyBt).isEnabled = true
            findViewById<TextView>(R.id.codeVerifyBt).text = "重发验证码"
        }
    }

    override fun isWhiteStatusBar(): Boolean {
        return false
    }

    override fun onDestroy() {
        // Cancelled before destruction so that pending ticks do not update the views of a finished
        // activity.
        timer.cancel()
        super.onDestroy()
    }
}
