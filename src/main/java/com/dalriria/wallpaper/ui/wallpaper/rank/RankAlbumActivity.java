/*
 * Hosts the ranked album pages in a ViewPager2 fed by TabPagerAdapter, under a toolbar with a back
 * button. Swiping is turned off, and the tab group's check listener is given the binding. An
 * optional "tab" int extra chooses the starting page and its checked tab button. A RankViewModel
 * is built lazily, and in onDestroy its coroutine Job, if one exists, is cancelled before the base
 * class tears down.
 */
package com.dalriria.wallpaper.ui.wallpaper.rank;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalriria.wallpaper.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.Job;

import databinding.ActivityRankAlbumBinding;

import listener.ViewClickListener;

import adapter.TabPagerAdapter;


import rank.RankAlbumInflater;
import rank.RankViewModel;

import base.BaseActivity;

import tabs.CheckedChangeListener;

public final class RankAlbumActivity extends BaseActivity {

    public static final int DEFAULT_TAB = 0;

    /**
     * The ViewModel is created on the first getValue. If nothing used it earlier, the call in
     * onDestroy creates it there.
     */
    public final Lazy viewModelLazy = LazyKt.lazy(() -> new ViewModelProvider(this).get(RankViewModel.class));

    public RankAlbumActivity() {
        super(18, RankAlbumInflater.INSTANCE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra reads as 0, which is the first page.
        int selectedTab = getIntent().getIntExtra("tab", 0);

        ActivityRankAlbumBinding binding = (ActivityRankAlbumBinding) getBinding();
        ((AppCompatImageView) binding.toolbar.back).setOnClickListener(new ViewClickListener(27, this));
        ((AppCompatTextView) binding.toolbar.title).setText(getString(R.string.rank_album));

        TabPagerAdapter sectionsPagerAdapter =
                new TabPagerAdapter(getSupportFragmentManager(),
                        getLifecycle());
        binding.viewPager.setAdapter(sectionsPagerAdapter);
        // The ViewPager2's first child is its internal RecyclerView. Its overscroll glow is turned
        // off here.
        binding.viewPager.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // With swiping disabled, the pager only moves through setCurrentItem calls such as the one
        // below.
        binding.viewPager.setUserInputEnabled(false);

        CheckedChangeListener checkedChangeListener = new CheckedChangeListener(3, binding);
        binding.tabGroup.setOnCheckedChangeListener(checkedChangeListener);

        // Tab 0 already shows by default, so only positive indexes move the pager and check their
        // tab button. It jumps with no animation, and negative values are ignored.
        if (selectedTab > 0) {
            binding.viewPager.setCurrentItem(selectedTab, false);
            binding.tabGroup.check(binding.tabGroup.getChildAt(selectedTab).getId());
        }

    }

    @Override
    public final void onDestroy() {
        RankViewModel rankViewModel =
                (RankViewModel) viewModelLazy.getValue();

        // The field stays null until the ViewModel starts work, so it has to be checked before
        // cancelling.
        Job disposable = rankViewModel.disposable;
        if (disposable != null) {
            disposable.cancel(null);
        }

        // The Job is cancelled before the base teardown runs.
        super.onDestroy();
    }

}
