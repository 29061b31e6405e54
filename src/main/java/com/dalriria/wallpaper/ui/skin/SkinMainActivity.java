/*
 * Hosts the main skin screen: a ViewPager2 of skin pages fed by SkinPagerAdapter, a tab layout
 * kept in step with it by a TabLayoutMediator, and a master switch. onCreate builds the pager and
 * tabs once. onResume re-syncs the switch on every return, so changes made on other screens show
 * up. The switch is checked only when scanning is enabled and WeChat or QQ is enabled too. Its
 * change listener comes from a lazy value, so the same listener object is reattached on each
 * resume.
 */
package com.dalriria.wallpaper.ui.skin;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvitix.common.widget.InViewPageTabLayout;
import com.dalriria.wallpaper.R;
import com.google.android.material.tabs.TabLayoutMediator;

import bindings.ActivitySkinMainBinding;

import base.BaseActivity;

import config.ScanConfig;

import kotlin.Lazy;
import kotlin.LazyKt;

import listener.ViewClickListener;

import pager.SkinPagerAdapter;

import skin.SkinLazyValues;
import skin.SkinMainInflater;

import tabs.TabTitleStrategy;

public final class SkinMainActivity extends BaseActivity {

    /**
     * Created on first access in onResume and reused after that, so repeated resumes reattach one
     * listener instead of building new ones.
     */
    public final Lazy checkedListener;

    public SkinMainActivity() {
        super(14, SkinMainInflater.INSTANCE);
        this.checkedListener = LazyKt.lazy(SkinLazyValues.SWITCH_LISTENER);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Lifecycle lifecycle = getLifecycle();

        // The adapter ties its page fragments to this activity's FragmentManager and lifecycle.
        final SkinPagerAdapter pagerAdapter = new SkinPagerAdapter(fragmentManager, lifecycle, 0);

        ActivitySkinMainBinding binding = (ActivitySkinMainBinding) getBinding();
        ((AppCompatImageView) binding.toolbar.ivBack).setOnClickListener(new ViewClickListener(21, this));
        ((AppCompatTextView) binding.toolbar.tvTitle).setText(getString(R.string.wx_skin));

        ViewPager2 pagerView = binding.viewPager;
        pagerView.setAdapter(pagerAdapter);
        // Child 0 of a ViewPager2 is its internal RecyclerView; turning off overscroll there
        // removes the edge glow when swiping past the first or last page.
        pagerView.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);

        InViewPageTabLayout tabView = binding.tabLayout;
        // The adapter must already be set before attach(), because the mediator builds one tab per
        // adapter page; the true argument makes the tabs refresh when the adapter's data changes.
        new TabLayoutMediator(tabView, pagerView, true, new TabTitleStrategy(24, pagerAdapter)).attach();
    }

    @Override
    public final void onResume() {
        // The listener is detached while the switch is synced from ScanConfig, so this
        // programmatic setChecked does not run it. It is reattached only afterwards.
        super.onResume();

        ((ActivitySkinMainBinding) getBinding()).switchSkin.setOnCheckedChangeListener(null);
        ((ActivitySkinMainBinding) getBinding()).switchSkin.setChecked(ScanConfig.INSTANCE.isEnabled() &&
                (ScanConfig.INSTANCE.isWeChatEnabled() || ScanConfig.INSTANCE.isQqEnabled()));
        ((ActivitySkinMainBinding) getBinding()).switchSkin.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)
                this.checkedListener.getValue());
    }
}
