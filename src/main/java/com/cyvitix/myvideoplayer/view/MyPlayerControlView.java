package com.cyvitix.myvideoplayer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.media3.ui.PlayerControlView;

/**
 * The type My player control view.
 */
@SuppressLint("UnsafeOptInUsageError")
public final class MyPlayerControlView extends PlayerControlView {


    /**
     * Instantiates a new My player control view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public MyPlayerControlView(Context context, AttributeSet attrs) {
        // The same attrs object fills both attribute parameters of the PlayerControlView constructor.
        super(context, attrs, 0, attrs);
    }
}
