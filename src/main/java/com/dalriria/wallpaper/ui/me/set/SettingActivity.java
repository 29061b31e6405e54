/*
 * Settings hub: every row's click goes through the single onClick, which opens the video-sound,
 * lock-screen, feedback, login or account, and about pages, shows a cache-clearing dialog, or asks
 * to confirm logout. onCreate makes this activity the listener for each row, shows the logout row
 * only for a logged-in user, fills in the cache size and observes the LoginChange event on this
 * activity's lifecycle. showCacheSize turns the byte total of the cache directories into a short
 * label with K, M, GB or TB units.
 */
package com.dalriria.wallpaper.ui.me.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dalriria.wallpaper.R;
import com.dalriria.wallpaper.ui.login.LoginActivity;

import base.BaseActivity;

import click.ThrottledClickListener;

import databinding.CacheDialogBinding;
import databinding.SettingBinding;

import com.jeremyliao.liveeventbus.LiveEventBus;

import dialog.BindingDialog;
import dialog.BindingDialogClick;
import dialog.BindingDialogState;

import dialog.DialogBuilder;

import java.math.BigDecimal;
import java.math.RoundingMode;

import kotlin.Lazy;
import kotlin.LazyKt;

import observer.LoginChangeListener;

import listener.ViewClickListener;

import user.UserManager;

import setting.CacheClearListener;
import setting.SettingBindingFactory;


/**
 * 设置
 */
public final class SettingActivity extends BaseActivity implements ThrottledClickListener {

    public static final int DEFAULT_FLAG;

    public final Lazy bindingLazy = LazyKt.lazy(this::getBinding);

    static {
        DEFAULT_FLAG = 0;
    }

    public SettingActivity() {
        super(11, SettingBindingFactory.INSTANCE);
    }

    @Override
    public final long getClickInterval() {
        return 500L;
    }

