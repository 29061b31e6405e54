/*
 * Wraps a scrolling child and decides, during each gesture, whether the parent may intercept it.
 * On each intercept check it finds the RecyclerView reached by following first children and reads
 * its orientation from a linear or staggered grid layout manager; any other case just defers to
 * FrameLayout. ACTION_DOWN stores the start point in downX and downY. Each ACTION_MOVE measures
 * from that point and calls the parent's requestDisallowInterceptTouchEvent with true or false, so
 * the latest move decides.
 */
package com.cyvitix.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class DisableNestedScrollableHost extends FrameLayout {

    /**
     * The Down x.
     */
    public float downX, /**
     * The Down y.
     */
    downY;
    /**
     * The Touch slop.
     */
    public final int touchSlop;

    /**
     * Instantiates a new Disable nested scrollable host.
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public DisableNestedScrollableHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        RecyclerView child = this.getChild();
        if (child != null) {
            RecyclerView.LayoutManager layoutManager = child.getLayoutManager();
            int orientation;
            if (layoutManager instanceof LinearLayoutManager) {
                orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            } else {
                if (!(layoutManager instanceof StaggeredGridLayoutManager)) {
                    return super.onInterceptTouchEvent(e);
                }

                orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            }

            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                this.downX = e.getX();
                this.downY = e.getY();
            } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                float dx = e.getX() - this.downX;
                float dy = e.getY() - this.downY;
                boolean isHorizontal = orientation == RecyclerView.HORIZONTAL;
                // Weight the movement by the child's scroll orientation before comparing with the touch slop
                float scaledDx = Math.abs(dx) * (isHorizontal ? 0.5F : 1.0F);
                float scaledDy = Math.abs(dy) * (isHorizontal ? 1.0F : 0.5F);
                boolean disallow = false;
                // With a horizontal child and touchSlop 8, dx 20 and dy 5 give scaledDx 10 and
                // scaledDy 5, so this branch runs. dx 20 and dy 30 give 10 and 30, both above the
                // slop, so disallow stays false and the parent may intercept.
                if (scaledDx <= this.touchSlop || scaledDy <= this.touchSlop) {
                    float weightedDx = Math.abs(dx) * (isHorizontal ? 2 : 1);
                    // For a horizontal child prefersX means |dy| <= 2|dx|; for a vertical child it
                    // means 2|dy| <= |dx|. Blocking the parent when this matches the orientation
                    // keeps the gesture with the child: dx 20 and dy 5 give 5 <= 40.
                    boolean prefersX = Math.abs(dy) * (isHorizontal ? 1 : 2) <= weightedDx;
                    if (prefersX == isHorizontal) {
                        disallow = true;
                    }
                }
                getParent().requestDisallowInterceptTouchEvent(disallow);
            }
        }

        return super.onInterceptTouchEvent(e);
    }

    /**
     * Gets child.
     *
     * @return the first RecyclerView reached by descending through first children, or null
     */
    private RecyclerView getChild() {

        View v = this;
        // Ends with null when a non-group view or an empty group is reached before any
        // RecyclerView.
        while (v != null && !(v instanceof RecyclerView)) {
            ViewGroup viewGroup = null;
            if (v instanceof ViewGroup) {
                viewGroup = (ViewGroup) v;
            }
            v = (viewGroup != null && viewGroup.getChildCount() > 0) ? viewGroup.getChildAt(0) : null;
        }

        RecyclerView view = null;
        if (v instanceof RecyclerView) {
            view = (RecyclerView) v;
        }

        return view;
    }
}
