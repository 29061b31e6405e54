/*
 * Previews one skin passed in through intent extras and applies it to WeChat, QQ or both. onCreate
 * reads the skin URL and type lazily from the intent. It shows a silent looping video for type "1"
 * and a Glide image otherwise, and syncs the two target switches from ScanConfig. onResume
 * re-checks four permission conditions and shows their combined state. The apply button checks
 * permissions and login, disables itself, then starts a coroutine for an image ("2") or video
 * ("1") skin. saveSkinSettings writes the path, seek bar ratio and video flag into ScanConfig for
 * each checked target.
 */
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
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.bumptech.glide.Glide;
import com.cyvitix.myvideoplayer.view.MyPlayerView;
import com.hjq.toast.Toaster;
import com.dalriria.wallpaper.R;
import com.dalriria.wallpaper.service.AutoService;
import com.dalriria.wallpaper.ui.login.LoginActivity;

import bindings.ActivitySkinSetBinding;

import click.ThrottledClickListener;

import base.BaseActivity;

import config.ScanConfig;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import permission.PermissionChecker;

import skin.ApplyImageSkinBlock;
import skin.ApplyVideoSkinBlock;
import skin.SkinIntentValue;
import skin.SkinLazyValues;
import skin.SkinSeekBarListener;
import skin.SkinSetInflater;

import switches.SkinSwitchListener;

import tasks.BindingRunnable;

import user.UserManager;

import video.VideoPlayer;

/**
 * describe：皮肤设置
 */
public final class SkinSetActivity extends BaseActivity implements ThrottledClickListener {
    /**
     * Each Lazy is resolved on its first getValue(). The SkinIntentValue ones read this activity's
     * intent by a numeric selector, so none of them is touched in the constructor, before the
     * intent exists.
     */
    public final Lazy skinExtraFive;
    public final Lazy defaultValue;
    public final Lazy selectedIcon;
    public final Lazy normalIcon;
    /**
     * Compared against "1" for video and "2" for image; any other value previews as an image and
     * starts nothing when applied.
     */
    public final Lazy skinType;
    public final Lazy skinUrl;
    public final Lazy skinDuration;
    public final Lazy skinExtraThree;
    public final Lazy skinExtraZero;
    public final Lazy skinName;

    public SkinSetActivity() {
        super(15, SkinSetInflater.INSTANCE);
        this.skinExtraFive = LazyKt.lazy(new SkinIntentValue(this, 5));
        this.defaultValue = LazyKt.lazy(SkinLazyValues.DEFAULT_VALUE);
        this.selectedIcon = LazyKt.lazy(SkinLazyValues.SELECTED_ICON);
        this.normalIcon = LazyKt.lazy(SkinLazyValues.NORMAL_ICON);
        this.skinType = LazyKt.lazy(new SkinIntentValue(this, 6));
        this.skinUrl = LazyKt.lazy(new SkinIntentValue(this, 4));
        this.skinDuration = LazyKt.lazy(new SkinIntentValue(this, 1));
        this.skinExtraThree = LazyKt.lazy(new SkinIntentValue(this, 3));
        this.skinExtraZero = LazyKt.lazy(new SkinIntentValue(this, 0));
        this.skinName = LazyKt.lazy(new SkinIntentValue(this, 2));
    }

    // Stores the skin path, seek bar ratio and video flag for every checked switch
    public static final void saveSkinSettings(SkinSetActivity activity, String path) {
        ActivitySkinSetBinding binding = (ActivitySkinSetBinding) activity.getBinding();
        // Returns before writing anything when neither target is checked, so ScanConfig stays
        // unchanged.
        if (!binding.switchWx.isChecked() && !binding.switchApp.isChecked()) {
            Toaster.show("请选择要应用的App");
            return;
        }
        boolean isVideo = Intrinsics.areEqual((String) activity.skinType.getValue(), "1");
        // Progress is cast before dividing, so the fraction survives: 30 of 100 gives 0.3. A max
        // of 0 would give NaN or infinity instead.
        float ratio = (float) binding.seekBar.getProgress() / binding.seekBar.getMax();
        ScanConfig config = ScanConfig.INSTANCE;
        // Each setValue passes the delegate's matching property: indices 3 to 5 for the QQ fields
        // and 6 to 8 for the WeChat fields.
        KProperty[] properties = ScanConfig.properties;
        if (binding.switchApp.isChecked()) {
            ScanConfig.qqText.setValue(config, properties[3], path);
            ScanConfig.qqRatio.setValue(config, properties[4], ratio);
            ScanConfig.qqFlag.setValue(config, properties[5], isVideo);
        } else {
            // An unchecked target only has its path cleared to an empty string; its earlier ratio
            // and flag stay stored.
            ScanConfig.qqText.setValue(config, properties[3], "");
        }
        if (binding.switchWx.isChecked()) {
            ScanConfig.weChatText.setValue(config, properties[6], path);
            ScanConfig.weChatRatio.setValue(config, properties[7], ratio);
            ScanConfig.weChatFlag.setValue(config, properties[8], isVideo);
        } else {
            ScanConfig.weChatText.setValue(config, properties[6], "");
        }
        Toaster.show("设置成功");
    }

