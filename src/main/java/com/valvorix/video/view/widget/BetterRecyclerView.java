/*
 * RecyclerView that keeps its own record of where the active pointer went down and, on a move,
 * intercepts only once the displacement passes the touch slop along an axis its layout manager can
 * scroll. A down or a second pointer going down resets the tracked pointer and origin. mTouchSlop
 * follows setScrollingTouchSlop so the check uses the same slop the base class uses. When the list
 * is already dragging, or the event is not a move, the decision is left to RecyclerView.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * RecyclerView that only intercepts a move once it passes the touch slop
 * in a direction its layout manager can scroll.
 */
public class BetterRecyclerView extends RecyclerView {

    private static final int INVALID_POINTER = -1;

    private int mInitialTouchX;
    private int mInitialTouchY;
    private int mTouchSlop;

    /**
     * Id of the pointer whose movement is measured; replaced on every down and pointer-down.
     */
    private int mScrollPointerId = INVALID_POINTER;

    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        /**
         * Configure the scrolling touch slop
         */
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        // The default slop, matching TOUCH_SLOP_DEFAULT, until setScrollingTouchSlop changes it.
        mTouchSlop = vc.getScaledTouchSlop();
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Mirrors the slop chosen by the base class; any other constant leaves mTouchSlop as it
        // was.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;

            case TOUCH_SLOP_PAGING:
                mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = MotionEventCompat.getActionMasked(e);
        final int actionIndex = MotionEventCompat.getActionIndex(e);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mScrollPointerId = MotionEventCompat.getPointerId(e, 0);
                // Adding 0.5 before the int cast rounds the position to the nearest pixel: 10.6
                // becomes 11 and 10.4 becomes 10.
                mInitialTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = (int) (e.getY() + 0.5f);
                return super.onInterceptTouchEvent(e);
            }

            case MotionEventCompat.ACTION_POINTER_DOWN: {
                // The newest pointer becomes the tracked one, and its position becomes the new
                // origin for the slop check.
                mScrollPointerId = MotionEventCompat.getPointerId(e, actionIndex);
                mInitialTouchX = (int) (MotionEventCompat.getX(e, actionIndex) + 0.5f);
                mInitialTouchY = (int) (MotionEventCompat.getY(e, actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(e);
            }

            case MotionEvent.ACTION_MOVE: {
                final int index = MotionEventCompat.findPointerIndex(e, mScrollPointerId);
                // The tracked pointer is not in this event, so nothing is intercepted.
                if (index < 0) {
                    return false;
                }

                final int x = (int) (MotionEventCompat.getX(e, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(e, index) + 0.5f);
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;
                    boolean startScroll = false;

                    boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    boolean canScrollVertically = getLayoutManager().canScrollVertically();

                    // For a layout that scrolls only horizontally, with slop 8, dx 20 and dy 30:
                    // 20 passes the slop, but since 20 < 30 and vertical scrolling is off, no
                    // scroll starts and the mostly vertical gesture stays with the children. If
                    // the layout scrolls both ways, passing the slop on either axis is enough.
                    if (canScrollHorizontally && Math.abs(dx) > mTouchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                        startScroll = true;
                    }
                    if (canScrollVertically && Math.abs(dy) > mTouchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                        startScroll = true;
                    }

                    // The base class is consulted only once the slop test has passed; before that,
                    // the move is never intercepted.
                    return startScroll && super.onInterceptTouchEvent(e);
                }
                return super.onInterceptTouchEvent(e);
            }
        }

        return super.onInterceptTouchEvent(e);
    }

}
