/*
 * Shows a guide screen as a centred, fixed-size window over transparent system bars, and gives its
 * single action button a click listener.
 */
package com.dalriria.wallpaper.ui.skin;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.gyf.immersionbar.ImmersionBar;

import base.BaseActivity;

import bindings.ActivityGuideAutoBinding;

import display.DensityUtils;
import listener.ViewClickListener;

import utils.ScreenUtils;

import skin.GuideAutoInflater;

public final class GuideAutoDialogAc extends BaseActivity {
    public GuideAutoDialogAc() {
        super(GuideAutoInflater.INSTANCE);
    }

    @Override
    public final void initImmersionBar() {
        // Transparent status and navigation bars let this dialog-like window sit over the screen
        // beneath without coloured bars.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentBar();
        immersionBar.init();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            int widthScreen = ScreenUtils.getDisplayMetrics().widthPixels;
            // The width is the screen width minus 136dp, which leaves 68dp free on each side; with
            // a density of 3, a 1080px screen gives 1080 - 408 = 672px.
            int widthPx = (widthScreen - DensityUtils.dpToPx(136.0f));
            int height = DensityUtils.dpToPx(512.0f);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = widthPx;
            lp.height = height;
            window.setAttributes(lp);
            // Clearing the decor view's padding lets the content fill the computed width and
            // height exactly.
            window.getDecorView().setPadding(0, 0, 0, 0);
        }

        ((ActivityGuideAutoBinding) getBinding()).actionButton.setOnClickListener(new ViewClickListener(19, this));
    }
}
