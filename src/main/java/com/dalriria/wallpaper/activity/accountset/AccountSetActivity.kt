/*
 * Builds the account settings screen, which opens the profile editor, a phone-change confirmation
 * showing the bound number masked, and an account-cancel prompt. On the vivo channel it also shows
 * a personal-ads switch. The switch state is kept in shared preferences under VIVO_PRIVACY_SET and
 * pushed to the ad SDK as the JSON array that getData builds. When the cancel page returns
 * RESULT_OK, this activity passes RESULT_OK up to its own caller and finishes.
 */
package com.dalriria.wallpaper.activity.accountset

import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout

import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.common.baselib.activity.MvvmActivity
import com.common.baselib.model.MvvmBaseModel
import com.common.baselib.router.HyRouter
import user.UserManager
import com.common.baselib.util.SpUtil
import com.common.baselib.viewmodel.MvvmBaseViewModel
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.consts.Consts
import com.dalriria.wallpaper.databinding.AccountSetBinding
import com.dalriria.wallpaper.util.ChannelUtil
import com.dalriria.wallpaper.util.DialogUtil
import com.dalriria.wallpaper.widget.SetItemLayout
import com.dalriria.wallpaper.widget.SimpleToolbar

import org.json.JSONArray
import org.json.JSONObject

class AccountSetActivity : MvvmActivity<AccountSetBinding, MvvmBaseViewModel<MvvmBaseModel<Any>>>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_account_set
    }

    /**
     * Created on the first tap of the cancel item and reused afterwards, so repeated taps show the
     * same dialog again instead of stacking new ones.
     */
    var cancelUserDialog: Dialog?=null

    override fun initPages() {
        findViewById<SetItemLayout>(R.id.changeInfo).setOnClickListener {
            HyRouter.create("/page/editProfile").open(this@AccountSetActivity)
        }
        findViewById<SetItemLayout>(R.id.changePhone).setOnClickListener{
            // replaceRange(3,7) replaces the fourth to seventh characters, so 13812345678 is shown
            // as 138****5678.
            DialogUtil.showTextDialog(it.context,"更换已绑定的手机？",
                UserManager.getPhone()?.replaceRange(3,7,"****"),  null,  {
                    HyRouter.create("/page/changePhone").open(this@AccountSetActivity)
                },Gravity.CENTER)
        }
        findViewById<SetItemLayout>(R.id.cancelAccount).setOnClickListener {
            if (cancelUserDialog == null){
                val msg = getString(R.string.dialog_cancel_user_msg)
                cancelUserDialog = DialogUtil.showTextDialog(it.context,"温馨提示",msg,null,{
                    // Opened with a request code so that onActivityResult can react when the
                    // cancel page reports success.
                    HyRouter.create("/page/cancelAccount").requestCode(Consts.REQUEST_CANCEL_ACCOUNT)
                        .open(this@AccountSetActivity)
                })
            }else{
                cancelUserDialog?.show()
            }

        }
        if(ChannelUtil.isVivoChannel()){
            findViewById<SimpleToolbar>(R.id.toolbar)?.setMainTitle("账号/隐私设置")
            findViewById<ConstraintLayout>(R.id.personalAdGroup)?.visibility = View.VISIBLE
            // A missing preference defaults to "1", so the switch starts checked until the user
            // turns it off.
            var vivoPrivacyProtectionSettings =
                SpUtil.getInstace().getString("VIVO_PRIVACY_SET", "1")
            findViewById<SwitchCompat>(R.id.personalAdSwitch)?.isChecked =
                vivoPrivacyProtectionSettings == "1"
            findViewById<SwitchCompat>(R.id.personalAdSwitch)?.setOnCheckedChangeListener { _, isChecked ->
                vivoPrivacyProtectionSettings = if (isChecked) "1" else "0"
                // The value is saved first and then the same value is handed to the ad SDK, so the
                // stored setting and the SDK config carry the same value.
                SpUtil.getInstace().save("VIVO_PRIVACY_SET", vivoPrivacyProtectionSettings)
                TTAdSdk.updateAdConfig(
                    TTAdConfig.Builder()
                        .data(getData(vivoPrivacyProtectionSettings))
                        .build()
                )
            }
        }else{
            // On other channels the whole group is hidden and the switch listener is never
            // attached.
            findViewById<ConstraintLayout>(R.id.personalAdGroup)?.visibility = View.GONE
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful cancel closes this screen; the cancel page's own cancel button
        // finishes without setResult, which gives RESULT_CANCELED and leaves this screen open.
        if (requestCode == Consts.REQUEST_CANCEL_ACCOUNT && resultCode == RESULT_OK){
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs every time the screen comes back, so a number saved by the change-phone page shows
        // here masked; with no stored phone the subtitle is left unchanged.
        UserManager.getPhone()?.replaceRange(3,7,"****")?.let { findViewById<SetItemLayout>(R.id.changePhone).setSubTitle(it) }


    }

    /**
     * For "0" this returns [{"name":"personal_ads_type","value":"0"}]; it returns null only if
     * building the JSON throws.
     */
    private fun getData(personalTypeValue: String): String? {
        try {
            val personalAdsType = JSONArray()
            val `object` = JSONObject()
            `object`.put("name", "personal_ads_type")
            `object`.put("value", personalTypeValue)
            personalAdsType.put(`object`)
            return personalAdsType.toString()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }
}
