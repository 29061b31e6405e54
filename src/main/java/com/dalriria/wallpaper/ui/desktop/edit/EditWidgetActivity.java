/*
 * Edits a desktop widget's look and content, and shows different controls depending on the type
 * code read through typeLazy. onCreate picks one of two entry modes from the intent: a "cid" extra
 * starts a load into the view model; otherwise a nonzero "id" plus "scaleType" set widgetId and
 * scaleConfig, and a zero id ends the activity. It then reveals the type-specific rows, routes
 * their clicks to onClick and subscribes observers to the view model's LiveData. onClick
 * dispatches on the clicked view id to reset the edits, open a picker or dialog, or launch a
 * coroutine. Pickers and dialogs report back through callbacks built from this activity.
 */
package com.dalriria.wallpaper.ui.desktop.edit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import adapter.EditWidgetPagerAdapter;
import adapter.TodoAdapter;

import base.BaseActivity;
import base.WidgetSpec;
import base.WidgetType;

import observer.LiveDataObserver;

import callback.MultiCallback;

import click.ThrottledClickListener;

import com.cyvitix.common.widget.InViewPageTabLayout;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dalriria.wallpaper.R;
import com.dalriria.wallpaper.repository.bean.TodoBean;
import com.dalriria.wallpaper.ui.login.LoginActivity;

import databinding.ActivityEditWidgetBinding;
import databinding.DialogBackgroundBinding;
import databinding.DialogColorBinding;
import databinding.DialogFontBinding;
import databinding.DialogTipBinding;
import databinding.LayoutTitleBarBinding;

import dialog.BackgroundDialog;
import dialog.ColorDialog;
import dialog.ConfirmClickListener;
import dialog.FontDialog;
import dialog.TipDialog;
import dialog.TipDialogHelper;

import dialoghelper.BackgroundDialogHelper;

import editwidget.EditClickListener;
import editwidget.EditLazyInitializer;
import editwidget.EditObserver;
import editwidget.EditWidgetInflater;
import editwidget.EditWidgetViewModel;
import editwidget.IndexedTextWatcher;
import editwidget.LoadByCidCoroutine;
import editwidget.PickBackgroundCoroutine;
import editwidget.PickCallback;
import editwidget.SubmitCoroutine;
import editwidget.WidgetInitializers;

import fontpick.FontSelectCallback;

import formatter.IndexedDateFormatter;

import helper.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import observers.IndexedObserverCallback;

import pickerdialog.PickerDialogHelper;

import prefs.AppPrefs;

import strategy.MultiStrategy;

import user.UserManager;

public final class EditWidgetActivity extends BaseActivity implements ThrottledClickListener {
    public static final int STABLE;
    /**
     * Each Lazy builds its value on the first getValue call and returns that same value
     * afterwards, so the view model and adapters are created once per activity. The
     * EditLazyInitializer index selects which object is built.
     */
    public final Lazy viewModelLazy = LazyKt.lazy(new EditLazyInitializer(this, 4));
    public final Lazy pagerAdapterLazy = LazyKt.lazy(new EditLazyInitializer(this, 2));
    public final Lazy todoAdapterLazy = LazyKt.lazy(new EditLazyInitializer(this, 0));
    /**
     * Set only in onCreate's id branch; it stays null when the activity is opened with a "cid"
     * extra.
     */
    public Long widgetId;
    public WidgetSpec scaleConfig;
    public final Lazy dateListener = LazyKt.lazy(new EditLazyInitializer(this, 1));
    public final Lazy timeListener = LazyKt.lazy(new EditLazyInitializer(this, 3));
    public final Lazy timeOptionsLazy = LazyKt.lazy(WidgetInitializers.TIME_OPTIONS);
    public final Lazy typeLazy = LazyKt.lazy(new EditLazyInitializer(this, 5));
    /**
     * Read in onResume, where TRUE finishes the activity; null and FALSE both leave it open,
     * because areEqual compares by value.
     */
    public Boolean finishRequested;

    static {
        STABLE = 0;
    }

    public EditWidgetActivity() {
        super(1, EditWidgetInflater.INSTANCE);
    }

    // Seconds below one minute are shown as seconds, otherwise as whole minutes.
    public static String formatDuration(int seconds) {
        // Integer division truncates: 45 gives "45 秒", 60 and 119 both give "1 分钟", and 150 gives
        // "2 分钟".
        int minutes = seconds / 60;
        return minutes == 0 ? seconds + " 秒" : minutes + " 分钟";
    }

    public final EditWidgetViewModel getViewModel() {
        return (EditWidgetViewModel) this.viewModelLazy.getValue();
    }

