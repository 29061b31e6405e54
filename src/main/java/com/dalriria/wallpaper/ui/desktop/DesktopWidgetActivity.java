package com.dalriria.wallpaper.ui.desktop;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.v0_2;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvitix.common.widget.InViewPageTabLayout;
import com.dalriria.wallpaper.R;

import actions.IndexedClickListener;

import adapter.DesktopWidgetPagerAdapter;

import base.ActivityClickListener;
import base.BaseActivity;
import base.DesktopWidgetInflater;

import callback.MultiCallback;

import databinding.ActivityDesktopWidgetBinding;
import databinding.LayoutTitleBinding;

import ktx.KtUtils;

import lazy.LazyValue;

import tabs.TabMediator;

public final class DesktopWidgetActivity extends BaseActivity {
    public static final int STABLE;
    public final LazyValue pagerAdapterLazy;

    static {
        STABLE = 0;
    }

    public DesktopWidgetActivity() {
        super(0, DesktopWidgetInflater.INSTANCE);
        // The adapter is built on the first getValue call, which happens in onCreate once the
        // activity has a context.
        this.pagerAdapterLazy = KtUtils.lazy(new v0_2(6, this));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityDesktopWidgetBinding binding = (ActivityDesktopWidgetBinding) getBinding();
        LayoutTitleBinding titleBinding = binding.title;
        ((AppCompatImageView) titleBinding.ivBack).setOnClickListener(new IndexedClickListener(7, this));
        ((AppCompatTextView) titleBinding.tvTitle).setText(getString(R.string.desktop_widget));
        AppCompatTextView appCompatTextView = (AppCompatTextView) titleBinding.tvRight;
        appCompatTextView.setText(getString(R.string.widget_manage));
        // 0 is View.VISIBLE. The right-hand title text becomes the widget-manage entry.
        appCompatTextView.setVisibility(0);
        appCompatTextView.setOnClickListener(new ActivityClickListener(0, this));
        ViewPager2 viewPager = binding.viewPager;
        viewPager.setAdapter((DesktopWidgetPagerAdapter) this.pagerAdapterLazy.getValue());
        // The first child of a ViewPager2 is its inner RecyclerView. Mode 2 is OVER_SCROLL_NEVER,
        // so no edge glow appears when swiping past the first or last page.
        viewPager.getChildAt(0).setOverScrollMode(2);
        InViewPageTabLayout tabLayout = binding.tabLayout;
        new TabMediator(tabLayout, viewPager, true, new MultiCallback(21, this)).attach();
    }
}
