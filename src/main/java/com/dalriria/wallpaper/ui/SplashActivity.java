package com.dalriria.wallpaper.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.gyf.immersionbar.ImmersionBar;
import com.dalriria.wallpaper.R;
import com.dalriria.wallpaper.service.LockScreenService;
import com.dalriria.wallpaper.ui.main.MainActivity;
import com.tencent.smtt.sdk.QbSdk;

import shared.DialogClickListener;

import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import base.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import dialog.DialogBuilder;

import privacy.PrivacyCheck;
import privacy.PrivacyScope;

import binding.DialogBinding;
import binding.SplashBinding;

import androidx.core.content.ContextCompat;

import config.PrivacyState;

import splash.ConfirmListener;
import splash.PolicyClickListener;
import splash.SplashGifListener;
import splash.SplashConfig;
import splash.TbsListener;

@SuppressLint("CustomSplashScreen")
public final class SplashActivity extends BaseActivity {
    public static final int SPLASH_FLAG = 0;

    public SplashActivity() {
        super(SplashConfig.INSTANCE);
    }

    public final void initTbsSdk() {
        // Exceptions during X5 setup are only printed, so the splash flow continues even if the
        // SDK fails to initialise.
        try {
            Map<String, Object> map = new LinkedHashMap<>(MapsKt.mapCapacity(2));
            map.put("use_speedy_classloader", Boolean.TRUE);
            map.put("use_dexloader_service", Boolean.TRUE);
            QbSdk.initTbsSettings(map);
            QbSdk.initX5Environment(getApplicationContext(), new TbsListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setTransparentStatusBar() {
        ImmersionBar with = ImmersionBar.with(this);
        with.statusBarColor(R.color.transparent);
        with.navigationBarColor(R.color.transparent);
        with.init();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrivacyState privacyState = PrivacyState.INSTANCE;
        // When the privacy dialog is not needed, this runs the privacy check, initialises the SDK
        // and plays the splash GIF with its listener attached. The dialog path below loads the GIF
        // without that listener.
        if (!(Boolean) PrivacyState.showPrivacy.getValue(privacyState, PrivacyState.properties[0])) {
            BuildersKt.launch(PrivacyScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PrivacyCheck(2, null));
            initTbsSdk();
            SplashBinding splashBinding = (SplashBinding) getBinding();
            RequestManager requestManager = Glide.with(this);
            RequestBuilder requestBuilder = requestManager.asGif();
            requestBuilder.load(R.drawable.gif_splash).listener(new SplashGifListener(0, this)).into(splashBinding.splashImage);
            return;
        }
        RequestManager requestManager = Glide.with(this);
        RequestBuilder requestBuilder = requestManager.asGif();
        requestBuilder.load(R.drawable.gif_splash).into(((SplashBinding) getBinding()).splashImage);
        String title = getString(R.string.privacy_dialog_title);
        String contentStr = getString(R.string.privacy_dialog_content);
        SpannableStringBuilder spannableStringBuilder;
        int index;
        spannableStringBuilder = new SpannableStringBuilder(title + "\n\n" + contentStr);
        // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE. The title is shown at 16 dip in its own colour.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(16, true), 0, title.length(), 17);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(SplashActivity.this.getColor(R.color.textColorBlack1)), 0, title.length(), 17);
        // Both link texts must appear in privacy_dialog_content, because a missing one yields
        // index -1 and setSpan then throws.
        index = StringsKt.indexOf(spannableStringBuilder, "《壁纸用户协议》", 0, false);
        // index + 8 covers exactly the 8 characters of "《壁纸用户协议》".
        spannableStringBuilder.setSpan(new PolicyClickListener(0, SplashActivity.this), index, index + 8, 17);
        index = StringsKt.indexOf(spannableStringBuilder, "《隐私政策》", 0, false);
        // index + 6 covers exactly the 6 characters of "《隐私政策》".
        spannableStringBuilder.setSpan(new PolicyClickListener(1, SplashActivity.this), index, index + 6, 17);
        DialogBuilder dialogBuilder = new DialogBuilder(this, 16);
        dialogBuilder.bindingLazy.getValue().content
                .setMovementMethod(LinkMovementMethod.getInstance());
        dialogBuilder.setMessage(spannableStringBuilder);
        dialogBuilder.setPositiveButton("同意并继续", new ConfirmListener(SplashActivity.this, 0));
        ConfirmListener cancelListener = new ConfirmListener(this, 1);
        DialogBinding dialogDialogBinding = dialogBuilder.bindingLazy.getValue();
        dialogDialogBinding.cancelButton.setText("不同意退出");
        DialogClickListener listener = new DialogClickListener(cancelListener, dialogBuilder, 0);
        dialogDialogBinding.cancelButton.setOnClickListener(listener);
        // Both the builder and the dialog are non-cancelable, so back or an outside tap cannot
        // dismiss it and a button must be chosen.
        dialogBuilder.cancelable = false;
        Dialog dialog = dialogBuilder.create(this);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static final void launchMain(SplashActivity splashActivity) {
        Intent intent;
        // From API 26 a background start must use startForegroundService, and the service then has
        // to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= 26) {
            ContextCompat.startForegroundService(splashActivity, new Intent(splashActivity, LockScreenService.class));
        } else {
            splashActivity.startService(new Intent(splashActivity, LockScreenService.class));
        }
        Uri data = splashActivity.getIntent().getData();
        String scheme = data != null ? data.getPath() : null;
        // A deep link whose path is not under /page/home forwards that path as "scheme" and a
        // non-empty "args" value. Anything else opens MainActivity plainly.
        if (data != null && scheme != null && !StringsKt.startsWith(scheme, "/page/home", false)) {
            String queryParameter = data.getQueryParameter("args");
            Bundle bundle = new Bundle();
            bundle.putString("scheme", scheme);
            if (!(queryParameter == null || queryParameter.length() == 0)) {
                bundle.putString("args", queryParameter);
            }
            intent = new Intent(splashActivity, MainActivity.class);
            intent.putExtras(bundle);
            splashActivity.startActivity(intent);
        } else {
            intent = new Intent(splashActivity, MainActivity.class);
            splashActivity.startActivity(intent);
        }
        // Finishing here removes the splash screen from the back stack.
        splashActivity.finish();
    }
}