    @Override
    public void onClick(View view) {
        util.ViewAndFileHelper.throttleClick(this, view);
        // A null view gives a null id, which fails every id test and returns without action, as
        // does any id not listed below.
        Integer viewId;
        if (view != null) {
            viewId = view.getId();
        } else {
            viewId = null;
        }
        if (viewId == null || viewId.intValue() != R.id.iv_actionbar_back) {
            if (viewId == null || viewId.intValue() != R.id.tv_video) {
                if (viewId == null || viewId.intValue() != R.id.tv_cache) {
                    Intent intent;
                    if (viewId == null || viewId.intValue() != R.id.tv_lock) {
                        if (viewId == null || viewId.intValue() != R.id.tv_feedback) {
                            if (viewId == null || viewId.intValue() != R.id.tv_account) {
                                if (viewId == null || viewId.intValue() != R.id.tv_help) {
                                    if (viewId == null || viewId.intValue() != R.id.tv_logout) {
                                        return;
                                    }
                                    // The heading 温馨提示 is four characters, so the 0–4 spans make
                                    // only it 16dp and black above the logout text.
                                    String message = "温馨提示\n\n" + this.getString(R.string.dialog_logout_msg);
                                    SpannableStringBuilder messageBuilder = new SpannableStringBuilder(message);
                                    messageBuilder.setSpan(new AbsoluteSizeSpan(16, true), 0, 4, 17);
                                    int color = this.getColor(R.color.textColorBlack1);
                                    messageBuilder.setSpan(new ForegroundColorSpan(color), 0, 4, 17);
                                    DialogBuilder dialogBuilder = new DialogBuilder(this, 16);
                                    dialogBuilder.setMessage(messageBuilder);
                                    dialogBuilder.setPositiveButton(null, new ViewClickListener(15, this));
                                    dialogBuilder.create(this).show();
                                    return;
                                }
                                intent = new Intent(this, AboutUsActivity.class);
                            } else {
                                // The account row opens the login page while no user is logged in,
                                // checked at click time.
                                intent = !UserManager.INSTANCE.isLogin() ? new Intent(this, LoginActivity.class)
                                        : new Intent(this, AccountActivity.class);
                            }
                        } else {
                            intent = new Intent(this, FeedbackActivity.class);
                        }
                    } else {
                        intent = new Intent(this, LockSetActivity.class);
                    }
                    startActivity(intent);
                } else {
                    // The confirm button is wired to CacheClearListener before the dialog exists;
                    // the dialog is then stored on the builder and added as a lifecycle observer
                    // of this activity before it is shown.
                    BindingDialogState dialogBuilder = new BindingDialogState(this, 1);
                    CacheClearListener clearListener = new CacheClearListener(0, this);
                    ((CacheDialogBinding) dialogBuilder.binding.getValue()).tvConfirm.setOnClickListener(new BindingDialogClick(dialogBuilder, 0, clearListener));
                    Context context = dialogBuilder.context;
                    CacheDialogBinding dialogBinding = (CacheDialogBinding) dialogBuilder.binding.getValue();
                    BindingDialog cacheDialog = new BindingDialog(context, dialogBinding);
                    dialogBuilder.dialog = cacheDialog;
                    getLifecycle().addObserver(cacheDialog);
                    cacheDialog.show();
                }
            } else {
                startActivity(new Intent(this, VideoRingActivity.class));
            }
        } else {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingBinding binding = (SettingBinding) this.getBinding();
        ((AppCompatImageView) binding.actionbar.ivActionbarBack).setOnClickListener(this);
        ((AppCompatTextView) binding.actionbar.tvActionbarTitle).setText("设置");
        binding.tvVideo.setOnClickListener(this);
        binding.tvCache.setOnClickListener(this);
        binding.tvLock.setOnClickListener(this);
        binding.tvFeedback.setOnClickListener(this);
        binding.tvAccount.setOnClickListener(this);
        binding.tvHelp.setOnClickListener(this);
        View logoutView = binding.tvLogout;
        boolean isLogin = UserManager.INSTANCE.isLogin();
        // Login state is read once here; the logout row stays hidden and gets no listener unless a
        // user is logged in when the page is created.
        if (isLogin) {
            logoutView.setOnClickListener(this);
        }

        int visibility;

        if (isLogin) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        logoutView.setVisibility(visibility);

        showCacheSize();
        // 监听登录状态变化
        LiveEventBus.get("LoginChange").observe(this, new LoginChangeListener(13, this));
    }

    /** Shows the size of the app's caches. */
    public final void showCacheSize() {
        SettingBinding binding = (SettingBinding) this.getBinding();
        // 计算内部与外部缓存目录的大小
        long cacheSize = util.ViewAndFileHelper.sizeOf(this.getCacheDir());
        // The external cache is counted only when the storage state is MEDIA_MOUNTED; the sum is
        // divided by 1024 to give kilobytes.
        double sizeKb = (Environment.getExternalStorageState().equals("mounted")
                ? cacheSize + util.ViewAndFileHelper.sizeOf(this.getExternalCacheDir()) : cacheSize) / 1024.0;
        String sizeText;
        // Below 1 KB the label is 0K; each further tier divides by 1024 and the first unit whose
        // value is under 1024 is used, rounded to two decimals half-up. Example: 1,572,864 bytes
        // is 1536 KB, then 1.5 MB, shown as 1.50M.
        if (sizeKb < 1.0) {
            sizeText = "0K";
        } else {
            double sizeMb = sizeKb / 1024.0;
            if (sizeMb < 1.0) {
                // The BigDecimal is built from Double.toString so rounding works on the printed
                // decimal rather than the binary value, and toPlainString keeps exponent notation
                // out.
                BigDecimal kbDecimal = new BigDecimal(Double.toString(sizeKb));
                StringBuilder kbBuilder = new StringBuilder();
                sizeText = kbBuilder.append(kbDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString()).append("K").toString();
            } else {
                double sizeGb = sizeMb / 1024.0;
                StringBuilder sizeBuilder;
                if (sizeGb < 1.0) {
                    BigDecimal mbDecimal = new BigDecimal(Double.toString(sizeMb));
                    sizeBuilder = new StringBuilder();
                    sizeText = sizeBuilder.append(mbDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString()).append("M").toString();
                } else {
                    double sizeTb = sizeGb / 1024.0;
                    if (sizeTb < 1.0) {
                        BigDecimal gbDecimal = new BigDecimal(Double.toString(sizeGb));
                        sizeBuilder = new StringBuilder();
                        sizeText = sizeBuilder.append(gbDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString()).append("GB").toString();
                    } else {
                        // Sizes of 1 TB or more stay in TB, however large.
                        BigDecimal tbDecimal = new BigDecimal(Double.toString(sizeTb));
                        sizeBuilder = new StringBuilder();
                        sizeText = sizeBuilder.append(tbDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString()).append("TB").toString();
                    }
                }
            }
        }

        binding.tvCacheSize.setText(sizeText);
    }
}
