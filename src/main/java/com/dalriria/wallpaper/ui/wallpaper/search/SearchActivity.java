/*
 * Runs the search screen: a text field, a list of past keywords, and tabbed result pages that are
 * created on the first search. Keyword history is stored as a JSON string in the AppPrefs
 * delegated property at index 6. onCreate loads it into the shared HistoryItem shown by the
 * HistoryAdapter and then launches LoadHistoryJob on the lifecycle scope. Each showResults call
 * hides the keyword list, shows the result tabs and pager, and writes the keyword into a
 * LinkedHashSet. That set keeps first-use order and drops repeats, and it is saved back to prefs.
 * onDestroy cancels the search Job only when a pager adapter was ever built.
 */
package com.dalriria.wallpaper.ui.wallpaper.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewpager2.widget.ViewPager2;

import text.SearchTextWatcher;

import com.cyvitix.common.widget.InViewPageTabLayout;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import kotlin.collections.CollectionsKt;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import databinding.ActivitySearchBinding;

import listener.ViewClickListener;

import jobs.SearchJobs;

import prefs.PreferenceDelegate;
import prefs.AppPrefs;

import adapter.AdapterCallback;
import adapter.HistoryAdapter;
import adapter.SearchPagerAdapter;
import adapter.SearchPagerListener;


import searchpage.HistoryItem;
import searchpage.HistoryAdapterFactory;
import searchpage.LazyProviders;
import searchpage.LoadHistoryJob;
import searchpage.PageChangeCallback;
import searchpage.EditorActionListener;
import searchpage.SearchActivityInflater;
import searchpage.SetType;
import searchpage.StringListType;

import com.google.android.material.tabs.TabLayoutMediator;

import base.BaseActivity;

