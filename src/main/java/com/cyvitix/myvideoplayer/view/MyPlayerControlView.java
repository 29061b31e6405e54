package com.cyvitix.myvideoplayer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import p3.w_2;

/**
 * The type My player control view.
 */
@SuppressLint("UnsafeOptInUsageError")
public final class MyPlayerControlView extends w_2 {


    /**
     * Instantiates a new My player control view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public MyPlayerControlView(Context context, AttributeSet attrs) {
        // The same attrs object fills both attribute parameters of the w_2 constructor.
        super(context, attrs, attrs);
    }
}
