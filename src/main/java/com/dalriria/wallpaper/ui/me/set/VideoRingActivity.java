/*
 * Video-sound settings page with one switch bound to AppPrefs.videoSoundPref. onCreate wires the
 * action-bar back button and title, seeds the switch from the stored value before attaching
 * PrefSwitchListener, and styles the row label as a title over a smaller grey hint.
 */
package com.dalriria.wallpaper.ui.me.set;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.dalriria.wallpaper.R;

import base.BaseActivity;

import databinding.VideoRingBinding;

import kotlin.reflect.KProperty;

import listener.ViewClickListener;

import prefs.AppPrefs;

import setting.PrefSwitchListener;
import setting.VideoRingBindingFactory;

public final class VideoRingActivity extends BaseActivity {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public VideoRingActivity() {
        super(VideoRingBindingFactory.INSTANCE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoRingBinding binding = (VideoRingBinding) this.getBinding();
        ViewClickListener backListener = new ViewClickListener(16, this);
        ((AppCompatImageView) binding.actionbar.ivActionbarBack).setOnClickListener(backListener);
        ((AppCompatTextView) binding.actionbar.tvActionbarTitle).setText(this.getString(R.string.video_ring_manage));
        AppPrefs prefs = AppPrefs.INSTANCE;
        KProperty property = AppPrefs.delegatedProperties[2];
        boolean enabled = (Boolean) AppPrefs.videoSoundPref.getValue(prefs, property);
        SwitchCompat soundSwitch = binding.switchVideoSound;
        // The checked state is set before the listener is attached, so the initial value does not
        // fire PrefSwitchListener.
        soundSwitch.setChecked(enabled);
        soundSwitch.setOnCheckedChangeListener(new PrefSwitchListener(1));
        SpannableStringBuilder builder = new SpannableStringBuilder("声音开关\n打开/关闭视频桌面声音");
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
        // Index 4 is the newline after the four-character title 声音开关, so the 14dp size and grey
        // colour cover only the hint line.
        builder.setSpan(sizeSpan, 4, builder.length(), 17);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(this.getColor(R.color.textColorGrey));
        builder.setSpan(colorSpan, 4, builder.length(), 17);
        binding.tvVideoSound.setText(builder);
    }
}
