/*
 * Lock-screen settings page with a switch bound to AppPrefs.lockBroadPref and a row reporting
 * whether the system keyguard is secured. onCreate wires the action bar, seeds the switch from the
 * stored value and styles both rows as a title line over a smaller grey hint; onResume rereads
 * KeyguardManager.isDeviceSecure so the state label shows changes made while the page was in the
 * background.
 */
package com.dalriria.wallpaper.ui.me.set;

import android.app.KeyguardManager;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.dalriria.wallpaper.R;

import base.BaseActivity;

import databinding.LockSetBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

import listener.ViewClickListener;

import prefs.AppPrefs;

import setting.LockSetBindingFactory;
import setting.PrefSwitchListener;

public final class LockSetActivity extends BaseActivity {

    public static final int DEFAULT_FLAG;

    /**
     * The KeyguardManager is fetched once, on the first onResume.
     */
    public final Lazy keyguardManagerLazy = LazyKt.lazy(() -> getSystemService(KeyguardManager.class));

    static {
        DEFAULT_FLAG = 0;
    }

    public LockSetActivity() {
        super(LockSetBindingFactory.INSTANCE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LockSetBinding binding = (LockSetBinding) this.getBinding();
        ((AppCompatImageView) binding.actionbar.ivActionbarBack).setOnClickListener(new ViewClickListener(14, this));
        ((AppCompatTextView) binding.actionbar.tvActionbarTitle).setText(this.getString(R.string.lock_broad));
        AppPrefs prefs = AppPrefs.INSTANCE;
        KProperty property = AppPrefs.delegatedProperties[4];
        boolean enabled = (Boolean) AppPrefs.lockBroadPref.getValue(prefs, property);
        SwitchCompat lockSwitch = binding.switchLockBroad;
        // The checked state is set before the listener is attached, so seeding it from the
        // preference does not fire PrefSwitchListener.
        lockSwitch.setChecked(enabled);
        lockSwitch.setOnCheckedChangeListener(new PrefSwitchListener(0));
        SpannableStringBuilder builder = new SpannableStringBuilder("开启锁屏画报\n关闭后将不再展示锁屏画报");
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(this.getColor(R.color.textColorGrey));
        // The span starts at index 6, the newline after the six-character title, so only the hint
        // line is 14dp and grey; flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
        builder.setSpan(sizeSpan, 6, builder.length(), 17);
        builder.setSpan(colorSpan, 6, builder.length(), 17);
        binding.tvLockBroad.setText(builder);
        SpannableStringBuilder systemLockBuilder = new SpannableStringBuilder("关闭系统锁屏\n防止出现多个锁屏");
        systemLockBuilder.setSpan(sizeSpan, 6, systemLockBuilder.length(), 17);
        systemLockBuilder.setSpan(colorSpan, 6, systemLockBuilder.length(), 17);
        TextView systemLockView = binding.tvSystemLock;
        systemLockView.setText(systemLockBuilder);
        systemLockView.setOnClickListener(new ViewClickListener(3, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // isDeviceSecure is true when a PIN, pattern or password is set, which reads as 未关闭 in
        // black; otherwise 已关闭 in the accent colour.
        boolean deviceSecure = ((KeyguardManager) this.keyguardManagerLazy.getValue()).isDeviceSecure();
        LockSetBinding binding = (LockSetBinding) this.getBinding();
        int colorRes;
        if (deviceSecure) {
            binding.tvSystemLockState.setText("未关闭");
            colorRes = R.color.textColorBlack1;
        } else {
            binding.tvSystemLockState.setText("已关闭");
            colorRes = R.color.accent;
        }

        int color = this.getColor(colorRes);
        binding.tvSystemLockState.setTextColor(color);
    }
}
