package com.dalriria.wallpaper.ui.skin;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.y_2;

import com.cyvitix.myvideoplayer.view.MyPlayerView;
import com.hjq.toast.Toaster;
import com.dalriria.wallpaper.R;
import com.dalriria.wallpaper.service.AutoService;
import com.dalriria.wallpaper.ui.login.LoginActivity;

import bindings.ActivitySkinSetBinding;

import click.ThrottledClickListener;

import core.BindingActivity;

import data.SkinConfig;
import data.UserManager;

import lazy.LazyValue;

import media.PlayerExt;

import permission.PermissionChecker;

import playback.VideoPlayer;

import player.PlayerBuilder;

import reflect.Property;

import scope.Scopes;

import skin.ApplyImageSkinBlock;
import skin.ApplyVideoSkinBlock;
import skin.SkinIntentValue;
import skin.SkinLazyValues;
import skin.SkinSeekBarListener;
import skin.SkinSetInflater;

import support.KtSupport;

import switches.SkinSwitchListener;

import tasks.BindingRunnable;

/**
 * describe：皮肤设置
 */
public final class SkinSetActivity extends BindingActivity implements ThrottledClickListener {
    public final LazyValue skinExtraFive;
    public final LazyValue defaultValue;
    public final LazyValue selectedIcon;
    public final LazyValue normalIcon;
    public final LazyValue skinType;
    public final LazyValue skinUrl;
    public final LazyValue skinDuration;
    public final LazyValue skinExtraThree;
    public final LazyValue skinExtraZero;
    public final LazyValue skinName;

    public SkinSetActivity() {
        super(15, SkinSetInflater.INSTANCE);
        this.skinExtraFive = KtSupport.lazy(new SkinIntentValue(this, 5));
        this.defaultValue = KtSupport.lazy(SkinLazyValues.DEFAULT_VALUE);
        this.selectedIcon = KtSupport.lazy(SkinLazyValues.SELECTED_ICON);
        this.normalIcon = KtSupport.lazy(SkinLazyValues.NORMAL_ICON);
        this.skinType = KtSupport.lazy(new SkinIntentValue(this, 6));
        this.skinUrl = KtSupport.lazy(new SkinIntentValue(this, 4));
        this.skinDuration = KtSupport.lazy(new SkinIntentValue(this, 1));
        this.skinExtraThree = KtSupport.lazy(new SkinIntentValue(this, 3));
        this.skinExtraZero = KtSupport.lazy(new SkinIntentValue(this, 0));
        this.skinName = KtSupport.lazy(new SkinIntentValue(this, 2));
    }

    // Stores the skin path, seek bar ratio and video flag for every checked switch
    public static final void saveSkinSettings(SkinSetActivity activity, String path) {
        ActivitySkinSetBinding binding = (ActivitySkinSetBinding) activity.getBinding();
        if (!binding.switchWx.isChecked() && !binding.switchApp.isChecked()) {
            Toaster.show("请选择要应用的App");
            return;
        }
        boolean isVideo = KtSupport.areEqual((String) activity.skinType.getValue(), "1");
        // Progress over max, for example 30 / 100 = 0.3. This is float division, so a max of 0
        // gives NaN or Infinity rather than an exception.
        float ratio = (float) binding.seekBar.getProgress() / binding.seekBar.getMax();
        SkinConfig config = SkinConfig.INSTANCE;
        Property[] properties = SkinConfig.PROPERTIES;
        if (binding.switchApp.isChecked()) {
            // Property slots 3 to 5 belong to the app skin and 6 to 8 to the wx skin.
            SkinConfig.appSkinPath.setString(config, properties[3], path);
            SkinConfig.appSkinRatio.setFloat(config, properties[4], ratio);
            SkinConfig.appSkinVideo.setBoolean(config, properties[5], isVideo);
        } else {
            SkinConfig.appSkinPath.setString(config, properties[3], "");
        }
        if (binding.switchWx.isChecked()) {
            SkinConfig.wxSkinPath.setString(config, properties[6], path);
            SkinConfig.wxSkinRatio.setFloat(config, properties[7], ratio);
            SkinConfig.wxSkinVideo.setBoolean(config, properties[8], isVideo);
        } else {
            SkinConfig.wxSkinPath.setString(config, properties[6], "");
        }
        Toaster.show("设置成功");
    }

    public static final Long getSkinDuration(SkinSetActivity activity) {
        return (Long) activity.skinDuration.getValue();
    }

