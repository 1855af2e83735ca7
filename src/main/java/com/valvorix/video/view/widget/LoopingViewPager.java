/*
 * Auto-scrolling pager whose auto-scroll starts on attach and stops on detach, and which also
 * follows window visibility changes. A change to GONE stops the scroll; any other visibility,
 * INVISIBLE included, starts it again.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import timber.log.Timber;

/**
 * Auto-scrolling pager that runs only while attached to a visible window.
 */
public class LoopingViewPager extends AutoScrollViewPager {

    public LoopingViewPager(Context context) {
        this(context, null);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Timber.d("onAttachToWindow");
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Timber.d("onDetachedFromWindow");
        stopAutoScroll();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == GONE) {
            stopAutoScroll();
        } else {
            startAutoScroll();
        }
        Timber.d("onWindowVisibilityChanged %s", visibility);
    }
}
