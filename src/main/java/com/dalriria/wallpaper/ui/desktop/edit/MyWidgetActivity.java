/*
 * Lists desktop widgets for a signed-in user and acts on a tapped widget in one of three modes. In
 * edit mode it deletes the widget, in the default mode it opens the editor, and in pick mode it
 * binds the widget to the app widget id and returns that id as the result. onCreate requires a
 * login and finishes for a configure request whose widget id is 0. Otherwise it sets up the title
 * bar and a ConcatAdapter list and starts a coroutine that loads the widgets. The lazies build the
 * view model, adapters, widget size and widget id on first use.
 */
package com.dalriria.wallpaper.ui.desktop.edit;

import android.content.Intent;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import adapter.MyWidgetAdapter;

import base.BaseActivity;
import base.WidgetSpec;

import com.hjq.toast.Toaster;
import com.dalriria.wallpaper.repository.bean.WidgetAlbumBean;
import com.dalriria.wallpaper.repository.bean.WidgetBean;
import com.dalriria.wallpaper.repository.bean.WidgetCalendarBean;
import com.dalriria.wallpaper.repository.bean.WidgetCountdownBean;
import com.dalriria.wallpaper.repository.bean.WidgetTodoBean;

import databinding.ActivityMyWidgetBinding;
import databinding.LayoutTitleBarBinding;

import editwidget.DeleteWidgetCoroutine;
import editwidget.LoadWidgetsCoroutine;
import editwidget.MyWidgetInflater;
import editwidget.MyWidgetLazyInitializer;
import editwidget.MyWidgetViewModel;
import editwidget.WidgetInitializers;

import helper.BindWidgetCoroutine;
import helper.WidgetUpdater;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import listener.ViewClickListener;

import user.UserManager;

public final class MyWidgetActivity extends BaseActivity {
    public static final int STABLE;
    public final Lazy widgetSizeLazy;
    public final Lazy widgetModelLazy = LazyKt.lazy(new MyWidgetLazyInitializer(this, 6));
    public final Lazy albumAdapterLazy = LazyKt.lazy(new MyWidgetLazyInitializer(this, 2));
    public final Lazy calendarAdapterLazy = LazyKt.lazy(new MyWidgetLazyInitializer(this, 1));
    public final Lazy countdownAdapterLazy = LazyKt.lazy(new MyWidgetLazyInitializer(this, 0));
    public final Lazy listAdapterLazy = LazyKt.lazy(new MyWidgetLazyInitializer(this, 4));
    public final Lazy shapeLazy = LazyKt.lazy(WidgetInitializers.SHAPE);
    public final Lazy styleLazy = LazyKt.lazy(WidgetInitializers.STYLE);
    public final Lazy sourceLazy = LazyKt.lazy(WidgetInitializers.SOURCE);
    public final Lazy widgetIdLazy = LazyKt.lazy(new MyWidgetLazyInitializer(this, 3));

    static {
        STABLE = 0;
    }

    public MyWidgetActivity() {
        super(2, MyWidgetInflater.INSTANCE);
        this.widgetSizeLazy = LazyKt.lazy(new MyWidgetLazyInitializer(this, 5));
    }

    public static final void handleWidgetClick(MyWidgetActivity myWidgetActivity, MyWidgetAdapter adapter, int position) {
        List<WidgetBean> items = adapter.items;
        // An out-of-range position gives a null bean, so only the edit-mode list update below can
        // run.
        WidgetBean bean = position < items.size() ? items.get(position) : null;
        if (adapter.editMode) {
            List<WidgetBean> list = adapter.pendingItems;
            if (list != null) {
                // In edit mode the pending list drops the entry at position - 1 and is resubmitted
                // before the delete coroutine starts.
                list.remove(position - 1);
            }
            Intrinsics.checkNotNull(list);
            adapter.submitList(list, adapter.commitCallback);
        }
        if (bean != null) {
            if (adapter.editMode) {
                // The delete runs in the lifecycle scope, so it is cancelled if this activity is
                // destroyed first.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(myWidgetActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteWidgetCoroutine(myWidgetActivity, bean, null));
            } else if (!adapter.pickMode) {
                Intent intent = new Intent(myWidgetActivity, EditWidgetActivity.class);
                intent.putExtra("scaleType", bean.getScaleType());
                intent.putExtra("id", bean.getId());
                if (bean instanceof WidgetCalendarBean) {
                    intent.putExtra("type", 1);
                } else {
                    boolean isAlbum = bean instanceof WidgetAlbumBean;
                    if (isAlbum) {
                        intent.putExtra("type", 2);
                    } else if (bean instanceof WidgetCountdownBean) {
                        intent.putExtra("type", 3);
                    } else if (bean instanceof WidgetTodoBean) {
                        intent.putExtra("type", 4);
                    }
                }
                myWidgetActivity.startActivity(intent);
            } else {
                // In pick mode, the binding coroutine is launched in WidgetUpdater's scope rather
                // than this activity's lifecycle scope, and the activity then finishes with the
                // widget id as its result.
                int widgetId = myWidgetActivity.getWidgetId();
                BuildersKt.launch(WidgetUpdater.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BindWidgetCoroutine(myWidgetActivity, bean, widgetId, null));
                Intent result = new Intent();
                result.putExtra("appWidgetId", myWidgetActivity.getWidgetId());
                // The app widget configure contract expects the appWidgetId extra
                // back with it.
                myWidgetActivity.setResult(RESULT_OK, result);
                myWidgetActivity.finish();
            }
        }
    }

    public static final MyWidgetViewModel getWidgetModel(MyWidgetActivity myWidgetActivity) {
        return (MyWidgetViewModel) myWidgetActivity.widgetModelLazy.getValue();
    }

    public static final WidgetSpec getWidgetSize(MyWidgetActivity myWidgetActivity) {
        return (WidgetSpec) myWidgetActivity.widgetSizeLazy.getValue();
    }

    public final int getWidgetId() {
        return ((Number) this.widgetIdLazy.getValue()).intValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without a login the activity shows a toast and finishes before touching the layout.
        if (!UserManager.INSTANCE.isLogin()) {
            Toaster.show("请登录后再重新进入");
            finish();
            return;
        }
        BaseBundle extras = getIntent().getExtras();
        Intent intent = getIntent();
        // A null intent gives a null action, which counts as not being a configure request.
        String action = intent != null ? intent.getAction() : null;
        // A configure request without a widget id cannot be served.
        if (getWidgetId() != 0 || !Intrinsics.areEqual("android.appwidget.action.APPWIDGET_CONFIGURE", action)) {
            ActivityMyWidgetBinding binding = (ActivityMyWidgetBinding) getBinding();
            binding.title.titleLayout.setBackgroundColor(Color.WHITE);
            LayoutTitleBarBinding titleBinding = binding.title;
            ((AppCompatImageView) titleBinding.ivBack).setOnClickListener(new ViewClickListener(8, this));
            ((AppCompatTextView) titleBinding.tvTitle).setText("我的小组件");
            ConcatAdapter adapter = (ConcatAdapter) this.listAdapterLazy.getValue();
            RecyclerView recyclerView = binding.rvList;
            recyclerView.setAdapter(adapter);
            // setHasFixedSize tells RecyclerView that adapter content changes do not change the
            // list's own size, so it can skip relayout of the list itself.
            recyclerView.setHasFixedSize(true);
            // The launcher action string is passed to the load coroutine; it is null when the
            // intent has no extras or no such key.
            String string = extras != null ? extras.getString("LAUNCHER_WIDGET_ACTION") : null;
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadWidgetsCoroutine(string, this, null));
            return;
        }
        finish();
    }
}
