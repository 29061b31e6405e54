/*
 * Opens a person screen and configures its PersonViewModel for the VIDEO type, an empty keyword
 * and the qid passed in the launching Intent. It then observes the view model's result LiveData
 * for as long as the activity lives, handing updates to a StateCallback.
 */
package com.dalriria.wallpaper.ui.me.follow;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.ImmersionBar;

import base.BaseActivity;
import observer.LiveDataObserver;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import follow.PersonInflater;
import paging.StateCallback;
import person.PersonViewModel;
import type.PersonType;

public final class VideoPvPersonActivity extends BaseActivity {

    /**
     * ViewModelProvider scoped to this activity returns the same PersonViewModel across
     * configuration changes.
     */
    public final Lazy viewModel = LazyKt.lazy(() -> new ViewModelProvider(this).get(PersonViewModel.class));

    @Override
    public final void initImmersionBar() {
        final ImmersionBar with = ImmersionBar.with(this);
        Intrinsics.checkNotNullExpressionValue(with, "this");
        with.init();
    }

    public VideoPvPersonActivity() {
        super(7, PersonInflater.INSTANCE);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PersonViewModel personViewModel = (PersonViewModel) viewModel.getValue();
        PersonType video = PersonType.VIDEO;
        personViewModel.getClass();
        personViewModel.type = video;
        // These fields are set before the observer below is attached; qid becomes null when the
        // Intent carries no "qid" extra.
        personViewModel.keyword = "";
        ((PersonViewModel) viewModel.getValue()).qid = getIntent().getStringExtra("qid");

        LiveData liveData = (MutableLiveData) ((PersonViewModel) viewModel.getValue()).result.getValue();
        StateCallback callback = new StateCallback(12, this);
        // LiveData observation follows this activity's lifecycle, so updates arrive only while it
        // is at least started and stop when it is destroyed.
        liveData.observe(this, new LiveDataObserver(8, callback));
    }

}
