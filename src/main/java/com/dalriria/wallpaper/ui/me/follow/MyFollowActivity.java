/*
 * Shows a paged list under the title 我的关注, with a load-state footer, pull-to-refresh and a search
 * box. onCreate joins the paging adapter and footer in one ConcatAdapter and attaches two
 * load-state listeners to the paging adapter. It then routes search text to an InputTextWatcher
 * and starts a FollowCollector coroutine in the lifecycle scope. The lazy fields are built on
 * first use and shared by these listeners, each of which is given this activity.
 */
package com.dalriria.wallpaper.ui.me.follow;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalriria.wallpaper.R;

import listener.ViewClickListener;
import adapter.FollowAdapter;
import adapter.OnFollowListener;
import base.BaseActivity;
import callback.InputTextWatcher;
import androidx.lifecycle.LifecycleOwnerKt;
import databinding.ActivityMyFollowBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import follow.EmptyState;
import follow.FollowActivityInflater;
import follow.FollowCollector;
import follow.MyFollowLazy;
import footer.FooterAdapter;
import paging.ListStateListener;
import androidx.paging.PagingDataAdapter;
import paging.StateCallback;
import refresh.RefreshListener;

/**
 * <p>
 * 我的关注
 * </p>
 */
public final class MyFollowActivity extends BaseActivity implements OnFollowListener {

    /**
     * Assigned in onCreate and null before it; it holds all follow rows first and the footer rows
     * after them.
     */
    public ConcatAdapter adapter;
    /**
     * A Lazy builds its object on the first getValue and returns that same instance afterwards, so
     * the adapter in the RecyclerView and the one getFollowAdapter returns are one object.
     */
    public final Lazy followAdapter = LazyKt.lazy(new MyFollowLazy(this, 0));
    public final Lazy emptyState = LazyKt.lazy(EmptyState.INSTANCE);
    public final Lazy followListLoader = LazyKt.lazy(new MyFollowLazy(this, 3));
    public final Lazy footer = LazyKt.lazy(new MyFollowLazy(this, 2));

    public static final int NO_REQUEST = 0;


    public MyFollowActivity() {
        super(6, FollowActivityInflater.INSTANCE);
    }

    public final FollowAdapter getFollowAdapter() {
        return (FollowAdapter) followAdapter.getValue();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityMyFollowBinding binding = (ActivityMyFollowBinding) getBinding();

        ((AppCompatImageView) binding.actionbar.ivActionbarBack).setOnClickListener(new ViewClickListener(10, this));
        ((AppCompatTextView) binding.actionbar.tvActionbarTitle).setText("我的关注");

        PagingDataAdapter followListAdapter = getFollowAdapter();
        FooterAdapter followFooterView = (FooterAdapter) footer.getValue();
        Intrinsics.checkNotNullParameter(followFooterView, "footer");
        // The footer is fed the follow adapter's load states, so it tracks loading of the list it
        // sits after.
        followListAdapter.addLoadStateListener(new StateCallback(4, followFooterView));
        RecyclerView.Adapter[] followAdapters = {
                followListAdapter,
                followFooterView
        };
        ConcatAdapter.Config DEFAULT = ConcatAdapter.Config.DEFAULT;
        // The DEFAULT config isolates view types per child adapter, so the list's and the footer's
        // view type ids cannot collide.
        adapter = new ConcatAdapter(DEFAULT, followAdapters);
        int[] iArr = {R.color.accent};
        SwipeRefreshLayout swipeRefreshLayout = binding.swipeRefresh;
        swipeRefreshLayout.setColorSchemeResources(iArr);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(23, this));
        // Shows the spinner at once, before the first page arrives.
        swipeRefreshLayout.setRefreshing(true);

        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // This is a second load-state listener on the same adapter; it is given the whole binding
        // and this activity.
        getFollowAdapter().addLoadStateListener(new ListStateListener(binding, 6, this));

        TextView etSearch = binding.etSearch;
        Intrinsics.checkNotNullExpressionValue(etSearch, "etSearch");
        etSearch.addTextChangedListener(new InputTextWatcher(1, this));

        // Launched in lifecycleScope, so the collector is cancelled when the activity is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FollowCollector(this, null));
    }

}
