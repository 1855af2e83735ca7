/*
 * ViewPager whose paging can be switched off with setTangible, and which leaves swipes near the
 * top of an ObservableWebView to that view. When the pager is not tangible, it neither intercepts
 * nor handles touches and reports no child scrolling. canScroll returning true makes the pager
 * treat the child as scrollable, so the pager does not take the swipe.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HarmoniousViewPager extends ViewPager {
    private boolean mTangible = true;

    private int mScrollY;

    private int mThreshold;

    public HarmoniousViewPager(Context context) {
        this(context, null);
    }

    public void setTangible(boolean tangible) {
        mTangible = tangible;
    }

    public HarmoniousViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mTangible && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mTangible && super.onTouchEvent(ev);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (!mTangible) {
            return false;
        } else if (v instanceof ObservableWebView) {
            mScrollY = v.getScrollY();
            mThreshold = ((ObservableWebView) v).getThresholdInPxs();
            // Example: threshold 200 and scrollY 50 give true for y from 0 to 150, which is the
            // part of the threshold band still on screen.
            if (mScrollY >= 0 && mScrollY < mThreshold && y >= 0 && y <= mThreshold - mScrollY) {
                return true;
            }
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
