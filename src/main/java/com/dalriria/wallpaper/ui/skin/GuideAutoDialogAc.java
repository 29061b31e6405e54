package com.dalriria.wallpaper.ui.skin;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.gyf.immersionbar.b_2;
import com.gyf.immersionbar.g_2;
import com.gyf.immersionbar.m_2;

import base.BaseActivity;

import bindings.ActivityGuideAutoBinding;

import display.DensityUtils;
import display.ScreenUtils;

import listeners.ActivityClickListener;

import skin.GuideAutoInflater;

public final class GuideAutoDialogAc extends BaseActivity {
    public GuideAutoDialogAc() {
        super(GuideAutoInflater.INSTANCE);
    }

    @Override
    public final void initImmersionBar() {
        g_2 immersionBar = m_2.a.a(this);
        b_2 barParams = immersionBar.h;
        barParams.a = 0;
        barParams.b = 0;
        barParams.e = true;
        immersionBar.d();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            // The dialog is the screen width minus 136dp, so 68dp is left on each side. For
            // example, 1080px at density 3 gives 1080 - 408 = 672px.
            int widthScreen = ScreenUtils.INSTANCE.getDisplayMetrics().widthPixels;
            int widthPx = (widthScreen - DensityUtils.dpToPx(136.0f));
            // The height is a fixed 512dp whatever the screen height.
            int height = DensityUtils.dpToPx(512.0f);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = widthPx;
            lp.height = height;
            window.setAttributes(lp);
            // Zero decor padding keeps the default window insets from shrinking the sized content.
            window.getDecorView().setPadding(0, 0, 0, 0);
        }

        ((ActivityGuideAutoBinding) getBinding()).actionButton.setOnClickListener(new ActivityClickListener(19, this));
    }
}
