/*
 * Runs the phone-number login screen and also relays third-party SDK activity results to an
 * IUiListener. onCreate wires the close, send-code, login and two third-party buttons, makes the
 * two policy titles in the protocol text tappable, observes the view model's login LiveData, and
 * offers a confirm dialog when UserManager already holds a phone. onClick validates input in a
 * fixed order, then starts SendCodeAction or PhoneLoginAction as coroutines in this activity's
 * lifecycle scope. onActivityResult turns results for two request codes into onComplete, onError
 * or onCancel on a listener found by action, falling back to the one in TencentHolder, and then
 * passes every result on to super.
 */
package com.dalriria.wallpaper.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import observer.LiveDataObserver;

import com.google.android.material.textfield.TextInputEditText;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.Toaster;
import com.dalriria.wallpaper.R;
import com.dalriria.wallpaper.repository.bean.LoginBean;

import dialog.BindingDialog;
import dialog.BindingDialogClick;
import dialog.BindingDialogState;

import login.SendCodeAction;
import login.LoginActivityConfig;
import login.PhoneLoginAction;
import login.LoginViewModel;
import login.ThirdLoginListener;

import com.tencent.connect.common.UIListenerManager;
import com.tencent.open.log.SLog;
import com.tencent.open.utils.SystemUtils;
import com.tencent.open.utils.Util;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import databinding.ActivityLoginBinding;
import databinding.DialogPhoneBinding;

import org.json.JSONException;
import org.json.JSONObject;

import login.LoginCallback;

import login.LoginResultCallback;

import splash.PolicyClickListener;

import user.UserManager;

import com.tencent.open.log.ArgLog;

import login.TencentHolder;

import base.BaseActivity;

/**
 * 手机号登录界面
 */
public final class LoginActivity extends BaseActivity<ActivityLoginBinding> implements View.OnClickListener {

    public static final int COMPANION;

    /**
     * Built on the first getViewModel call, not when the field is set, because
     * ViewModelProvider(this) needs the activity's ViewModelStore, which is usable only once the
     * activity is attached; the provider then keeps one LoginViewModel per activity across
     * configuration changes.
     */
    public final Lazy viewModelLazy = LazyKt.lazy(() -> new ViewModelProvider(this).get(LoginViewModel.class));

    static {
        COMPANION = 0;
    }

    @Override
    public final void initImmersionBar() {
        ImmersionBar with = ImmersionBar.with(this);
        Intrinsics.checkNotNullExpressionValue(with, "this");
        with.transparentStatusBar();
        with.statusBarDarkFont(true);
        // The settings chained above are applied to the window only by this init call.
        with.init();
    }