    public static final String getSkinName(SkinSetActivity activity) {
        return (String) activity.skinName.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String skinUrl = (String) this.skinUrl.getValue();
        // Without a url or type the activity returns before any listener below is attached,
        // including the back button.
        if (skinUrl == null) {
            return;
        }
        String skinType = (String) this.skinType.getValue();
        if (skinType == null) {
            return;
        }

        ActivitySkinSetBinding binding = (ActivitySkinSetBinding) getBinding();

        TextView ivWxStatus = binding.tvWxStatus;
        ivWxStatus.setCompoundDrawables((Drawable) this.normalIcon.getValue(), null, null, null);
        TextView ivAppStatus = binding.tvAppStatus;
        ivAppStatus.setCompoundDrawables((Drawable) this.selectedIcon.getValue(), null, null, null);
        SkinConfig settings = SkinConfig.INSTANCE;
        // Each switch is on only while skins are enabled and that target's skin is on.
        boolean skinSetWxA = settings.isEnabled() && settings.isWxSkinOn();
        SwitchCompat wxSwitchView = binding.switchWx;
        wxSwitchView.setChecked(skinSetWxA);
        boolean skinSetWxB = settings.isEnabled() && settings.isAppSkinOn();
        SwitchCompat appSwitchView = binding.switchApp;
        appSwitchView.setChecked(skinSetWxB);
        // The listeners are attached after setChecked so the initial state does not run them.
        wxSwitchView.setOnCheckedChangeListener(new SkinSwitchListener(3));
        appSwitchView.setOnCheckedChangeListener(new SkinSwitchListener(4));

        ((AppCompatImageView) binding.toolbar.ivBack).setOnClickListener(this);
        ((AppCompatTextView) binding.toolbar.tvTitle).setText(getString(R.string.wx_skin));
        binding.seekBar.setOnSeekBarChangeListener(new SkinSeekBarListener(binding, this));

        // Type "1" is previewed as a muted video. Any other type is loaded as an image.
        if (KtSupport.areEqual(skinType, "1")) {
            MyPlayerView pvSkin = binding.pvSkin;
            pvSkin.setVisibility(View.VISIBLE);
            VideoPlayer player = new PlayerBuilder(this)
                    .build();
            player.setRepeatMode(2);
            player.setVolume(0.0f);
            PlayerExt.setMediaUrl(player, skinUrl);
            pvSkin.setPlayer(player);

            y_2 lifecycle = a;
            lifecycle.a(pvSkin);
        } else {
            ImageView ivImg = binding.ivImg;
            ivImg.setVisibility(View.VISIBLE);

            com.bumptech.glide.b_2.b(this).e(this).o(skinUrl).G(ivImg);
        }

        binding.seekBar.postDelayed(new BindingRunnable(23, binding), 90L);

        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.skin_permission_title));
        // The first five characters get 15dp size and the black color. The title string must have
        // at least five characters, or setSpan throws IndexOutOfBoundsException.
        builder.setSpan(new AbsoluteSizeSpan(15, true), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getColor(R.color.textColorBlack1)), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView tvPermission = binding.tvPermission;
        tvPermission.setText(builder);

        tvPermission.setOnClickListener(this);
        binding.tvBtn.setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // This is recomputed on every resume, so coming back from the permission screen refreshes
        // the state. All four conditions must hold for "已开启".
        boolean permission = PermissionChecker.isAccessibilityEnabled() &&
                AutoService.Companion.isRunning() &&
                PermissionChecker.canDrawOverlays() &&
                PermissionChecker.hasUsageStatsAccess();
        ((ActivitySkinSetBinding) getBinding()).tvPermissionState.setText(permission ? "已开启" : "未开启");
    }

    @Override
    public void onClick(View v) {
        com.bumptech.glide.d_2.G0(this, v);
        // A null view gives a null id, and then no branch below matches.
        Integer id = v != null ? v.getId() : null;
        if (id != null && id.intValue() == R.id.iv_actionbar_back) {
            finish();
            return;
        }
        if (id != null && id.intValue() == R.id.tv_permission) {
            startActivity(new Intent(this, PermissionActivity.class));
            return;
        }
        if (id != null && id.intValue() == R.id.tv_btn) {
            // The checks run in this order and only the first failing one is reported. Login is
            // asked for only after every permission is granted.
            if (!PermissionChecker.isAccessibilityEnabled() || !AutoService.Companion.isRunning()) {
                Toaster.show("请开启无障碍权限，以确保皮肤正常显示");
                return;
            }
            if (!PermissionChecker.canDrawOverlays()) {
                Toaster.show("请开启悬浮窗权限，以确保皮肤正常显示");
                return;
            }
            if (!PermissionChecker.hasUsageStatsAccess()) {
                Toaster.show("请允许访问使用情况，以确保皮肤正常显示");
                return;
            }
            if (!UserManager.INSTANCE.isLoggedIn()) {
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
            
            ((ActivitySkinSetBinding) getBinding()).tvBtn.setClickable(false);
            if (KtSupport.areEqual((String) this.skinType.getValue(), "2")) {
                KtSupport.launch(Scopes.lifecycleScope(this), null, null, new ApplyImageSkinBlock(this, null), 3);
            } else if (KtSupport.areEqual((String) this.skinType.getValue(), "1")) {
                String videoUrl = (String) this.skinUrl.getValue();
                KtSupport.launch(Scopes.lifecycleScope(this), null, null, new ApplyVideoSkinBlock(this, videoUrl, null), 3);
            }
        }
    }

    @Override
    public final long getDelayMillis() {
        // This is the value reported through ThrottledClickListener: 500 ms.
        return 500L;
    }
}
