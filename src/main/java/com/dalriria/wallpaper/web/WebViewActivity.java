/*
 * Displays the page named by the Intent's "url" extra, either directly in the layout's WebView or
 * through a WebFragment. A non-empty "title" extra makes the toolbar visible, sets that title and
 * wires its back button. Five fixed document URLs load straight into the WebView and return early.
 * Any other URL, including a null one, creates a PageTracker and adds a WebFragment to the
 * fragment container. Activity results are passed to the fragment in that container.
 */
package com.dalriria.wallpaper.web;

import listener.ViewClickListener;
import webpage.WebFragment;
import webpage.WebViewInflater;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.dalriria.wallpaper.R;

import base.BaseActivity;

import tracking.PageTracker;

import databinding.ActivityWebViewBinding;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    public WebViewActivity() {
        super(WebViewInflater.INSTANCE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // A null or empty title leaves the toolbar untouched here.
        if (!(title == null || title.length() == 0)) {
            ActivityWebViewBinding binding = (ActivityWebViewBinding) getBinding();
            View toolbar = binding.toolbar.getRoot();
            Intrinsics.checkNotNullExpressionValue(toolbar, "getRoot(...)");
            toolbar.setVisibility(View.VISIBLE);

            ((AppCompatImageView) binding.toolbar.back).setOnClickListener(new ViewClickListener(0, this));
            ((AppCompatTextView) binding.toolbar.title).setText(title);
        }

        String url = getIntent().getStringExtra("url");

        // The null check is needed because a switch on a null String throws NullPointerException.
        if (url != null)
            switch (url) {
                case "https://docs.example/copyright_protection.html":
                case "https://docs.example/legal_statement.html":
                case "https://docs.example/privacy_agreement.html":
                case "https://docs.example/privacy_agreement_vivo.html":
                case "https://docs.example/user_agreement.html": {
                    ActivityWebViewBinding binding = (ActivityWebViewBinding) getBinding();
                    Intrinsics.checkNotNullExpressionValue(binding.webView, "webView");
                    binding.webView.setVisibility(View.VISIBLE);
                    binding.webView.loadUrl(url);
                    // Returning here means these URLs get neither a PageTracker nor a fragment.
                    return;
                }
            }

        // The tracker is constructed with this activity and no reference to it is kept.
        new PageTracker(this);

        ActivityWebViewBinding binding = (ActivityWebViewBinding) getBinding();
        Intrinsics.checkNotNullExpressionValue(binding.fgContainer, "fgContainer");
        binding.fgContainer.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .add(R.id.fg_container, new WebFragment(url), null)
                .commit();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityWebViewBinding binding = (ActivityWebViewBinding) getBinding();
        // The hosted fragment is looked up from the container on each result and handed the
        // request code, result code and data.
        WebFragment fragment = (WebFragment) binding.fgContainer.getFragment();
        fragment.handleActivityResult(requestCode, resultCode, data);
    }

}
