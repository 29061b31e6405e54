package com.common.baselib.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.baselib.customview.BaseModelBean;
import com.common.baselib.viewmodel.MvvmBaseViewModel;
import com.dalriria.wallpaper.R;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The MVVM screens' base: its layout (0: none, the subclass builds its own view), the routed
 * "args" (an extra, or the link's query), the view model of the class that the subclass names as
 * its second type argument (its results reach onDataResponse), and the bars: full screen, or a
 * white bar with dark text, or a dark one. ARouter fills its @Autowired fields. A screen with a load
 * view (getLoadView) shows there a retry for a failed load (showNetError), which calls onRetryBtnClick.
 */
public abstract class MvvmActivity<V extends ViewDataBinding, VM extends MvvmBaseViewModel<?>> extends AppCompatActivity {

    public VM viewModel;

    public String args;

    public abstract int getLayoutId();

    public void initPages() {
    }

    public void onDataResponse(BaseModelBean data) {
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean isWhiteStatusBar() {
        return true;
    }

    public int getStatusBarHeight() {
        return ImmersionBar.getStatusBarHeight(this);
    }

    public FrameLayout getLoadView() {
        return null;
    }

    public void showNetError() {
        FrameLayout holder = getLoadView();
        if (holder == null) {
            return;
        }
        TextView retry = new TextView(this);
        retry.setText(R.string.webview_retry);
        retry.setGravity(android.view.Gravity.CENTER);
        retry.setOnClickListener(v -> onRetryBtnClick());
        holder.removeAllViews();
        holder.addView(retry, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void showSuccess() {
        FrameLayout holder = getLoadView();
        if (holder != null) {
            holder.removeAllViews();
        }
    }

    public void onRetryBtnClick() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = getIntent().getStringExtra("args");
        Uri link = getIntent().getData();
        if (args == null && link != null && link.isHierarchical()) {
            args = link.getQueryParameter("args");
        }
        ImmersionBar bar = ImmersionBar.with(this);
        if (isFullScreen()) {
            bar.transparentStatusBar();
        } else {
            bar.statusBarColor(isWhiteStatusBar() ? R.color.white : R.color.textColorBlack1).fitsSystemWindows(true);
        }
        bar.statusBarDarkFont(isWhiteStatusBar()).init();
        viewModel = createViewModel();
        if (viewModel != null) {
            viewModel.getResult().observe(this, data -> onDataResponse(data instanceof BaseModelBean ? (BaseModelBean) data : null));
        }
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        ARouter.getInstance().inject(this);
        initPages();
    }

    @SuppressWarnings("unchecked")
    private VM createViewModel() {
        for (Class<?> type = getClass(); type != null; type = type.getSuperclass()) {
            Type parent = type.getGenericSuperclass();
            if (parent instanceof ParameterizedType && ((ParameterizedType) parent).getActualTypeArguments().length == 2) {
                Type model = ((ParameterizedType) parent).getActualTypeArguments()[1];
                if (model instanceof ParameterizedType) {
                    model = ((ParameterizedType) model).getRawType();
                }
                if (model instanceof Class && ViewModel.class.isAssignableFrom((Class<?>) model)) {
                    return (VM) new ViewModelProvider(this).get((Class<? extends ViewModel>) model);
                }
            }
        }
        return null;
    }
}