public final class SearchActivity
        extends BaseActivity
        implements SearchPagerListener {

    public static final int DEFAULT_POSITION = 0;

    /**
     * Stays null until the first showResults call. onDestroy uses it to tell whether a search ever
     * ran.
     */
    public SearchPagerAdapter searchPagerAdapter;

    /**
     * These three lazies share one factory class with selectors 0, 1 and 2. Each value is built on
     * its first getValue.
     */
    public final Lazy historyAdapter =
            LazyKt.lazy(new HistoryAdapterFactory(this, 0));

    public final Lazy keywordLazy =
            LazyKt.lazy(new HistoryAdapterFactory(this, 1));

    public final Lazy searchJobHolder =
            LazyKt.lazy(new HistoryAdapterFactory(this, 2));

    public final Lazy historyItemLazy =
            LazyKt.lazy(LazyProviders.HISTORY_ITEM);

    public final Lazy headerLazy =
            LazyKt.lazy(LazyProviders.HEADER);

    /**
     * A single Gson instance both parses and writes the stored history string.
     */
    public Gson json = new Gson();

    public SearchActivity() {
        super(19, SearchActivityInflater.INSTANCE);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    public final HistoryAdapter getHistoryAdapter() {
        return (HistoryAdapter) historyAdapter.getValue();
    }

    /**
     * Every call returns the same lazily built item. Changing its keywords therefore changes the
     * row the history adapter shows.
     */
    public final HistoryItem getHistoryItem() {
        return (HistoryItem) historyItemLazy.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySearchBinding binding = (ActivitySearchBinding) getBinding();
        binding.back.setOnClickListener(new ViewClickListener(28, this));

        HistoryAdapter historyAdapterView = getHistoryAdapter();
        binding.rvSearchKey.setAdapter(historyAdapterView);
        binding.rvSearchKey.setHasFixedSize(true);

        // 搜索文本
        TextView etSearch = binding.etSearch;
        etSearch.addTextChangedListener(new SearchTextWatcher(3, binding));
        etSearch.setOnEditorActionListener(new EditorActionListener(binding, this));

        // Holds the history item when stored history exists. It is also handed to LoadHistoryJob.
        ArrayList medias = new ArrayList(2);
        AppPrefs searchPreferences = AppPrefs.INSTANCE;
        // Index 6 selects the history property. showResults reads and writes the same index, so
        // the two places must stay in sync.
        KProperty historyProperty = AppPrefs.delegatedProperties[6];
    	String wallpaperHistory = (String) AppPrefs.historyDelegate.getValue(searchPreferences, historyProperty);

    	// With no stored history, the adapter gets no items here and medias stays empty.
    	if (wallpaperHistory != null) {
    		medias.add(getHistoryItem());
            List keywords = getHistoryItem().keywords;
            // The type object tells Gson which list type to build from the JSON string.
            Type type = (new StringListType().getType());
            Intrinsics.checkNotNullExpressionValue(type, "getType(...)");
            Object data = json.fromJson(wallpaperHistory, type);
            keywords.addAll((Collection) data);
    		getHistoryAdapter().setItems(medias);
    	}

        LoadHistoryJob job = new LoadHistoryJob(this, medias, null);
        // The job runs on the activity's lifecycle scope, so it is cancelled when the activity is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
    }

    @Override
    public final void onDestroy() {
        // The SearchJobs lazy is only touched after a search has built the pager adapter. A screen
        // closed without searching skips this step.
        if (searchPagerAdapter != null) {
            SearchJobs searchJobs =
                    (SearchJobs) searchJobHolder.getValue();
            Job disposable = (Job) searchJobs.disposable.getValue();
            disposable.cancel(null);
        }
        super.onDestroy();
    }

    @Override
    public final void showResults(String searchText) {
        ActivitySearchBinding binding = (ActivitySearchBinding) getBinding();

        RecyclerView rvSearchKey = binding.rvSearchKey;
        Intrinsics.checkNotNullExpressionValue(rvSearchKey, "rvSearchKey");
        rvSearchKey.setVisibility(View.GONE);

        InViewPageTabLayout tlTab = binding.tlTab;
        ViewPager2 vpList = binding.vpList;
        // The first search builds the adapter, attaches the tab mediator and registers the page
        // callback. Later searches reuse them: they swap in the new keyword and rebind every page,
        // using the length of the titles array as the range.
        if (searchPagerAdapter == null) {
            FragmentManager fm = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fm, "getSupportFragmentManager(...)");
            searchPagerAdapter =
                    new SearchPagerAdapter(searchText, fm, getLifecycle());
            vpList.setAdapter(searchPagerAdapter);
            vpList.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            // The mediator's auto-refresh flag is true, so the tabs follow adapter changes such as
            // the range rebind below.
            TabLayoutMediator tlmediator = new TabLayoutMediator(tlTab, vpList, true, new AdapterCallback(this, 18, binding));
            tlmediator.attach();
            vpList.registerOnPageChangeCallback(new PageChangeCallback(this));
        } else {
            searchPagerAdapter.keyword = searchText;
            searchPagerAdapter.notifyItemRangeChanged(0, ((String[]) searchPagerAdapter.titles).length);
        }

        Intrinsics.checkNotNullExpressionValue(tlTab, "tlTab");
        tlTab.setVisibility(View.VISIBLE);

        Intrinsics.checkNotNullExpressionValue(vpList, "vpList");
        vpList.setVisibility(View.VISIBLE);

        AppPrefs searchPreferences = AppPrefs.INSTANCE;
        KProperty[] properties = AppPrefs.delegatedProperties;
        PreferenceDelegate historyDelegate = AppPrefs.historyDelegate;
        String defWallpaperHistory = (String) historyDelegate.getValue(searchPreferences, properties[6]);
        // History is read again from prefs here, not taken from the HistoryItem, so the stored
        // JSON stays the source of what is saved.
        LinkedHashSet set = null;

        if (defWallpaperHistory != null) {
            Object data = json.fromJson(defWallpaperHistory,
                    (new SetType()).getType()
            );
            set = (LinkedHashSet) data;
        }

        // No stored history yet: start a new set holding only this keyword
        if (set == null || set.isEmpty()) {
            set = new LinkedHashSet(MapsKt.mapCapacity(1));
            set.add(searchText);
        } else {
            // Adding a keyword that is already present leaves its position unchanged. For example,
            // with ["cat","dog"], searching "cat" keeps ["cat","dog"], while searching "sky" gives
            // ["cat","dog","sky"].
            set.add(searchText);
        }

        // The updated set is saved before the history list is refreshed.
        String wallpaperHistory = json.toJson(set);
        historyDelegate.setValue(searchPreferences, properties[6], wallpaperHistory);

        List list = CollectionsKt.toList(set);
        List items = getHistoryAdapter().items;
        // If the history item is already shown, its row at position 0 is refreshed in place.
        // Otherwise, for example on the first search with no stored history, it is inserted at
        // position 0.
        if (items.contains(getHistoryItem())) {
            getHistoryItem().keywords.clear();
            getHistoryItem().keywords.addAll(list);
            getHistoryAdapter().notifyItemChanged(0, DEFAULT_POSITION);
        } else {
            getHistoryItem().keywords.clear();
            getHistoryItem().keywords.addAll(list);
            getHistoryAdapter().items.add(DEFAULT_POSITION, getHistoryItem());
            getHistoryAdapter().notifyItemInserted(DEFAULT_POSITION);
        }
    }

}
