/*
 * CoordinatorLayout behavior that slides its child view out of sight upward when content scrolls
 * one way and back when it scrolls the other way. It reacts to vertical nested scrolls only. After
 * a nested scroll stops, a delayed task on a lazily created Handler slides the view back to its
 * resting position one second later.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.valvorix.video.util.LogUtils;

public class ScrollingFABBehavior extends CoordinatorLayout.Behavior<View> {
    private static final String TAG = "ScrollingFABBehavior";

    /**
     * Created on the first onStopNestedScroll, so it stays null until a scroll has stopped at
     * least once.
     */
    Handler mHandler;

    public ScrollingFABBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, final View child,
                                   View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
        if (mHandler == null) mHandler = new Handler();
        // Always restores the view 1000 ms after a scroll stops, even if it was not hidden.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                child.animate().translationY(0).setInterpolator(new LinearInterpolator()).start();
                LogUtils.LOGD("FabAnim", "startHandler()");

            }
        }, 1000);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // A positive dyConsumed moves the view up by its height plus its top margin. For example,
        // a height of 56 with a top margin of 16 gives -72, which puts it fully above its place. A
        // negative value slides it back to 0.
        if (dyConsumed > 0) {
            LogUtils.LOGD("Scrolling", "Up");
            final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            int topMargin = layoutParams.topMargin;
            child.animate().translationY(-child.getHeight() - topMargin).setInterpolator(new LinearInterpolator()).start();
        } else if (dyConsumed < 0) {
            LogUtils.LOGD("Scrolling", "down");

            child.animate().translationY(0).setInterpolator(new LinearInterpolator()).start();
        }
    }


    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        // Runs removeMessages(0) on the handler before accepting the new scroll.
        if (mHandler != null) {
            mHandler.removeMessages(0);
            LogUtils.LOGD("Scrolling", "stopHandler()");
        }

        // Only vertical nested scrolls are accepted, so horizontal scrolls never reach
        // onNestedScroll or onStopNestedScroll.
        return (nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL);
    }
}
