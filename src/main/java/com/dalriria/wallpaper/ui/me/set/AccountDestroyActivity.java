/*
 * Screen for confirming account destruction, with a checkbox whose label ends in a coloured
 * 《重要提醒》. Back and cancel just finish the activity. Confirm launches a DestroyCollector coroutine
 * and then, without waiting for it, signs out locally. That sign-out clears the stored login and a
 * preference-backed UserManager property and posts false on LoginChange. It then empties the cache
 * directories, releases the cached bridge if one is set, and opens MainActivity.
 */
package com.dalriria.wallpaper.ui.me.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import com.dalriria.wallpaper.R;
import com.dalriria.wallpaper.ui.main.MainActivity;

import adapter.CheckStateListener;
import base.BaseActivity;
import bridge.DestroyBridge;
import click.ThrottledClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import databinding.ActivityAccountDestroyBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import settings.DestroyCollector;
import settings.DestroyInflater;
import settings.DestroyViewModel;
import store.DestroyCache;
import user.UserManager;
import util.AppUtils;

/**
 * <p>
 * 注销账号
 * </p>
 */
public final class AccountDestroyActivity extends BaseActivity implements ThrottledClickListener {

    /**
     * ViewModelProvider scoped to this activity returns the same DestroyViewModel across
     * configuration changes.
     */
    public final Lazy viewModel = LazyKt.lazy(() -> new ViewModelProvider(this).get(DestroyViewModel.class));

    public static final int NO_REQUEST = 0;

    public AccountDestroyActivity() {
        super(9, DestroyInflater.INSTANCE);
    }

    @Override
    public final long getClickInterval() {
        return 500L;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityAccountDestroyBinding activityAccountDestroyBinding =
                (ActivityAccountDestroyBinding) getBinding();


        ((AppCompatImageView) activityAccountDestroyBinding.actionbar.ivActionbarBack).setOnClickListener(this);
        ((AppCompatTextView) activityAccountDestroyBinding.actionbar.tvActionbarTitle).setText(this.getString(R.string.account_destroy));

        final String content = "我已阅读并同意以下《重要提醒》";
        final SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        // Index 9 is where 《 starts, after the nine characters 我已阅读并同意以下, so the colour runs to
        // the end of the 15-character text.
        ssb.setSpan(new ForegroundColorSpan(this.getColor(R.color.accent)), 9, content.length(), 17);

        CheckBox cbContent = activityAccountDestroyBinding.cbContent;
        cbContent.setText(ssb);
        cbContent.setOnCheckedChangeListener(new CheckStateListener(activityAccountDestroyBinding, 1, this));

        activityAccountDestroyBinding.tvCancel.setOnClickListener(this);

        activityAccountDestroyBinding.tvConfirm.setOnClickListener(this);

    }

    @Override
    public void onClick(final View v) {
        // Throttling is applied to every tapped view before the id tests.
        util.ViewAndFileHelper.throttleClick(this, v);
        Integer id;
        if (v != null) {
            id = v.getId();
        }else{
            id = null;
        }
        // A null view yields a null id that matches no branch, so nothing happens.
        if (id == null || id.intValue() != R.id.iv_actionbar_back){
            if (id == null || id.intValue() != R.id.tv_cancel){
                if (id != null && id.intValue() == R.id.tv_confirm){
                    // launch returns at once, so the local sign-out below runs without waiting for
                    // the collector to finish.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DestroyCollector(this, null));
                    UserManager userManager = UserManager.INSTANCE;
                    userManager.setLoginBean(null);
                    KProperty property = UserManager.PROPERTIES[1];
                    // Clears the UserManager property at index 1 through preferenceDelegate, in
                    // addition to the login bean cleared just above.
                    UserManager.preferenceDelegate.setValue(userManager, property, null);
                    // Observers of the LoginChange channel receive false.
                    LiveEventBus.get("LoginChange").post(Boolean.FALSE);
                    Context context = AppUtils.getContext();
                    util.ViewAndFileHelper.clearDir(context.getCacheDir());
                    // The external cache is cleared only when getExternalStorageState reports
                    // "mounted".
                    if (Environment.getExternalStorageState().equals("mounted")) {
                        util.ViewAndFileHelper.clearDir(context.getExternalCacheDir());
                    }
                    DestroyCache destroyCache = DestroyCache.INSTANCE;
                    AppUtils.getContext();
                    DestroyBridge destroyBridge = destroyCache.bridge;
                    // The bridge may be null, in which case there is nothing to release.
                    if(destroyBridge != null) {
                        destroyBridge.release();
                    }
                    Intent intent = new Intent(this, MainActivity.class);
                    this.startActivity(intent);
                }
            }else{
                finish();
            }
        }else{
            finish();
        }


    }

}
