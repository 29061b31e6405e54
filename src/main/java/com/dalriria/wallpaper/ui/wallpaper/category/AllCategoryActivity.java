/*
 * Shows the categories passed in by the launching Intent as a two-column grid, under a toolbar
 * with a cross icon and the all-category title. onCreate reads the category list and a wallpaper
 * type from the Intent extras. The list is copied into a CategoryAdapter, and the wallpaper type
 * goes into that adapter's click callback along with this activity.
 */
package com.dalriria.wallpaper.ui.wallpaper.category;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;

import compat.IntentExtras;

import com.dalriria.wallpaper.R;

import base.BaseActivity;

import kotlin.collections.CollectionsKt;

import java.io.Serializable;
import java.util.ArrayList;

import decoration.SpacingItemDecoration;

import databinding.ActivityAllCategoryBinding;

import adapter.AdapterCallback;
import adapter.CategoryAdapter;

import catalog.ActivityInflater;

import listener.ViewClickListener;

public final class AllCategoryActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    public AllCategoryActivity() {
        super(ActivityInflater.INSTANCE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int builderVersion = Build.VERSION.SDK_INT;
        ArrayList category;
        Serializable wallpaperType;
        // The typed Intent getters exist from API 33, so the IntentExtras compat helpers are used
        // there. Below API 33 the untyped getters read the "list" and "wallpaperType" extras
        // directly.
        if (builderVersion >= Build.VERSION_CODES.TIRAMISU) {
        	category = IntentExtras.getParcelableArrayListCompat(getIntent());
        	wallpaperType = IntentExtras.getSerializableCompat(getIntent());
        }else {
        	category = getIntent().getParcelableArrayListExtra("list");
        	wallpaperType = getIntent().getSerializableExtra("wallpaperType");
        }

        ActivityAllCategoryBinding binding = (ActivityAllCategoryBinding) getBinding();
        ((AppCompatImageView) binding.toolbar.back).setImageResource(R.drawable.ic_cross_grey);
        ((AppCompatImageView) binding.toolbar.back)
                .setOnClickListener(new ViewClickListener(6, this));
        ((AppCompatTextView) binding.toolbar.title)
                .setText(getString(R.string.all_category));

        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(this, 2);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        binding.recyclerView.setHasFixedSize(true);

        // A missing list extra gives an empty adapter instead of a null one. Otherwise toList
        // hands the adapter its own copy of the list.
        CategoryAdapter adapter
                = new CategoryAdapter(category == null ? CollectionsKt.emptyList() : CollectionsKt.toList(category));
        adapter.listener = new AdapterCallback(wallpaperType, 1, this);
        binding.recyclerView.setAdapter(adapter);

        // Spacing is added after the adapter is set.
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(null, null, 7));
    }

}
