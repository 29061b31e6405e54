package com.dalriria.wallpaper.ui.me.follow;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalriria.wallpaper.R;

import action.ActionClickListener;
import adapter.FollowAdapter;
import adapter.OnFollowListener;
import base.BaseActivity;
import callback.InputTextWatcher;
import coroutine.ScopeUtils;
import databinding.ActivityMyFollowBinding;
import delegate.LazyValue;
import follow.EmptyState;
import follow.FollowActivityInflater;
import follow.FollowCollector;
import follow.MyFollowLazy;
import footer.FooterAdapter;
import kt.KtUtils;
import paging.ListStateListener;
import paging.PagingAdapter;
import paging.StateCallback;
import refresh.RefreshListener;

/**
 * <p>
 * 我的关注
 * </p>
 */
public final class MyFollowActivity extends BaseActivity implements OnFollowListener {

    public ConcatAdapter adapter;
    /**
     * Built on first getValue; onCreate is the first place that asks for it.
     */
    public final LazyValue followAdapter = KtUtils.lazy(new MyFollowLazy(this, 0));
    public final LazyValue emptyState = KtUtils.lazy(EmptyState.INSTANCE);
    public final LazyValue followListLoader = KtUtils.lazy(new MyFollowLazy(this, 3));
    public final LazyValue footer = KtUtils.lazy(new MyFollowLazy(this, 2));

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

        ((AppCompatImageView) binding.actionbar.ivActionbarBack).setOnClickListener(new ActionClickListener(10, this));
        ((AppCompatTextView) binding.actionbar.tvActionbarTitle).setText("我的关注");

        // The footer becomes a load-state listener of the follow list, so the footer tracks that
        // list's paging state.
        PagingAdapter followListLoader = getFollowAdapter();
        FooterAdapter followFooterView = (FooterAdapter) footer.getValue();
        followListLoader.getClass();
        KtUtils.checkNotNullParameter(followFooterView, "footer");
        followListLoader.addStateListener(new StateCallback(4, followFooterView));
        // The array order is the row order: followed users first, then the single footer below
        // them.
        RecyclerView.Adapter[] followAdapters = {
                followListLoader,
                followFooterView
        };
        ConcatAdapter.Config DEFAULT = ConcatAdapter.Config.DEFAULT;
        adapter = new ConcatAdapter(DEFAULT, followAdapters);
        int[] iArr = {R.color.accent};
        SwipeRefreshLayout swipeRefreshLayout = binding.swipeRefresh;
        swipeRefreshLayout.setColorSchemeResources(iArr);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(23, this));
        // The spinner shows at once; the first load comes from the collector launched at the end
        // of onCreate.
        swipeRefreshLayout.setRefreshing(true);

        RecyclerView recyclerView = binding.recyclerView;
        // Promises RecyclerView that its own size never depends on the adapter contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // A second state listener on the same follow adapter, this one bound to the layout.
        getFollowAdapter().addStateListener(new ListStateListener(binding, 6, this));

        TextView etSearch = binding.etSearch;
        KtUtils.checkNotNullExpressionValue(etSearch, "etSearch");
        etSearch.addTextChangedListener(new InputTextWatcher(1, this));

        // Launched last, after the adapters and listeners are in place, in this activity's
        // lifecycle scope.
        KtUtils.launch(ScopeUtils.lifecycleScope(this), null, null, new FollowCollector(this, null), 3);
    }

}
