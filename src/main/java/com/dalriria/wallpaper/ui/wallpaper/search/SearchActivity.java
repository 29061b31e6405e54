package com.dalriria.wallpaper.ui.wallpaper.search;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.q1_2;
import androidx.viewpager2.widget.ViewPager2;

import text.SearchTextWatcher;

import com.cyvitix.common.widget.InViewPageTabLayout;

import fa.c_2;

import ga.o_2;

import serialization.JsonConverter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import databinding.ActivitySearchBinding;

import listener.ViewClickListener;

import jobs.SearchJobs;

import prefs.PreferenceDelegate;
import prefs.SearchPreferences;

import adapter.AdapterCallback;
import adapter.HistoryAdapter;
import adapter.SearchPagerAdapter;
import adapter.SearchPagerListener;

import s9.d_2;

import searchpage.HistoryItem;
import searchpage.HistoryAdapterFactory;
import searchpage.LazyProviders;
import searchpage.LoadHistoryJob;
import searchpage.PageChangeCallback;
import searchpage.EditorActionListener;
import searchpage.SearchActivityInflater;
import searchpage.SetType;
import searchpage.StringListType;

import w6.m_2;

import wa.e_2;

import ui.BaseActivity;

import za.z_2;

public final class SearchActivity
        extends BaseActivity
        implements SearchPagerListener {

    public static final int DEFAULT_POSITION = 0;

    public SearchPagerAdapter searchPagerAdapter;

    public final c_2 historyAdapter =
            d_2.I(new HistoryAdapterFactory(this, 0));

    public final c_2 keywordLazy =
            d_2.I(new HistoryAdapterFactory(this, 1));

    public final c_2 searchJobHolder =
            d_2.I(new HistoryAdapterFactory(this, 2));

    public final c_2 historyItemLazy =
            d_2.I(LazyProviders.HISTORY_ITEM);

    public final c_2 headerLazy =
            d_2.I(LazyProviders.HEADER);

    public JsonConverter json;

    public SearchActivity() {
        super(19, SearchActivityInflater.INSTANCE);
    }

    public final HistoryAdapter getHistoryAdapter() {
        return (HistoryAdapter) historyAdapter.getValue();
    }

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

        // Holds at most the history item here; LoadHistoryJob below receives this same list.
        ArrayList medias = new ArrayList(2);
        SearchPreferences searchPreferences = SearchPreferences.INSTANCE;
        // Index 6 is the wallpaper-history preference. showResults reads and writes the same
        // index, so the two must stay in step.
        e_2 historyProperty = SearchPreferences.delegatedProperties[6];
    	String wallpaperHistory = (String) SearchPreferences.historyDelegate.getValue(searchPreferences, historyProperty);

    	// With stored history, the history row goes first and its keywords come from the JSON,
    	// parsed here as a string list.
    	if (wallpaperHistory != null) {
    		medias.add(getHistoryItem());
            List keywords = getHistoryItem().keywords;
            Type type = (new StringListType().getType());
            d_2.j(type, "getType(...)");
            Object data = json.fromJsonList(wallpaperHistory, type);
            keywords.addAll((Collection) data);
    		getHistoryAdapter().setItems(medias);
    	}

        LoadHistoryJob job = new LoadHistoryJob(this, medias, null);
        d_2.H(z_2.n(this), null, null, job, 3);
    }

    @Override
    public final void onDestroy() {
        // searchPagerAdapter exists only after the first search, so disposal runs only if a search
        // was made.
        if (searchPagerAdapter != null) {
            SearchJobs searchJobs =
                    (SearchJobs) searchJobHolder.getValue();
            q1_2 disposable = (q1_2) searchJobs.disposable.getValue();
            disposable.a();
        }
        super.onDestroy();
    }

    @Override
    public final void showResults(String searchText) {
        ActivitySearchBinding binding = (ActivitySearchBinding) getBinding();

        RecyclerView rvSearchKey = binding.rvSearchKey;
        d_2.j(rvSearchKey, "rvSearchKey");
        rvSearchKey.setVisibility(View.GONE);

        InViewPageTabLayout tlTab = binding.tlTab;
        ViewPager2 vpList = binding.vpList;
        // The first search builds the pager, tab mediator and page callback once. Later searches
        // keep them, swap the keyword and refresh every page, one per entry in titles.
        if (searchPagerAdapter == null) {
            FragmentManager fm = getSupportFragmentManager();
            d_2.j(fm, "getSupportFragmentManager(...)");
            searchPagerAdapter =
                    new SearchPagerAdapter(searchText, fm, getLifecycle());
            vpList.setAdapter(searchPagerAdapter);
            vpList.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            m_2 tlmediator = new m_2(tlTab, vpList, true, new AdapterCallback(this, 18, binding));
            tlmediator.a();
            vpList.registerOnPageChangeCallback(new PageChangeCallback(this));
        } else {
            searchPagerAdapter.keyword = searchText;
            searchPagerAdapter.notifyItemRangeChanged(0, ((String[]) searchPagerAdapter.titles).length);
        }

        d_2.j(tlTab, "tlTab");
        tlTab.setVisibility(View.VISIBLE);

        d_2.j(vpList, "vpList");
        vpList.setVisibility(View.VISIBLE);

        SearchPreferences searchPreferences = SearchPreferences.INSTANCE;
        e_2[] properties = SearchPreferences.delegatedProperties;
        PreferenceDelegate historyDelegate = SearchPreferences.historyDelegate;
        String defWallpaperHistory = (String) historyDelegate.getValue(searchPreferences, properties[6]);
        LinkedHashSet set = null;

        // The same stored JSON is read back as a LinkedHashSet. This keeps the search order and
        // drops repeats. A repeated keyword keeps its old place: with history [a, b], searching
        // "a" leaves [a, b].
        if (defWallpaperHistory != null) {
            Object data = json.fromJson(defWallpaperHistory,
                    (new SetType()).getType()
            );
            set = (LinkedHashSet) data;
        }

        // No stored history yet: start a new set holding only this keyword
        if (set == null || set.isEmpty()) {
            // An empty or absent history starts a fresh set; both branches end up holding
            // searchText.
            set = new LinkedHashSet(d_2.J(1));
            set.add(searchText);
        } else {
            set.add(searchText);
        }

        // The whole set is written back after every search, not just the new keyword.
        String wallpaperHistory = json.toJson(set);
        historyDelegate.setValue(searchPreferences, properties[6], wallpaperHistory);

        List list = o_2.V1(set);
        List contains = getHistoryAdapter().items;
        // Both branches rebuild the keywords from the full set. A history row already in the list
        // is refreshed in place at position 0; otherwise one is inserted at position 0.
        if (contains.contains(getHistoryItem())) {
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
