/*
 * Feedback form with a 4-column grid of attached images, a text field with a character counter and
 * a post button. Tapping the add cell shows an ImagePickDialog. onActivityResult turns a returned
 * pick into an ImgBean, adds it to FeedbackImageAdapter and refreshes the "(count/max)" label,
 * which a removal tap also refreshes. The lazy pickers and the adapter are created on first use
 * and then reused, so the dialog that was shown is the same one whose photo file is read back.
 */
package com.dalriria.wallpaper.ui.me.set;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalriria.wallpaper.R;
import com.dalriria.wallpaper.repository.bean.ImgBean;

import adapter.FeedbackImageAdapter;
import base.BaseActivity;
import callback.InputTextWatcher;
import listener.ViewClickListener;
import databinding.ActivityFeedbackBinding;
import itemclick.OnItemChildClickListener;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import picker.ImagePickDialog;
import settings.FeedbackInflater;
import submit.FeedbackPostListener;
import util.FileUtils;

import java.io.File;
import java.util.Arrays;

/**
 * <p>
 * 用户反馈
 * </p>
 */
public final class FeedbackActivity extends BaseActivity implements OnItemChildClickListener {

    /**
     * photoPicker is the picker the add cell shows and the one read back for requestCode 2.
     */
    public final Lazy photoPicker = LazyKt.lazy(() -> new ImagePickDialog(this));
    public final Lazy cameraPicker = LazyKt.lazy(() -> new ImagePickDialog(this));
    public final Lazy imageAdapter = LazyKt.lazy(() -> new FeedbackImageAdapter(this));
    public final Lazy feedbackPicker = LazyKt.lazy(() -> new ImagePickDialog(this));

    public static final int NO_REQUEST = 0;

    public FeedbackActivity() {
        super(10, FeedbackInflater.INSTANCE);
    }

    /**
     * Each call returns the same lazily created adapter, which both the grid and the counter label
     * use.
     */
    public final FeedbackImageAdapter getImageAdapter() {
        return (FeedbackImageAdapter)imageAdapter.getValue();
    }

    @Override
    public final void onItemChildClick(View view, int position) {
        Integer id = null;
        if (view != null) {
            id = Integer.valueOf(view.getId());
        }
        // Taps on other child views, and a null view, do nothing.
        if(id == null || id != R.id.iv_add) {
            if(id != null && id == R.id.iv_remove) {
                // Only the label is refreshed here; it prints whatever count the adapter holds.
                updateImageCount();
            }
        }else{
            ((ImagePickDialog)photoPicker.getValue()).show();
        }
    }

    public final void updateImageCount() {
        final ActivityFeedbackBinding activityFeedbackBinding = (ActivityFeedbackBinding) this.getBinding();
        final TextView textView = activityFeedbackBinding.tvImageCount;
        // The label is built from the adapter's count and maxCount, so 2 and 4 give (2/4); the
        // format call has no arguments and no specifiers, so it returns the string unchanged.
        final String string = String.format("(" + getImageAdapter().count + "/" + getImageAdapter().maxCount + ")", Arrays.copyOf(new Object[0], 0));
        Intrinsics.checkNotNullExpressionValue(string, "format(...)");
        textView.setText(string);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks change nothing.
        if (resultCode == RESULT_OK){
            // requestCode 1 reads a Uri from the result Intent, 2 reads the file and Uri the
            // picker kept, and any other code is ignored.
            if (requestCode != 1){
                if (requestCode != 2){
                    return;
                }
                ImagePickDialog picker = (ImagePickDialog) photoPicker.getValue();
                File photoFile = picker.photoFile;
                // The name, path and Uri path are each null if the picker holds no file or no Uri.
                String name = photoFile != null ? photoFile.getName() : null;
                File photoFileForPath = ((ImagePickDialog) photoPicker.getValue()).photoFile;
                String path = photoFileForPath != null ? photoFileForPath.getAbsolutePath() : null;
                Uri photoUri = ((ImagePickDialog) photoPicker.getValue()).photoUri;
                String uriPath = photoUri != null ? photoUri.getPath() : null;
                this.getImageAdapter().add(new ImgBean(name, path, uriPath));
            }else{
                if (data == null) {
                    // A result with no data or no Uri adds nothing and leaves the label as it is.
                    return;
                }
                Uri selectedImage = data.getData();
                if (selectedImage == null) {
                    return;
                }
                ContentResolver resolver = this.getContentResolver();
                Intrinsics.checkNotNullExpressionValue(resolver, "getContentResolver(...)");
                // Index 0 is passed as the path and index 1 as the name, matching the (name, path,
                // uriPath) order used above.
                final String[] pathAndName = FileUtils.getPathAndName(resolver, selectedImage);
                getImageAdapter().add(new ImgBean(pathAndName[1], pathAndName[0], selectedImage.getPath()));
            }
            // Reached only after an image was added by one of the two branches.
            updateImageCount();
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityFeedbackBinding binding = (ActivityFeedbackBinding) this.getBinding();

        ((AppCompatImageView) binding.actionbar.ivActionbarBack).setOnClickListener(new ViewClickListener(13, this));
        ((AppCompatTextView) binding.actionbar.tvActionbarTitle).setText("用户反馈");


        FeedbackImageAdapter feedbackImageAdapter = getImageAdapter();
        RecyclerView rvPictures = binding.rvPictures;
        rvPictures.setAdapter(feedbackImageAdapter);
        // The picture grid has four columns per row.
        rvPictures.setLayoutManager(new GridLayoutManager(this, 4));


        View postFeedback = binding.postFeedback;
        Intrinsics.checkNotNullExpressionValue(postFeedback, "postFeedback");
        postFeedback.setOnClickListener(new FeedbackPostListener(binding, this, 4));

        String feedMax = "已输入0/300";
        // Formatting with no arguments leaves the text unchanged, so the counter starts at
        // 已输入0/300.
        String string = String.format(feedMax,Arrays.copyOf(new Object[0], 0));
        Intrinsics.checkNotNullExpressionValue(string, "format(...)");
        binding.tvTextCount.setText(string);
        // The watcher is given the binding rather than this activity.
        InputTextWatcher feedbackWatcher = new InputTextWatcher(2, binding);
        binding.etContent.addTextChangedListener(feedbackWatcher);

    }
}
