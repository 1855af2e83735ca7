// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which no registry serves.
// Wraps one content view. Pulling down when the content is at its top opens a header; let go past
// the header's height it refreshes (onRefresh) until finishRefreshing. Pulling up when the content
// is at its end opens a footer and, past the footer's height, loads more (onLoadMore) until
// finishLoadmore.
package com.lcodecore.tkrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import java.util.ArrayDeque;
import java.util.Deque;

import timber.log.Timber;

public class TwinklingRefreshLayout extends FrameLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private static final float DRAG_RATE = 0.5f;

    private static String sDefaultHeader;
    private static String sDefaultFooter;

    private final int mTouchSlop;
    private final int mHeaderHeight;
    private final int mFooterHeight;
    private View mHeaderView;
    private View mFooterView;
    private View mContentView;
    private RefreshListenerAdapter mListener;
    private ValueAnimator mAnimator;
    private int mState = STATE_IDLE;
    private int mDrag = DRAG_NONE;
    private float mDownY;
    private float mOffset;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        // Only FrameLayout's own attributes are read from attrs. The library also reads its tr_
        // attributes, such as heights and switches for load-more and over-scroll. This stub
        // ignores them, fixes the header at 60dp and the footer at 50dp, and always allows
        // load-more.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (60 * density);
        mFooterHeight = (int) (50 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Class name of the header view new layouts create; it needs a (Context) constructor.
     */
    public static void setDefaultHeader(String className) {
        sDefaultHeader = className;
    }

    public static void setDefaultFooter(String className) {
        sDefaultFooter = className;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = getChildAt(0);
        if (mContentView == null) {
            return;
        }
        mHeaderView = newView(sDefaultHeader);
        mFooterView = newView(sDefaultFooter);
        addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.TOP));
        addView(mFooterView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight, Gravity.BOTTOM));
        applyOffset(0);
    }

    private View newView(String className) {
        if (className != null) {
            try {
                return (View) Class.forName(className).getConstructor(Context.class).newInstance(getContext());
            } catch (Exception e) {
                Timber.w(e, "cannot create %s", className);
            }
        }
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(new ProgressBar(getContext()),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    /**
     * Opens the header and calls onRefresh, unless a refresh or load is already running.
     */
    public void startRefresh() {
        if (mState != STATE_IDLE || mContentView == null) {
            return;
        }
        mState = STATE_REFRESHING;
        animateTo(mHeaderHeight);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    public void finishRefreshing() {
        if (mState == STATE_REFRESHING) {
            mState = STATE_IDLE;
            animateTo(0);
        }
    }

    public void finishLoadmore() {
        if (mState == STATE_LOADING) {
            mState = STATE_IDLE;
            animateTo(0);
        }
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mContentView != null && trackDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mContentView == null || mState != STATE_IDLE) {
            return super.onTouchEvent(event);
        }
        if (mDrag == DRAG_NONE) {
            trackDrag(event);
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float offset = (event.getY() - mDownY) * DRAG_RATE;
                applyOffset(mDrag == DRAG_DOWN ? clamp(offset, 0, mHeaderHeight * 2)
                        : clamp(offset, -mFooterHeight * 2, 0));
                if (mDrag == DRAG_DOWN && mListener != null) {
                    mListener.onPullingDown(this, mOffset / mHeaderHeight);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Watches a gesture until it becomes a pull: down when the content cannot scroll further up,
     * up when it cannot scroll further down. Returns true once it is one.
     */
    private boolean trackDrag(MotionEvent ev) {
        if (mState != STATE_IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDrag = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDrag != DRAG_NONE) {
                    return true;
                }
                float dy = ev.getY() - mDownY;
                View target = findScrollTarget();
                // The content moves only while a drag that began at its edge continues, and it
                // returns to rest when released. The library also over-scrolls by default,
                // bouncing the content past its edge after a fling, which this stub never does.
                if (dy > mTouchSlop && !target.canScrollVertically(-1)) {
                    mDrag = DRAG_DOWN;
                } else if (dy < -mTouchSlop && !target.canScrollVertically(1)) {
                    mDrag = DRAG_UP;
                }
                if (mDrag != DRAG_NONE) {
                    mDownY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void release() {
        int drag = mDrag;
        mDrag = DRAG_NONE;
        if (drag == DRAG_DOWN) {
            if (mListener != null) {
                mListener.onPullDownReleasing(this, mOffset / mHeaderHeight);
            }
            if (mOffset >= mHeaderHeight) {
                startRefresh();
                return;
            }
        } else if (drag == DRAG_UP && -mOffset >= mFooterHeight) {
            mState = STATE_LOADING;
            animateTo(-mFooterHeight);
            if (mListener != null) {
                mListener.onLoadMore(this);
            }
            return;
        }
        animateTo(0);
    }

    /**
     * The content itself when it scrolls, else the first scrolling view inside it.
     */
    private View findScrollTarget() {
        Deque<View> queue = new ArrayDeque<>();
        queue.add(mContentView);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                    || view instanceof NestedScrollView || view instanceof WebView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return mContentView;
    }

    // ------------------------------------------------------------------ offset

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private void animateTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /**
     * Moves the content; the header shows above it while pulled down, the footer below it while
     * pulled up.
     */
    private void applyOffset(float offset) {
        mOffset = offset;
        mContentView.setTranslationY(offset);
        mHeaderView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        mFooterView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }
}
