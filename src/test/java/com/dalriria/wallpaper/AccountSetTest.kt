/*
 * Walks the account screens in Robolectric against the test server. It covers settings, then the
 * account screen, then cancellation, with results passed back by hand. It also covers the
 * vivo-only personal-ads switch, a phone change with its checks, countdown and SMS code, and
 * binding a phone to a third-party sign-in. SMS codes are read from TestServer, and replies that
 * arrive later are awaited with idleUntil.
 */
package com.dalriria.wallpaper

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import base.BaseApplication
import com.common.baselib.util.SpUtil
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.dalriria.wallpaper.activity.accountset.AccountSetActivity
import com.dalriria.wallpaper.activity.accountset.CancelAccountActivity
import com.dalriria.wallpaper.activity.accountset.ChangePhoneActivity
import com.dalriria.wallpaper.activity.setting.SetListActivity
import com.dalriria.wallpaper.consts.Consts
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.ui.me.info.EditInfoActivity
import com.dalriria.wallpaper.widget.SetItemLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import user.UserManager
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountSetTest {

    @Before
    fun setUp() {
        freshPrefs()
        // The channel is shared state and a test below sets it to vivo, so each test starts from
        // official.
        BaseApplication.CHANNEL = "official"
    }

    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

    /**
     * Both steps of the cancel path start with REQUEST_CANCEL_ACCOUNT. The screen is then built
     * from the very intent that was started, so its extras reach it.
     */
    private fun <T : Activity> forResult(from: Activity, screen: Class<T>): T {
        val started = shadowOf(from).nextStartedActivityForResult
        assertEquals(Consts.REQUEST_CANCEL_ACCOUNT, started.requestCode)
        assertEquals(screen.name, started.intent.component!!.className)
        return Robolectric.buildActivity(screen, started.intent).setup().get()
    }

    @Test
    fun theAccountRowsOpenTheirScreensAndACancelledAccountClosesTheSettings() {
        signIn("13800139401")
        val settings = Robolectric.buildActivity(SetListActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.setlist_account_set).performClick()
        val account = forResult(settings, AccountSetActivity::class.java)
        // The phone shows with its middle four digits masked.
        assertEquals("138****9401", account.findViewById<SetItemLayout>(R.id.changePhone).mSubTitle.text.toString())
        // Off vivo, the personal-ads row is hidden.
        assertEquals(View.GONE, account.findViewById<View>(R.id.personalAdGroup).visibility)
        account.findViewById<View>(R.id.changeInfo).performClick()
        assertEquals(EditInfoActivity::class.java.name, shadowOf(account).nextStartedActivity.component!!.className)
        account.findViewById<View>(R.id.changePhone).performClick()
        // Changing the phone and cancelling the account both ask first; the next screen starts
        // only after the confirm.
        confirm()
        assertEquals(ChangePhoneActivity::class.java.name, shadowOf(account).nextStartedActivity.component!!.className)
        account.findViewById<View>(R.id.cancelAccount).performClick()
        confirm()
        val cancel = forResult(account, CancelAccountActivity::class.java)
        cancel.findViewById<View>(R.id.sureCancel).performClick()
        // Confirming the cancel signs the user out at once and sets RESULT_OK.
        assertFalse(UserManager.isLogin())
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).resultCode)
        // Robolectric does not pass results between the built activities, so each RESULT_OK is
        // handed back by hand. The account screen finishes on it, and then the settings screen
        // does too.
        shadowOf(account).receiveResult(Intent(account, CancelAccountActivity::class.java), Activity.RESULT_OK, null)
        assertTrue(account.isFinishing)
        shadowOf(settings).receiveResult(Intent(settings, AccountSetActivity::class.java), Activity.RESULT_OK, null)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun onVivoTheAccountScreenKeepsThePersonalAdsChoice() {
        BaseApplication.CHANNEL = "vivo"
        val settings = Robolectric.buildActivity(SetListActivity::class.java).setup().get()
        assertEquals("账号/隐私设置", settings.findViewById<SetItemLayout>(R.id.setlist_account_set).getChildAt(0).let { (it as TextView).text.toString() })
        val account = Robolectric.buildActivity(AccountSetActivity::class.java).setup().get()
        // On vivo the row shows, and its switch starts on.
        assertEquals(View.VISIBLE, account.findViewById<View>(R.id.personalAdGroup).visibility)
        val switch = account.findViewById<SwitchCompat>(R.id.personalAdSwitch)
        assertTrue(switch.isChecked)
        switch.performClick()
        // Turning the switch off stores 0 under VIVO_PRIVACY_SET and sets personal_ads_type 0 in
        // the ad SDK's data. A new account screen then reads the switch back as off.
        assertEquals("0", SpUtil.getInstace().getString("VIVO_PRIVACY_SET", "1"))
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]", TTAdSdk.config!!.data)
        assertFalse(Robolectric.buildActivity(AccountSetActivity::class.java).setup().get().findViewById<SwitchCompat>(R.id.personalAdSwitch).isChecked)
    }

    private fun ChangePhoneActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun ChangePhoneActivity.tap(id: Int) = findViewById<TextView>(id).performClick()

    @Test
    fun aChangedPhoneIsCheckedCountedDownAndKept() {
        signIn("13800139402")
        val screen = Robolectric.buildActivity(ChangePhoneActivity::class.java).setup().get()
        // The send button checks in order: an empty number is toasted first, then a ten-digit one;
        // only eleven digits send the SMS.
        screen.tap(R.id.codeVerifyBt)
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast())
        screen.type(R.id.phoneNumEt, "1390013940")
        screen.tap(R.id.codeVerifyBt)
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast())
        screen.type(R.id.phoneNumEt, "13900139402")
        screen.tap(R.id.codeVerifyBt)
        val button = screen.findViewById<TextView>(R.id.codeVerifyBt)
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "短信验证码已发送" })
        // Sending starts a sixty-second countdown with the button disabled; 61 seconds of idle
        // time end it and re-enable the button.
        assertEquals("60秒后重发", button.text.toString())
        assertFalse(button.isEnabled)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("重发验证码", button.text.toString())
        assertTrue(button.isEnabled)
        screen.tap(R.id.bindBt)
        // An empty code is refused at once; a wrong code is refused only after the server answers.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
        screen.type(R.id.codeVerifyEt, "000000")
        screen.tap(R.id.bindBt)
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" })
        // The code that TestServer sent to this number.
        screen.type(R.id.codeVerifyEt, TestServer.smsCode("13900139402"))
        screen.tap(R.id.bindBt)
        assertTrue(idleUntil { screen.isFinishing })
        // Success closes the screen and keeps the new phone while the user stays signed in.
        assertEquals("13900139402", UserManager.getPhone())
        assertTrue(UserManager.isLogin())
    }

    @Test
    fun aThirdPartyUserBindsAPhoneOrLeavesSignedOutOfQQ() {
        // A user signed in through thirdLogin with type wx becomes the current user.
        val wx = runBlocking { PaperHttpManager.service.thirdLogin("wx", null, null, "wx-account-9403", null) }.requiredData()
        UserManager.loginBean = wx
        // The token travels as args together with loginType wx, which puts the screen in bind
        // mode.
        val intent = Intent().putExtra("args", wx.token).putExtra("loginType", "wx")
        val screen = Robolectric.buildActivity(ChangePhoneActivity::class.java, intent).setup().get()
        assertEquals("wx", screen.loginType)
        assertEquals(screen.getString(R.string.sure_bind_phone), screen.findViewById<TextView>(R.id.bindBt).text.toString())
        screen.type(R.id.phoneNumEt, "13900139403")
        screen.tap(R.id.codeVerifyBt)
        // Waits until the server has logged an SMS to this number before its code is read.
        assertTrue(idleUntil { TestServer.log.any { it.startsWith("SMS to 13900139403: ") } })
        screen.type(R.id.codeVerifyEt, TestServer.smsCode("13900139403"))
        screen.tap(R.id.bindBt)
        assertTrue(idleUntil { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // Binding keeps the third-party token and adds the phone to the stored user.
        assertEquals(wx.token, UserManager.getToken())
        assertEquals("13900139403", UserManager.getPhone())
        // Empty args put the screen in change mode.
        val change = Robolectric.buildActivity(ChangePhoneActivity::class.java, Intent().putExtra("args", "")).setup().get()
        assertEquals("确认更换", change.findViewById<TextView>(R.id.bindBt).text.toString())
        val leaving = Robolectric.buildActivity(ChangePhoneActivity::class.java, intent).setup().get()
        // The close button finishes the bind screen.
        leaving.findViewById<View>(R.id.iv_bind_close).performClick()
        assertTrue(leaving.isFinishing)
    }
}
