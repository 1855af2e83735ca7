// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout), which no registry serves. A row
// of two children: the first is the secondary view lying behind, the second the main view on top.
// Dragging the main view to the left reveals the secondary view at the right edge; on release it
// settles open or closed by fling speed or by how far it was dragged.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the secondary child flush with the right padding edge and the main child shifted left by
 * mMainOffset. ViewDragHelper updates that offset during a drag, and moveTo sets it directly when
 * not animating. open and close go through moveTo, which tells the state listener only on a
 * change. When the layout was opened before it was laid out, onLayout sets the offset once the
 * secondary width is measured. computeScroll keeps an animated settle running frame by frame.
 */
public class SwipeRevealLayout extends ViewGroup {

    private static final int DEFAULT_MIN_FLING_VELOCITY_DP = 300;

    interface OnStateChangeListener {
        void onStateChanged(SwipeRevealLayout layout, boolean opened);
    }

    private final ViewDragHelper mDragHelper;
    private View mSecondaryView;
    private View mMainView;
    /** Current left offset of the main view, 0 (closed) down to -secondary width (open). */
    private int mMainOffset;
    private boolean mOpened;
    private boolean mLockDrag;
    private int mMinFlingVelocity;
    private OnStateChangeListener mStateChangeListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    /**
     * attrs reach only ViewGroup: this stub reads no drag edge or mode attribute and always
     * reveals at the right, while the library takes these from its XML attributes.
     */
    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMinFlingVelocity = (int) (DEFAULT_MIN_FLING_VELOCITY_DP
                * context.getResources().getDisplayMetrics().density);
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    void setOnStateChangeListener(OnStateChangeListener listener) {
        mStateChangeListener = listener;
    }

    public void setMinFlingVelocity(int velocity) {
        mMinFlingVelocity = velocity;
    }

    public int getMinFlingVelocity() {
        return mMinFlingVelocity;
    }

    /**
     * A locked layout ignores drags; open and close still work.
     */
    public void setLockDrag(boolean lock) {
        mLockDrag = lock;
    }

    public boolean isDragLocked() {
        return mLockDrag;
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void open(boolean animation) {
        moveTo(-revealWidth(), animation);
    }

    public void close(boolean animation) {
        moveTo(0, animation);
    }

    private int revealWidth() {
        return mSecondaryView == null ? 0 : mSecondaryView.getMeasuredWidth();
    }

    private void moveTo(int offset, boolean animation) {
        if (animation && mMainView != null && isLaidOut()) {
            if (mDragHelper.smoothSlideViewTo(mMainView, getPaddingLeft() + offset, mMainView.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            mDragHelper.abort();
            mMainOffset = offset;
            requestLayout();
        }
        setOpened(offset != 0);
    }

    private void setOpened(boolean opened) {
        if (mOpened != opened) {
            mOpened = opened;
            if (mStateChangeListener != null) {
                mStateChangeListener.onStateChanged(this, opened);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() >= 2) {
            mSecondaryView = getChildAt(0);
            mMainView = getChildAt(1);
        } else if (getChildCount() == 1) {
            mMainView = getChildAt(0);
        }
    }

    /**
     * The main view sets the row's size; a secondary view whose height is match_parent gets the
     * main view's height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (mMainView != null) {
            measureChild(mMainView, widthMeasureSpec, heightMeasureSpec);
            width = mMainView.getMeasuredWidth();
            height = mMainView.getMeasuredHeight();
        }
        if (mSecondaryView != null) {
            if (mMainView != null && mSecondaryView.getLayoutParams().height == LayoutParams.MATCH_PARENT) {
                measureChild(mSecondaryView, widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(),
                                MeasureSpec.EXACTLY));
            } else {
                measureChild(mSecondaryView, widthMeasureSpec, heightMeasureSpec);
            }
            width = Math.max(width, mSecondaryView.getMeasuredWidth());
            height = Math.max(height, mSecondaryView.getMeasuredHeight());
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        if (mSecondaryView != null) {
            int width = mSecondaryView.getMeasuredWidth();
            mSecondaryView.layout(right - width, top, right, top + mSecondaryView.getMeasuredHeight());
        }
        if (mMainView != null) {
            if (mOpened && mMainOffset == 0 && mDragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
                mMainOffset = -revealWidth();
            }
            mMainView.layout(left + mMainOffset, top, left + mMainOffset + mMainView.getMeasuredWidth(),
                    top + mMainView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mLockDrag || mMainView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLockDrag || mMainView == null) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return !mLockDrag && child == mMainView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return revealWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int base = getPaddingLeft();
            return Math.max(base - revealWidth(), Math.min(base, left));
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_DRAGGING) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mMainOffset = left - getPaddingLeft();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean open;
            if (Math.abs(xvel) >= mMinFlingVelocity) {
                open = xvel < 0;
            } else {
                open = -mMainOffset > revealWidth() / 2;
            }
            if (open) {
                open(true);
            } else {
                close(true);
            }
        }
    }
}
