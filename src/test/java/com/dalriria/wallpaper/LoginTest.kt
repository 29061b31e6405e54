/*
 * Exercises the login screen against the test server: texted codes, local input checks, server
 * refusals, the two third-party sign-ins, the cached-phone fast login, the agreement link and the
 * home screen's user fetch. Each path drives the bound views, then idles until the server's log, a
 * toast or the screen finishing shows the outcome. It then checks what UserManager holds.
 * signInByPhone is the shared full sign-in that later tests build on, and it leaves a stored user
 * behind.
 */
package com.dalriria.wallpaper

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.dalriria.wallpaper.repository.bean.LoginBean
import com.dalriria.wallpaper.ui.login.LoginActivity
import com.dalriria.wallpaper.ui.main.MainActivity
import com.dalriria.wallpaper.web.WebViewActivity
import com.dalriria.wallpaper.wxapi.WXEntryActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.tauth.AuthActivity
import databinding.ActivityLoginBinding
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

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Before
    fun setUp() {
        freshPrefs()
        // The value is unused; only the read itself is wanted here.
        TestServer.url
    }

    private fun open(): Pair<LoginActivity, ActivityLoginBinding> =
        Robolectric.buildActivity(LoginActivity::class.java).setup().get().let { it to it.binding }

    private fun signInByPhone(phone: String): LoginActivity {
        val (login, binding) = open()
        binding.phoneInput.setText(phone)
        binding.sendCodeView.performClick()
        // The code is read back from the server once its log shows the text went out, so this wait
        // must come before smsCode.
        assertTrue(idleUntil { TestServer.log.any { it.startsWith("SMS to $phone: ") } })
        binding.codeInput.setText(TestServer.smsCode(phone))
        // The agreement box must be ticked, or login stops at a toast.
        binding.agreeCheck.isChecked = true
        binding.loginButton.performClick()
        assertTrue(idleUntil { login.isFinishing })
        return login
    }

    @Test
    fun phoneSignInWithTheTextedCodeSavesTheUserAndTellsTheApp() {
        var changes = 0
        // Counts every post to the login-change event from here on; one sign-in must post exactly
        // once.
        LiveEventBus.get<Boolean>("LoginChange").observeForever { changes++ }
        val (login, binding) = open()
        binding.phoneInput.setText("13800138001")
        binding.sendCodeView.performClick()
        assertTrue(idleUntil { TestServer.log.any { it.startsWith("SMS to 13800138001: ") } })
        // The result is ignored: this only waits for the countdown to replace the button's text,
        // which the next lines check is digits followed by s and not clickable.
        idleUntil(2) { binding.sendCodeView.text.endsWith("s") }
        assertTrue(binding.sendCodeView.text.matches(Regex("\\d+s")))
        assertFalse(binding.sendCodeView.isClickable)

        binding.codeInput.setText(TestServer.smsCode("13800138001"))
        binding.agreeCheck.isChecked = true
        binding.loginButton.performClick()
        assertTrue(idleUntil { login.isFinishing })
        assertEquals("13800138001", UserManager.loginBean!!.phone)
        assertTrue(UserManager.isLogin())
        assertEquals(1, changes)
    }

    @Test
    fun eachMistakeShowsItsToastAndSendsNothing() {
        // The size of the server log is the measure of whether anything was sent.
        val before = TestServer.log.size
        val (_, binding) = open()
        // The checks run in a fixed order: phone format first, then the code, then the agreement
        // box, and the first one that fails gives the toast.
        binding.sendCodeView.performClick()
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast())
        binding.loginButton.performClick()
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast())
        binding.phoneInput.setText("13800138002")
        binding.loginButton.performClick()
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
        binding.codeInput.setText("123456")
        binding.loginButton.performClick()
        assertEquals("请确认并勾选用户协议", ShadowToast.getTextOfLatestToast())
        // The third-party button applies the same agreement check.
        binding.tvWxBtn.performClick()
        assertEquals("请确认并勾选用户协议", ShadowToast.getTextOfLatestToast())
        idleUntil(1) { false }
        assertEquals(before, TestServer.log.size)
    }

    @Test
    fun theServerRefusesABadNumberOrAWrongCode() {
        val (login, binding) = open()
        // Seven digits pass to the server, which refuses them; the test waits for the format toast
        // and for the send button to be clickable again.
        binding.phoneInput.setText("1380013")
        binding.sendCodeView.performClick()
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "手机号码格式不正确" && binding.sendCodeView.isClickable })

        binding.phoneInput.setText("13800138003")
        // A code the server never texted gets its error toast; the login button stays usable and
        // no user is stored.
        binding.codeInput.setText("000000")
        binding.agreeCheck.isChecked = true
        binding.loginButton.performClick()
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" })
        assertTrue(binding.loginButton.isClickable)
        assertFalse(login.isFinishing)
        assertFalse(UserManager.isLogin())
    }

    @Test
    fun weChatAndQqSignInEndInTheSamePath() {
        val (login, binding) = open()
        binding.agreeCheck.isChecked = true
        binding.tvWxBtn.performClick()
        // Running the entry activity on the started intent completes this sign-in, and the login
        // screen then finishes.
        val wx = shadowOf(login).nextStartedActivity
        assertEquals(WXEntryActivity::class.java.name, wx.component!!.className)
        Robolectric.buildActivity(WXEntryActivity::class.java, wx).setup()
        assertTrue(idleUntil { login.isFinishing })
        assertTrue(UserManager.loginBean!!.username!!.startsWith("微信用户"))

        val (qqLogin, qqBinding) = open()
        qqBinding.agreeCheck.isChecked = true
        qqBinding.tvQqBtn.performClick()
        // This path goes through an activity result: the auth activity's result code and intent
        // are handed back to the login screen explicitly.
        val request = shadowOf(qqLogin).nextStartedActivityForResult
        assertEquals(AuthActivity::class.java.name, request.intent.component!!.className)
        val qq = Robolectric.buildActivity(AuthActivity::class.java, request.intent).setup().get()
        shadowOf(qqLogin).receiveResult(request.intent, shadowOf(qq).resultCode, shadowOf(qq).resultIntent)
        assertTrue(idleUntil { qqLogin.isFinishing })
        assertTrue(UserManager.loginBean!!.username!!.startsWith("QQ用户"))
    }

    @Test
    fun cachedPhoneOffersFastLogin() {
        signInByPhone("13800138004")
        // The stored name is made stale so that the fast login's fresh fetch can be seen.
        UserManager.loginBean = UserManager.loginBean!!.copy(username = "stale")
        val (login, _) = open()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("13800138004", dialog.findViewById<TextView>(R.id.phone_text).text.toString())
        dialog.findViewById<TextView>(R.id.confirm_button).performClick()
        assertTrue(idleUntil { login.isFinishing })
        // The refetched name ends in the phone's last four digits: 8004 for 13800138004.
        assertEquals("用户8004", UserManager.loginBean!!.username)
    }

    @Test
    fun closeAndAgreementLinks() {
        val (login, binding) = open()
        val text = binding.protocolText.text as android.text.Spanned
        // The last policy span in the agreement text is clicked, and it must open the web page
        // with a url extra.
        text.getSpans(0, text.length, splash.PolicyClickListener::class.java).last().onClick(binding.protocolText)
        val page = shadowOf(login).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals("https://docs.example/privacy_agreement.html", page.getStringExtra("url"))
        binding.closeIcon.performClick()
        assertTrue(login.isFinishing)
    }

    @Test
    fun homeFetchesTheSignedInUserAtStartAndOnLoginChange() {
        signInByPhone("13800138005")
        // A stale name again, so that the home screen's fetch shows as a change.
        UserManager.loginBean = UserManager.loginBean!!.copy(username = "stale")
        val asked = TestServer.requests("/user/info")
        Robolectric.buildActivity(MainActivity::class.java, Intent()).setup()
        assertTrue(idleUntil { UserManager.loginBean!!.username == "用户8005" })
        LiveEventBus.get<Boolean>("LoginChange").post(true)
        // One request at start and one after the event, so the count must rise by two.
        assertTrue(idleUntil { TestServer.requests("/user/info") >= asked + 2 })
    }
}
