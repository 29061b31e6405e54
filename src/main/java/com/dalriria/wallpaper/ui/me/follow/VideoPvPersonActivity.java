package com.dalriria.wallpaper.ui.me.follow;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.v0_2;

import com.gyf.immersionbar.g_2;
import com.gyf.immersionbar.m_2;

import base.BaseActivity;
import callback.ObserverWrapper;
import delegate.LazyValue;
import follow.PersonInflater;
import kt.KtUtils;
import paging.StateCallback;
import person.PersonViewModel;
import type.PersonType;

public final class VideoPvPersonActivity extends BaseActivity {

    public final LazyValue viewModel = KtUtils.lazy(new v0_2(13, this));

    @Override
    public final void initImmersionBar() {
        final g_2 with = m_2.a.a(this);
        KtUtils.checkNotNullExpressionValue(with, "this");
        with.d();
    }

    public VideoPvPersonActivity() {
        super(7, PersonInflater.INSTANCE);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model gets its type, an empty keyword and the qid before its result is
        // observed.
        PersonViewModel personViewModel = (PersonViewModel) viewModel.getValue();
        PersonType video = PersonType.VIDEO;
        personViewModel.getClass();
        personViewModel.type = video;
        PersonViewModel searchViewModel = (PersonViewModel) viewModel.getValue();
        searchViewModel.getClass();
        searchViewModel.keyword = "";
        ((PersonViewModel) viewModel.getValue()).qid = getIntent().getStringExtra("qid");

        // With this activity as owner, updates arrive only while it is started, and the observer
        // is removed on destroy.
        LiveData liveData = (MutableLiveData) ((PersonViewModel) viewModel.getValue()).result.getValue();
        StateCallback callback = new StateCallback(12, this);
        liveData.observe(this, new ObserverWrapper(8, callback));
    }

}