    public final LoginViewModel getViewModel() {
        // The Lazy is untyped, so its value is cast; the first call creates the view model.
        return (LoginViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Labelled blocks take the place of early returns: break done jumps straight to the super
        // call at the end, and break failed jumps to the single onError(error) call after the
        // inner block, so every path still reaches super.onActivityResult.
        done: {
            // Only these two request codes are decoded here; every other code goes straight to
            // super.onActivityResult.
            if (requestCode == 10102 || requestCode == 11101) {
                // Used only when no listener is registered under the action mapped from the
                // request code.
                IUiListener fallbackListener = TencentHolder.INSTANCE.listener;
                SLog.i("openSDK_LOG.Tencent",
                        new StringBuilder("onActivityResultData() reqcode = ").append(requestCode).append(", resultcode = ").append(resultCode).append(", data = null ? ")
                        .append(intent == null).append(", listener = null ? ").append(fallbackListener == null).toString());
                ArgLog.log("onActivityResultData", "requestCode", requestCode, "resultCode", resultCode);
                UIListenerManager listenerManager = UIListenerManager.getInstance();
                listenerManager.getClass();
                SLog.i("openSDK_LOG.UIListenerManager", "onActivityResult req=" + requestCode + " res=" + resultCode);
                // The request code is mapped to an action name, and UIListenerManager looks the
                // listener up by that action; an unmapped code leaves listener null.
                String action = SystemUtils.getActionFromRequestcode(requestCode);
                IUiListener listener;
                if (action == null) {
                    SLog.w("openSDK_LOG.UIListenerManager", "getListner action is null! rquestCode=" + requestCode);
                    listener = null;
                } else {
                    listener = listenerManager.getListnerWithAction(action);
                }
                if (listener == null) {
                    // With neither a registered nor a fallback listener nobody can be notified, so
                    // the result is only logged and dropped.
                    if (fallbackListener == null) {
                        SLog.w("openSDK_LOG.UIListenerManager", "onActivityResult can't find the listener");
                        break done;
                    }
                    String message;
                    // These warnings only log; the fallback listener is still used afterwards.
                    if (requestCode == 11101) {
                        message = "\u767b\u5f55\u7684\u63a5\u53e3\u56de\u8c03\u4e0d\u80fd\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728";
                        SLog.w("openSDK_LOG.UIListenerManager", message);
                    } else if (requestCode == 11105) {
                        message = "Social Api \u7684\u63a5\u53e3\u56de\u8c03\u9700\u8981\u4f7f\u7528param\u6765\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728";
                        SLog.w("openSDK_LOG.UIListenerManager", message);
                    } else if (requestCode == 11106) {
                        message = "Social Api \u7684H5\u63a5\u53e3\u56de\u8c03\u9700\u8981\u4f7f\u7528param\u6765\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728";
                        SLog.w("openSDK_LOG.UIListenerManager", message);
                    }
                    listener = fallbackListener;
                }
                // Any other result code is delivered as onCancel.
                if (resultCode == RESULT_OK) {
                    // error is assigned only on paths that leave the failed block, and each of
                    // them ends at the onError(error) call that follows it.
                    UiError error;
                    failed: {
                        // A null intent skips all parsing and falls through to the -6 error built
                        // at the end of this block.
                        if (intent != null) {
                            String keyAction = intent.getStringExtra("key_action");
                            JSONObject emptyResult;
                            UiError sdkError;
                            // Example: key_action "action_login" with no key_error_code reads 0,
                            // so a key_response of {"ret":0} is parsed and passed to onComplete;
                            // with key_error_code 3 the listener instead gets onError with code 3
                            // plus the key_error_msg and key_error_detail extras, either of which
                            // may be null.
                            if ("action_login".equals(keyAction)) {
                                int errorCode = intent.getIntExtra("key_error_code", 0);
                                if (errorCode == 0) {
                                    String response = intent.getStringExtra("key_response");
                                    if (response != null) {
                                        try {
                                            // 让编译器允许捕获 JSONException
                                            if (false) {
                                                throw (JSONException) null;
                                            }
                                            listener.onComplete(Util.parseJson(response));
                                            break done;
                                        } catch (JSONException e) {
                                            listener.onError(new UiError(-4, "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!",
                                                    response));
                                            SLog.e("openSDK_LOG.UIListenerManager",
                                                    "OpenUi, onActivityResult, json error", e);
                                            break done;
                                        }
                                    }
                                    // A success code without any response still completes, with an
                                    // empty JSONObject.
                                    SLog.d("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onComplete");
                                    emptyResult = new JSONObject();
                                    listener.onComplete(emptyResult);
                                    break done;
                                }
                                SLog.w("openSDK_LOG.UIListenerManager",
                                        "OpenUi, onActivityResult, onError = " + errorCode);
                                String errorMsg = intent.getStringExtra("key_error_msg");
                                String errorDetail = intent.getStringExtra("key_error_detail");
                                sdkError = new UiError(errorCode, errorMsg, errorDetail);
                            } else {
                                // These five actions report through a string "result" extra rather
                                // than through an error code.
                                if ("action_share".equals(keyAction) || "action_request_avatar".equals(keyAction)
                                        || "action_request_dynamic_avatar".equals(keyAction)
                                        || "action_request_set_emotion".equals(keyAction)
                                        || "guildOpen".equals(keyAction)) {
                                    String result = intent.getStringExtra("result");
                                    String response = intent.getStringExtra("response");
                                    if ("cancel".equals(result)) {
                                        listener.onCancel();
                                        break done;
                                    }
                                    UiError shareError;
                                    if ("error".equals(result)) {
                                        // Objects.toString turns a null response into an empty
                                        // detail string.
                                        shareError = new UiError(-6, "unknown error", Objects.toString(response, ""));
                                    } else {
                                        // A result other than cancel, error or complete delivers
                                        // nothing to the listener.
                                        if (!"complete".equals(result)) {
                                            break done;
                                        }
                                        try {
                                            // A missing response completes with {"ret": 0}; a
                                            // malformed one is caught below and sent as a -4
                                            // error.
                                            listener.onComplete(new JSONObject(response == null ? "{\"ret\": 0}" : response));
                                            break done;
                                        } catch (JSONException e) {
                                            SLog.e("openSDK_LOG.UIListenerManager", "JSONException", e);
                                            shareError = new UiError(-4, "json error", Objects.toString(response, ""));
                                        }
                                    }
                                    listener.onError(shareError);
                                    break done;
                                }
                                // Uses the same error-code scheme as the login branch, but reads
                                // the payload from the "response" extra and copies the separate
                                // "message" extra into the parsed object before onComplete.
                                if ("action_common_channel".equals(keyAction)) {
                                    int errorCode = intent.getIntExtra("key_error_code", 0);
                                    if (errorCode == 0) {
                                        String response = intent.getStringExtra("response");
                                        if (response != null) {
                                            try {
                                                String message = intent.getStringExtra("message");
                                                JSONObject channelResult = Util.parseJson(response);
                                                // JSONObject.put removes the key when the value is
                                                // null, so a missing message extra leaves no message
                                                // field.
                                                channelResult.put("message", message);
                                                listener.onComplete(channelResult);
                                                break done;
                                            } catch (JSONException e) {
                                                error = new UiError(-4, "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!",
                                                        response);
                                                // break failed hands this -4 error to the onError
                                                // call after the failed block.
                                                break failed;
                                            }
                                        }
                                        emptyResult = new JSONObject();
                                        listener.onComplete(emptyResult);
                                        break done;
                                    }
                                    String errorMsg = intent.getStringExtra("key_error_msg");
                                    String errorDetail = intent.getStringExtra("key_error_detail");
                                    sdkError = new UiError(errorCode, errorMsg, errorDetail);
                                } else {
                                    // Any other or missing key_action is handled like the login
                                    // branch, reading key_response.
                                    int errorCode = intent.getIntExtra("key_error_code", 0);
                                    if (errorCode == 0) {
                                        String response = intent.getStringExtra("key_response");
                                        if (response != null) {
                                            try {
                                                // 让编译器允许捕获 JSONException
                                                if (false) {
                                                    throw (JSONException) null;
                                                }
                                                listener.onComplete(Util.parseJson(response));
                                                break done;
                                            } catch (JSONException e) {
                                                error = new UiError(-4, "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!",
                                                        response);
                                                break failed;
                                            }
                                        }
                                        emptyResult = new JSONObject();
                                        listener.onComplete(emptyResult);
                                        break done;
                                    }
                                    String errorMsg = intent.getStringExtra("key_error_msg");
                                    String errorDetail = intent.getStringExtra("key_error_detail");
                                    sdkError = new UiError(errorCode, errorMsg, errorDetail);
                                }
                            }
                            // Reached by the login, common-channel and default branches when
                            // key_error_code is non-zero.
                            listener.onError(sdkError);
                            break done;
                        }
                        error = new UiError(-6, "onActivityResult intent data is null.",
                                "onActivityResult intent data is null.");
                    }
                    // Reached only through break failed or the null-intent case.
                    listener.onError(error);
                } else {
                    listener.onCancel();
                }
            }
        }
        // Runs for every request code and after every listener callback, so the base class still
        // receives each result.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which matches none of the buttons, so the click does
        // nothing.
        Integer id = view != null ? Integer.valueOf(view.getId()) : null;
        if (id != null && id.intValue() == R.id.close_icon) {
            finish();
        } else if (id == null || id.intValue() != R.id.send_code_view) {
            if (id != null && id.intValue() == R.id.login_button) {
                ActivityLoginBinding activityLoginBinding = (ActivityLoginBinding) getBinding();
                String str = null;
                // Focus is cleared from both inputs before the focused view is handed to ViewAndFileHelper.hideKeyboard.
                activityLoginBinding.codeInput.clearFocus();
                TextInputEditText textInputEditText = activityLoginBinding.phoneInput;
                textInputEditText.clearFocus();
                Window window = getWindow();
                // Hiding the keyboard needs a focused view; a null window skips that step, but
                // validation still runs.
                if (window != null) {
                    View currentFocus = window.getCurrentFocus();
                    if (currentFocus == null) {
                        // 没有焦点视图时，使用带标记的隐藏输入框获取焦点
                        View decorView = window.getDecorView();
                        Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
                        // The tagged EditText is added only the first time; later clicks find it
                        // by its tag, so repeated taps add no more views.
                        currentFocus = decorView.findViewWithTag("keyboardTagView");
                        if (currentFocus == null) {
                            // It is added with a width and height of 0, so it can hold focus for
                            // hideKeyboard without being seen.
                            currentFocus = new EditText(window.getContext());
                            currentFocus.setTag("keyboardTagView");
                            ((ViewGroup) decorView).addView(currentFocus, 0, 0);
                        }
                        currentFocus.requestFocus();
                    }
                    util.ViewAndFileHelper.hideKeyboard(currentFocus);
                }
                // Checks run in the order phone, code, agreement, and only the first failure is
                // toasted; the phone is only checked for being non-empty.
                CharSequence text = textInputEditText.getText();
                if (text == null || text.length() == 0) {
                    str = "手机号码格式不正确";
                } else {
                    CharSequence code = activityLoginBinding.codeInput.getText();
                    if (!(code == null || code.length() == 0)) {
                        if (activityLoginBinding.agreeCheck.isChecked()) {
                            // The button is made unclickable before the launch, so a second tap
                            // cannot start another PhoneLoginAction while this one runs; a
                            // lifecycleScope coroutine is cancelled if the activity is destroyed.
                            activityLoginBinding.loginButton.setClickable(false);
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PhoneLoginAction(this, activityLoginBinding, null));
                            return;
                        }
                        str = "请确认并勾选用户协议";
                    } else {
                        str = "请输入验证码";
                    }
                }
                // str is never null here, since every path that reaches the toast has set one of
                // the three messages.
                Toaster.show(str);
            }
        } else {
            ActivityLoginBinding activityLoginBinding = (ActivityLoginBinding) getBinding();
            CharSequence phone = activityLoginBinding.phoneInput.getText();
            // The send-code path needs only a non-empty phone; the agreement box is not consulted.
            if (phone == null || phone.length() == 0) {
                Toaster.show("手机号码格式不正确");
                return;
            }
            TextView textView = activityLoginBinding.sendCodeView;
            // The view is disabled before SendCodeAction starts, and that action is given this
            // same view.
            textView.setClickable(false);
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendCodeAction(this, textView, null));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityLoginBinding activityLoginBinding = (ActivityLoginBinding) getBinding();
        activityLoginBinding.closeIcon.setImageResource(R.drawable.ic_cross_grey);
        activityLoginBinding.closeIcon.setOnClickListener(this);
        activityLoginBinding.sendCodeView.setOnClickListener(this);
        TextView textView = activityLoginBinding.protocolText;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textView.getText());
        // indexOf returns -1 when a title is absent, and setSpan rejects a negative start, so
        // protocolText must contain both titles; this title is 8 characters long, so a match at
        // index 5 spans 5 to 13, and flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
        int userAgreementStart = StringsKt.indexOf((CharSequence) spannableStringBuilder, "《壁纸用户协议》", 0, false);
        spannableStringBuilder.setSpan(new PolicyClickListener(0, this), userAgreementStart, "《壁纸用户协议》".length() + userAgreementStart, 17);
        // This title is 6 characters long, so a match at index 20 spans 20 to 26.
        int privacyStart = StringsKt.indexOf((CharSequence) spannableStringBuilder, "《隐私政策》", 0, false);
        // Each span covers only its own title.
        spannableStringBuilder.setSpan(new PolicyClickListener(1, this), privacyStart, "《隐私政策》".length() + privacyStart, 17);
        // LinkMovementMethod lets the TextView pass taps on to clickable spans; setText follows so
        // that the text shown carries the spans set above.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);
        activityLoginBinding.loginButton.setOnClickListener(this);
        View wxButton = activityLoginBinding.tvWxBtn;
        Intrinsics.checkNotNullExpressionValue(wxButton, "tvWxBtn");
        // The two third-party buttons share ThirdLoginListener and differ only in the last
        // argument, 0 or 1.
        wxButton.setOnClickListener(new ThirdLoginListener(activityLoginBinding, this, 0));
        View qqButton = activityLoginBinding.tvQqBtn;
        Intrinsics.checkNotNullExpressionValue(qqButton, "tvQqBtn");
        qqButton.setOnClickListener(new ThirdLoginListener(activityLoginBinding, this, 1));
        // loginLiveData is itself read through getValue; the LiveData is observed with this
        // activity as owner, so updates arrive only while the activity is started and the observer
        // is removed on destroy.
        LiveData loginLiveData = (MutableLiveData) getViewModel().loginLiveData.getValue();
        LoginResultCallback viewModelCallback = new LoginResultCallback(9, this);
        loginLiveData.observe(this, new LiveDataObserver(5, viewModelCallback));
        LoginBean current = UserManager.INSTANCE.getLoginBean();
        String phone = current != null ? current.getPhone() : null;
        // The dialog appears only for a stored login whose phone is non-null and non-empty;
        // surrounding spaces are trimmed before display, so " 123 " shows as "123".
        if (current != null && phone != null && phone.length() != 0) {
            BindingDialogState phoneDialog = new BindingDialogState(this, 0);
            String trim = StringsKt.trim((CharSequence) phone).toString();
            Intrinsics.checkNotNullParameter(trim, "phone");
            ((DialogPhoneBinding) phoneDialog.binding.getValue()).phoneText.setText(trim);
            LoginCallback loginCallback = new LoginCallback(9, this);
            ((DialogPhoneBinding) phoneDialog.binding.getValue()).confirmButton.setOnClickListener(new BindingDialogClick(phoneDialog, 1, loginCallback));
            Context context = phoneDialog.context;
            DialogPhoneBinding dialogPhoneBinding = (DialogPhoneBinding) phoneDialog.binding.getValue();
            Intrinsics.checkNotNullExpressionValue(dialogPhoneBinding, "<get-binding>(...)");
            BindingDialog dialog = new BindingDialog(context, dialogPhoneBinding);
            // The created dialog is stored back on phoneDialog, so the state object holds the
            // instance it shows.
            phoneDialog.dialog = dialog;
            // The dialog is registered with this activity's lifecycle before show(), so it
            // receives lifecycle events from the start.
            getLifecycle().addObserver(dialog);
            dialog.show();
        }
    }

    public LoginActivity() {
        super(3, LoginActivityConfig.INSTANCE);
    }
}