    public final EditWidgetPagerAdapter getPagerAdapter() {
        return (EditWidgetPagerAdapter) this.pagerAdapterLazy.getValue();
    }

    public final TodoAdapter getTodoAdapter() {
        return (TodoAdapter) this.todoAdapterLazy.getValue();
    }

    public final int getWidgetType() {
        // Unwraps the int code from the lazily built WidgetType; onCreate compares it against 1 to
        // 4 to choose the layout and title.
        return ((WidgetType) this.typeLazy.getValue()).value;
    }

    public final List timeOptions() {
        // The interval choices offered by the time picker. The first entry is the fallback
        // wherever the view model's interval is still null.
        return (List) this.timeOptionsLazy.getValue();
    }

    @Override
    public final long getClickInterval() {
        return 500L;
    }

    @Override
    public void onClick(View view) {
        // Called with this activity as the ThrottledClickListener, whose getClickInterval returns
        // 500, before any id is inspected.
        util.ViewAndFileHelper.throttleClick(this, view);
        Integer id;
        // A null view gives a null id, which fails every id test below and ends at the tv_btn
        // check without doing anything.
        if (view != null) {
            id = view.getId();
        } else {
            id = null;
        }
        // Any id other than tv_reset enters the picker and dialog branches; tv_reset takes the
        // final else branch, which clears the edits.
        if (id == null || id.intValue() != R.id.tv_reset) {
            Lifecycle lifecycle = getLifecycle();
            CoroutineScope scope;
            Function2 block;
            LifecycleObserver observer;
            // Only the colour, font and type-2 background branches assign dialog and fall through
            // to the shared dialog.show(); every other branch returns early.
            Dialog dialog;
            if (id == null || id.intValue() != R.id.tv_bg) {
                if (id != null && id.intValue() == R.id.tv_color) {
                    int colorIndex = getViewModel().colorIndex;
                    // The helper starts from the view model's current colour index, and its
                    // confirm button forwards the choice to the PickCallback built with index 0.
                    PickerDialogHelper helper = new PickerDialogHelper(this, colorIndex);
                    PickCallback callback = new PickCallback(this, 0);
                    helper.getBinding().tvConfirm.setOnClickListener(new ConfirmClickListener(helper, callback));
                    Context context = helper.context;
                    int selected = helper.selected;
                    DialogColorBinding binding = helper.getBinding();
                    ColorDialog colorDialog = new ColorDialog(context, selected, binding);
                    observer = colorDialog;
                    dialog = colorDialog;
                    helper.extra = observer;
                    // Registering the dialog as a lifecycle observer lets it receive this
                    // activity's lifecycle events.
                    lifecycle.addObserver(observer);
                } else {
                    if (id == null || id.intValue() != R.id.tv_font) {
                        if (id != null && id.intValue() == R.id.tv_date) {
                            // The date picker allows dates from today up to twenty years ahead,
                            // and preselects the view model's target date when one is set.
                            DatePicker picker = new DatePicker(this);
                            DateWheelLayout wheelLayout = picker.getWheelLayout();
                            wheelLayout.setDateMode(0);
                            wheelLayout.setDateFormatter(new IndexedDateFormatter(1));
                            DateEntity startValue = DateEntity.target(Calendar.getInstance());
                            Calendar endCalendar = Calendar.getInstance();
                            // Field 1 is Calendar.YEAR, so the end of the range is twenty years
                            // from now.
                            endCalendar.add(1, 20);
                            wheelLayout.setRange(startValue, DateEntity.target(endCalendar), null);
                            Long selectedTime = (Long) getViewModel().getTargetDate().getValue();
                            // A null or non-positive target date leaves the picker's own default
                            // selection in place.
                            if (selectedTime != null && selectedTime > 0L) {
                                long longValue = selectedTime;
                                Date date = new Date(longValue);
                                Calendar selectedCalendar = Calendar.getInstance();
                                selectedCalendar.setTime(date);
                                wheelLayout.setDefaultValue(DateEntity.target(selectedCalendar));
                            }
                            // Density times 2 converts 2dp to pixels; for example, on a density-3
                            // screen the indicator is 6 pixels thick.
                            wheelLayout.setIndicatorSize(((ActivityEditWidgetBinding) getBinding()).getRoot().getResources().getDisplayMetrics().density * 2);
                            wheelLayout.setTextColor(getColor(R.color.textColorGrey));
                            // Unit 2 is COMPLEX_UNIT_SP, so the wheel text is 14sp and scales with
                            // the user's font-size setting.
                            wheelLayout.setTextSize(TypedValue.applyDimension(2, 14.0F, getResources().getDisplayMetrics()));
                            wheelLayout.setSelectedTextColor(getColor(R.color.textColorBlack1));
                            picker.setOnDatePickedListener((OnDatePickedListener) this.dateListener.getValue());
                            picker.getWheelLayout().setResetWhenLinkage(false);
                            picker.show();
                            return;
                        }
                        if (id != null && id.intValue() == R.id.tv_todo_add) {
                            // Only one empty todo entry may exist at the top of the list; an empty
                            // list takes its first one.
                            if (!getTodoAdapter().items.isEmpty() && ((TodoBean) getTodoAdapter().items.get(0)).getContent().length() == 0) {
                                return;
                            }
                            TodoAdapter todoAdapter = getTodoAdapter();
                            TodoBean bean = new TodoBean("", false);
                            List items = todoAdapter.items;
                            items.add(0, bean);
                            todoAdapter.notifyItemInserted(0);
                            // With exactly two entries, the row that was first is now at index 1
                            // and is rebound with payload 0; longer lists skip this refresh.
                            if (items.size() == 2) {
                                todoAdapter.notifyItemChanged(1, Integer.valueOf(0));
                            }
                            // The adapter's listener is given the whole list after the
                            // notifications, so it sees the list including the new empty entry.
                            todoAdapter.listener.onChanged(items);
                            return;
                        }
                        if (id != null && id.intValue() == R.id.tv_time) {
                            OptionPicker picker = new OptionPicker(this);
                            picker.setData(timeOptions());
                            picker.setOnOptionPickedListener((OnOptionPickedListener) this.timeListener.getValue());
                            picker.getWheelLayout().getWheelView().setFormatter(new MultiCallback(22, this));
                            // The default selection is the view model's current interval or, when
                            // that is null, the first option.
                            Integer interval = (Integer) getViewModel().getInterval().getValue();
                            if (interval == null) {
                                interval = (Integer) timeOptions().get(0);
                            }
                            picker.setDefaultValue(interval);
                            picker.show();
                            return;
                        }
                        if (id == null || id.intValue() != R.id.tv_btn) {
                            return;
                        }
                        // Submitting needs a signed-in user; otherwise the login screen opens
                        // instead and no submit coroutine is launched.
                        if (!UserManager.INSTANCE.isLogin()) {
                            startActivity(new Intent(this, LoginActivity.class));
                            return;
                        }
                        scope = LifecycleOwnerKt.getLifecycleScope(this);
                        block = new SubmitCoroutine(this, null);
                        // The submit coroutine runs in the lifecycle scope, so it is cancelled if
                        // this activity is destroyed before it completes.
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
                        return;
                    }
                    int fontIndex = getViewModel().fontIndex;
                    PickCallback callback = new PickCallback(this, 1);
                    // Unlike the colour path, the font helper receives its PickCallback (index 1)
                    // through its constructor, and the callback passed to FontDialog is read back
                    // from helper.extra.
                    PickerDialogHelper helper = new PickerDialogHelper(this, fontIndex, callback);
                    Context context = helper.context;
                    int selected = helper.selected;
                    FontSelectCallback fontCallback = (FontSelectCallback) helper.extra;
                    DialogFontBinding binding = (DialogFontBinding) helper.bindingLazy.getValue();
                    FontDialog fontDialog = new FontDialog(context, selected, fontCallback, binding);
                    observer = fontDialog;
                    dialog = fontDialog;
                    lifecycle.addObserver(observer);
                }
            } else {
                // Widget types other than 2 pick a background in a coroutine and return; type 2
                // instead opens a dialog over its photo list.
                if (!WidgetType.isEqual(getPagerAdapter().widgetType, 2)) {
                    scope = LifecycleOwnerKt.getLifecycleScope(this);
                    block = new PickBackgroundCoroutine(this, null);
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
                    return;
                }
                // toMutableList builds a new list, so the dialog works on a copy of the view
                // model's photos.
                List photos = CollectionsKt.toMutableList((Collection) getViewModel().getPhotos());
                EditClickListener clickListener = new EditClickListener(this, 1);
                BackgroundDialogHelper helper = new BackgroundDialogHelper(this, photos, clickListener);
                AppCompatActivity activity = (AppCompatActivity) helper.activity;
                List helperPhotos = helper.photos;
                DialogBackgroundBinding binding = helper.bindingLazy.getValue();
                View.OnClickListener listener = helper.clickListener;
                BackgroundDialog backgroundDialog = new BackgroundDialog(activity, helperPhotos, binding, listener);
                observer = backgroundDialog;
                dialog = backgroundDialog;
                helper.dialog = observer;
                lifecycle.addObserver(observer);
            }
            dialog.show();
        } else {
            // Reset clears the background, colour and font for every type; type 2 additionally
            // clears the current photo, the photo list and the interval.
            getViewModel().getColorData().setValue(null);
            getViewModel().getFontData().setValue(null);
            getViewModel().background.setValue(null);
            if (WidgetType.isEqual(getPagerAdapter().widgetType, 2)) {
                ((MutableLiveData) getViewModel().currentPhoto.getValue()).setValue(null);
                getViewModel().getPhotos().clear();
                getViewModel().getInterval().setValue(null);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A "cid" extra takes precedence over "id": when both are present only the cid load runs,
        // and widgetId and scaleConfig stay null.
        String cid = getIntent().getStringExtra("cid");
        if (cid != null) {
            AppPrefs prefs = AppPrefs.INSTANCE;
            // The tip dialog appears only while the stored tip flag reads false.
            if (!(Boolean) AppPrefs.tipShownDelegate.getValue(prefs, AppPrefs.delegatedProperties[0])) {
                TipDialogHelper helper = new TipDialogHelper(this, 4);
                Context context = helper.context;
                DialogTipBinding binding = helper.bindingLazy.getValue();
                TipDialog tipDialog = new TipDialog(context, R.style.bottom_dialog);
                tipDialog.binding = binding;
                helper.dialog = tipDialog;
                getLifecycle().addObserver(tipDialog);
                tipDialog.show();
            }
            EditWidgetViewModel viewModel = getViewModel();
            // The load runs in the view model's scope, so it is tied to the view model's life
            // rather than this activity's lifecycle.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadByCidCoroutine(viewModel, cid, null));
        } else {
            int scaleType = getIntent().getIntExtra("scaleType", 0);
            long id = getIntent().getLongExtra("id", 0L);
            // An id of 0, which is also the default when the extra is absent, finishes the
            // activity before any view setup.
            if (id == 0L) {
                finish();
                return;
            } else {
                this.widgetId = id;
                this.scaleConfig = new WidgetSpec(scaleType);
            }
        }
        // Types 1 to 4 each set the title text; any other value leaves the title empty and adds no
        // rows.
        int type = getWidgetType();
        String str;
        if (WidgetType.isEqual(type, 1)) {
            str = "日历";
        } else if (WidgetType.isEqual(type, 2)) {
            ActivityEditWidgetBinding binding = (ActivityEditWidgetBinding) getBinding();
            View tvColor = binding.tvColor;
            // Type 2 swaps the colour and font rows for the photo interval. Those rows are hidden
            // (8 is View.GONE, 0 below is View.VISIBLE), and the background row is relabelled.
            tvColor.setVisibility(8);
            View tvFont = binding.tvFont;
            tvFont.setVisibility(8);
            View tvColorContent = binding.tvColorContent;
            tvColorContent.setVisibility(8);
            View tvFontContent = binding.tvFontContent;
            tvFontContent.setVisibility(8);
            binding.tvBg.setText("展示照片");
            View tvTime = binding.tvTime;
            tvTime.setVisibility(0);
            TextView tvTimeContent = binding.tvTimeContent;
            tvTimeContent.setVisibility(0);
            tvTime.setOnClickListener(this);
            // The interval text is filled once from the current value or the first option, and the
            // observer on the interval LiveData is registered afterwards.
            Number number = (Integer) getViewModel().getInterval().getValue();
            if (number == null) {
                number = (Integer) timeOptions().get(0);
            }
            Intrinsics.checkNotNull(number);
            tvTimeContent.setText(formatDuration(number.intValue()));
            LiveData intervalData = getViewModel().getInterval();
            IndexedObserverCallback intervalCallback = new IndexedObserverCallback(binding, 4, this);
            intervalData.observe(this, new LiveDataObserver(3, intervalCallback));
            str = "相框";
        } else if (WidgetType.isEqual(type, 3)) {
            // The same watcher instance is attached to the name field and handed to the title
            // observer below.
            IndexedTextWatcher textWatcher = new IndexedTextWatcher(0, this);
            ActivityEditWidgetBinding binding = (ActivityEditWidgetBinding) getBinding();
            View tilName = binding.tilName;
            tilName.setVisibility(0);
            View tvDate = binding.tvDate;
            tvDate.setVisibility(0);
            TextView tvDateContent = binding.tvDateContent;
            tvDateContent.setVisibility(0);
            // The date row starts with the current time, formatted with TimeUtils.DEFAULT_FORMAT.
            tvDateContent.setText(TimeUtils.format(System.currentTimeMillis(), TimeUtils.DEFAULT_FORMAT));
            binding.etName.addTextChangedListener(textWatcher);
            tvDate.setOnClickListener(this);
            LiveData dateData = getViewModel().getTargetDate();
            EditObserver dateObserver = new EditObserver(this, 3);
            dateData.observe(this, new LiveDataObserver(3, dateObserver));
            // Title values from the view model are observed only in the id entry mode, where
            // scaleConfig is set.
            if (this.scaleConfig != null) {
                LiveData titleData = getViewModel().getTitle();
                IndexedObserverCallback titleCallback = new IndexedObserverCallback(this, 5, textWatcher);
                titleData.observe(this, new LiveDataObserver(3, titleCallback));
            }
            str = "倒数日";
        } else if (WidgetType.isEqual(type, 4)) {
            ActivityEditWidgetBinding binding = (ActivityEditWidgetBinding) getBinding();
            View tvTodo = binding.tvTodo;
            tvTodo.setVisibility(0);
            View tvTodoAdd = binding.tvTodoAdd;
            tvTodoAdd.setVisibility(0);
            RecyclerView recyclerView = binding.rvList;
            recyclerView.setVisibility(0);
            recyclerView.setAdapter(getTodoAdapter());
            tvTodoAdd.setOnClickListener(this);
            if (this.scaleConfig != null) {
                LiveData todoData = getViewModel().getTodos();
                EditObserver todoObserver = new EditObserver(this, 4);
                todoData.observe(this, new LiveDataObserver(3, todoObserver));
            }
            // Unlike the other titles, this one comes from a string resource; checkNotNull guards
            // the platform return value.
            str = getString(R.string.todo_list);
            Intrinsics.checkNotNull(str);
        } else {
            str = "";
        }
        ActivityEditWidgetBinding binding = (ActivityEditWidgetBinding) getBinding();
        LayoutTitleBarBinding titleBinding = binding.title;
        titleBinding.titleLayout.setBackgroundColor(getColor(R.color.bgColorWhite));
        ((AppCompatImageView) titleBinding.ivBack).setOnClickListener(new EditClickListener(this, 0));
        ((AppCompatTextView) titleBinding.tvTitle).setText(str);
        EditWidgetPagerAdapter pagerAdapter = getPagerAdapter();
        ViewPager2 viewPager = binding.viewPager;
        // The pager adapter is set before any TabLayoutMediator attaches, because attach needs an
        // adapter.
        viewPager.setAdapter(pagerAdapter);
        viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
        WidgetSpec spec = this.scaleConfig;
        InViewPageTabLayout tabLayout = binding.tlTab;
        if (spec == null) {
            // The limit equals the number of tab titles, so every page stays alive while switching
            // tabs; with 4 tabs, a limit of 4 covers every page from any position.
            viewPager.setOffscreenPageLimit(getPagerAdapter().tabTitles.length);
            MultiStrategy tabStrategy = new MultiStrategy(this, 14, binding);
            new TabLayoutMediator(tabLayout, viewPager, true, tabStrategy).attach();
        } else {
            // In the id entry mode, the tab strip is hidden and no mediator is attached.
            tabLayout.setVisibility(8);
        }
        // Shared rows are wired for every type; the type-specific rows were wired in the branches
        // above.
        binding.tvReset.setOnClickListener(this);
        binding.tvBg.setOnClickListener(this);
        binding.tvColor.setOnClickListener(this);
        binding.tvFont.setOnClickListener(this);
        binding.tvBtn.setOnClickListener(this);
        // These observers use this activity as owner, so they receive updates only while it is at
        // least started and are removed when it is destroyed.
        LiveData backgroundData = getViewModel().background;
        EditObserver backgroundObserver = new EditObserver(this, 0);
        backgroundData.observe(this, new LiveDataObserver(3, backgroundObserver));
        LiveData colorData = getViewModel().getColorData();
        EditObserver colorObserver = new EditObserver(this, 1);
        colorData.observe(this, new LiveDataObserver(3, colorObserver));
        LiveData fontData = getViewModel().getFontData();
        EditObserver fontObserver = new EditObserver(this, 2);
        fontData.observe(this, new LiveDataObserver(3, fontObserver));
    }

    @Override
    public final void onResume() {
        // Checked before super.onResume, so a requested finish happens as soon as the activity
        // comes back to the foreground.
        if (Intrinsics.areEqual(this.finishRequested, Boolean.TRUE)) {
            finish();
        }
        super.onResume();
    }

}
