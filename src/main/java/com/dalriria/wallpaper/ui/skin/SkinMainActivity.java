package com.dalriria.wallpaper.ui.skin;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.y_2;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvitix.common.widget.InViewPageTabLayout;
import com.dalriria.wallpaper.R;

import bindings.ActivitySkinMainBinding;

import core.BindingActivity;

import data.SkinConfig;

import fragment.FragmentManager;

import lazy.LazyValue;

import listeners.ActivityClickListener;

import mediator.TabMediator;

import pager.SkinPagerAdapter;

import skin.SkinLazyValues;
import skin.SkinMainInflater;

import support.KtSupport;

import tabs.TabTitleStrategy;

public final class SkinMainActivity extends BindingActivity {

    /**
     * Created on the first onResume and reused afterwards, so the same listener instance is
     * reattached each time.
     */
    public final LazyValue checkedListener;

    public SkinMainActivity() {
        super(14, SkinMainInflater.INSTANCE);
        this.checkedListener = KtSupport.lazy(SkinLazyValues.SWITCH_LISTENER);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = t.H();
        y_2 lifecycle = a;

        final SkinPagerAdapter pagerAdapter = new SkinPagerAdapter(fragmentManager, lifecycle, 0);

        ActivitySkinMainBinding binding = (ActivitySkinMainBinding) getBinding();
        ((AppCompatImageView) binding.toolbar.ivBack).setOnClickListener(new ActivityClickListener(21, this));
        ((AppCompatTextView) binding.toolbar.tvTitle).setText(getString(R.string.wx_skin));

        ViewPager2 pagerView = binding.viewPager;
        pagerView.setAdapter(pagerAdapter);
        // Turns off the overscroll effect on the pager's first child view.
        pagerView.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);

        InViewPageTabLayout tabView = binding.tabLayout;
        new TabMediator(tabView, pagerView, true, new TabTitleStrategy(24, pagerAdapter)).attach();
    }

    @Override
    public final void onResume() {
        // The listener is detached while the switch is synced from SkinConfig, so this
        // programmatic setChecked does not run it. It is reattached only afterwards.
        super.onResume();

        ((ActivitySkinMainBinding) getBinding()).switchSkin.setOnCheckedChangeListener(null);
        ((ActivitySkinMainBinding) getBinding()).switchSkin.setChecked(SkinConfig.INSTANCE.isEnabled() &&
                (SkinConfig.INSTANCE.isWxSkinOn() || SkinConfig.INSTANCE.isAppSkinOn()));
        ((ActivitySkinMainBinding) getBinding()).switchSkin.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)
                this.checkedListener.getValue());
    }
}