    /**
     * These static accessors let callers that hold the activity read the lazily loaded duration
     * and name extras.
     */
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
        // Without a URL or a type there is nothing to preview, so the screen stays unbound: no
        // switches synced, no listeners, no back button handler.
        if (skinUrl == null) {
            return;
        }
        String skinType = (String) this.skinType.getValue();
        if (skinType == null) {
            return;
        }

        ActivitySkinSetBinding binding = (ActivitySkinSetBinding) getBinding();

        TextView tvWxStatus = binding.tvWxStatus;
        tvWxStatus.setCompoundDrawables((Drawable) this.normalIcon.getValue(), null, null, null);
        TextView tvAppStatus = binding.tvAppStatus;
        tvAppStatus.setCompoundDrawables((Drawable) this.selectedIcon.getValue(), null, null, null);
        ScanConfig settings = ScanConfig.INSTANCE;
        boolean weChatOn = settings.isEnabled() && settings.isWeChatEnabled();
        SwitchCompat wxSwitchView = binding.switchWx;
        // Both switches are set before their listeners are attached below, so syncing them from
        // ScanConfig does not run SkinSwitchListener.
        wxSwitchView.setChecked(weChatOn);
        boolean qqOn = settings.isEnabled() && settings.isQqEnabled();
        SwitchCompat appSwitchView = binding.switchApp;
        appSwitchView.setChecked(qqOn);
        wxSwitchView.setOnCheckedChangeListener(new SkinSwitchListener(3));
        appSwitchView.setOnCheckedChangeListener(new SkinSwitchListener(4));

        ((AppCompatImageView) binding.toolbar.ivBack).setOnClickListener(this);
        ((AppCompatTextView) binding.toolbar.tvTitle).setText(getString(R.string.wx_skin));
        binding.seekBar.setOnSeekBarChangeListener(new SkinSeekBarListener(binding, this));

        if (Intrinsics.areEqual(skinType, "1")) {
            MyPlayerView pvSkin = binding.pvSkin;
            pvSkin.setVisibility(View.VISIBLE);
            // Repeat-all mode with zero volume makes the preview loop silently.
            ExoPlayer player = new ExoPlayer.Builder(this)
                    .build();
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            player.setVolume(0.0f);
            VideoPlayer.playVideo(player, skinUrl);
            pvSkin.setPlayer(player);

            // Registering pvSkin as an observer lets the player view receive this activity's
            // lifecycle events.
            getLifecycle().addObserver(pvSkin);
        } else {
            ImageView ivImg = binding.ivImg;
            ivImg.setVisibility(View.VISIBLE);

            Glide.with(this).load(skinUrl).into(ivImg);
        }

        // Queues the binding task on the seek bar to run 90 ms later, after onCreate has returned.
        binding.seekBar.postDelayed(new BindingRunnable(23, binding), 90L);

        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.skin_permission_title));
        // Only the first five characters get a 15dp size (the true flag means density-independent
        // pixels) and the black colour. The title must be at least five characters long, or
        // setSpan throws.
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

        // All four must hold: accessibility on, AutoService running, overlay permission and usage
        // access. The check runs again on each resume, so returning from the permission screen
        // updates the label.
        boolean permission = PermissionChecker.isAccessibilityEnabled() &&
                AutoService.Companion.isRunning() &&
                PermissionChecker.canDrawOverlays() &&
                PermissionChecker.hasUsageStatsAccess();
        ((ActivitySkinSetBinding) getBinding()).tvPermissionState.setText(permission ? "已开启" : "未开启");
    }

    @Override
    public void onClick(View v) {
        // Every click first goes through throttleClick, with this activity as the
        // ThrottledClickListener whose interval is getClickInterval.
        util.ViewAndFileHelper.throttleClick(this, v);
        // A null view gives a null id, which matches no branch, so the click does nothing further.
        Integer id = v != null ? v.getId() : null;
        if (id != null && id.intValue() == R.id.iv_back) {
            finish();
            return;
        }
        if (id != null && id.intValue() == R.id.tv_permission) {
            startActivity(new Intent(this, PermissionActivity.class));
            return;
        }
        if (id != null && id.intValue() == R.id.tv_btn) {
            // Checks run in the same order as the onResume state; the first unmet one shows its
            // own toast, and login is asked for only once all permissions are in place.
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
            if (!UserManager.INSTANCE.isLogin()) {
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
            
            ((ActivitySkinSetBinding) getBinding()).tvBtn.setClickable(false);
            // By this point the button is already unclickable; for a type other than "1" or "2" no
            // coroutine starts and nothing here makes it clickable again. Both coroutines run in
            // the lifecycle scope, so they are cancelled when the activity is destroyed.
            if (Intrinsics.areEqual((String) this.skinType.getValue(), "2")) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApplyImageSkinBlock(this, null));
            } else if (Intrinsics.areEqual((String) this.skinType.getValue(), "1")) {
                String videoUrl = (String) this.skinUrl.getValue();
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApplyVideoSkinBlock(this, videoUrl, null));
            }
        }
    }

    @Override
    public final long getClickInterval() {
        // A 500 ms interval, reported through ThrottledClickListener for click throttling.
        return 500L;
    }
}
