package com.cyvitix.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.tabs.TabLayout;

/**
 * ViewPage 中的 TabLayout
 */
public final class InViewPageTabLayout extends TabLayout {

    /**
     * Instantiates a new In view page tab layout.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public InViewPageTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The request is made on every event, so once the tabs receive a gesture, the parent stops
     * intercepting its later events.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Keep the parent from intercepting touches on the tabs
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }
}
