/*
 * Blocks the parent from intercepting from ACTION_DOWN on and releases it on ACTION_UP or
 * ACTION_CANCEL. lastTouchX and lastTouchY are set only on ACTION_DOWN, so every ACTION_MOVE
 * offset is measured from the down point. Each event then still goes through RecyclerView's own
 * dispatch.
 */
package com.cyvitix.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that keeps its parent from intercepting touches while the gesture is not mostly horizontal.
 */
public final class MyRecyclerView extends RecyclerView {

    public int lastTouchX;
    public int lastTouchY; //记录上次触摸的坐标

    /**
     * Instantiates a new My recycler view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) ev.getX();
                lastTouchY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE://记录滑动的变化
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                int dx = Math.abs(moveX - lastTouchX);
                int dy = Math.abs(moveY - lastTouchY);
                // Equal offsets, including no movement, count as vertical and keep the block. A
                // mostly horizontal move releases the parent only past 110 px. With dx 50 and dy
                // 10 no call is made, so the block from ACTION_DOWN holds; with dx 120 and dy 10
                // the parent may intercept.
                if (dx <= dy) {
                    // 上下
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (dx > 110){
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

}
