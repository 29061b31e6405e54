package com.cyvitix.common.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The type Safe linear layout manager.
 * Catches and prints the IndexOutOfBoundsException thrown while laying out children.
 */
public class SafeLinearLayoutManager extends LinearLayoutManager {

    /**
     * Instantiates a new Safe linear layout manager.
     */
    public SafeLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // IndexOutOfBoundsException from the base layout is printed and dropped, so that layout
        // pass ends early instead of crashing. Other exceptions still propagate.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
