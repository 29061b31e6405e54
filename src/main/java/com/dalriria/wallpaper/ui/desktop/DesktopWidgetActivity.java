/*
 * Hosts a tabbed pager of desktop widgets under a title bar whose right-hand text is shown as a
 * widget-manage entry. onCreate wires the back and right-hand clicks, sets the pager adapter, and
 * then attaches the tab layout through a TabLayoutMediator. That order is required, because attach
 * needs the pager to already have an adapter.
 */
package com.dalriria.wallpaper.ui.desktop;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvitix.common.widget.InViewPageTabLayout;
import com.dalriria.wallpaper.R;
import com.google.android.material.tabs.TabLayoutMediator;

import adapter.DesktopWidgetPagerAdapter;

import base.ActivityClickListener;
import base.BaseActivity;
import base.DesktopWidgetInflater;

import callback.MultiCallback;

import databinding.ActivityDesktopWidgetBinding;
import databinding.LayoutTitleBarBinding;

import kotlin.Lazy;
import kotlin.LazyKt;

import listener.ViewClickListener;

public final class DesktopWidgetActivity extends BaseActivity {
    public static final int STABLE;
    /**
     * Built on the first getValue call, which happens in onCreate, and the same adapter instance
     * is returned after that.
     */
    public final Lazy pagerAdapterLazy;

    static {
        STABLE = 0;
    }

    public DesktopWidgetActivity() {
        super(0, DesktopWidgetInflater.INSTANCE);
        this.pagerAdapterLazy = LazyKt.lazy(() -> new DesktopWidgetPagerAdapter(this));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityDesktopWidgetBinding binding = (ActivityDesktopWidgetBinding) getBinding();
        LayoutTitleBarBinding titleBinding = binding.title;
        ((AppCompatImageView) titleBinding.ivBack).setOnClickListener(new ViewClickListener(7, this));
        ((AppCompatTextView) titleBinding.tvTitle).setText(getString(R.string.desktop_widget));
        AppCompatTextView appCompatTextView = (AppCompatTextView) titleBinding.tvRight;
        appCompatTextView.setText(getString(R.string.widget_manage));
        // The right-hand title text becomes the widget-manage entry.
        appCompatTextView.setVisibility(View.VISIBLE);
        appCompatTextView.setOnClickListener(new ActivityClickListener(0, this));
        ViewPager2 viewPager = binding.viewPager;
        viewPager.setAdapter((DesktopWidgetPagerAdapter) this.pagerAdapterLazy.getValue());
        // ViewPager2's first child is its inner RecyclerView; turning off its overscroll removes
        // the edge glow when swiping past the first or last page.
        viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
        InViewPageTabLayout tabLayout = binding.tabLayout;
        new TabLayoutMediator(tabLayout, viewPager, true, new MultiCallback(21, this)).attach();
    }
}
