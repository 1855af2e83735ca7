/*
 * FrameLayout that feeds its touches to a GestureDetectorCompat and turns scrolls and flings into
 * horizontal or vertical callbacks. Vertical gestures also report whether they started in the left
 * half of the screen. The detector and GestureInterpretingListener exist only after
 * setOnGestureInterpretedListener gets a non-null listener; before that the layout just consumes
 * down events. Each up or cancel resets the listener's axis lock and calls onCanceled.
 * setScrollToggle switches the scroll callbacks on or off, but flings are reported either way.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.jaldevex.me.commons.util.DensityUtil;

public class GestureDetectorLayout extends FrameLayout {
    private GestureDetectorCompat mDetectorCompat;
    private GestureInterpretingListener mListener;
    private final Context mContext;

    public GestureDetectorLayout(Context context) {
        this(context, null);
    }

    public GestureDetectorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureDetectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (mDetectorCompat != null) {
            handled = mDetectorCompat.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event even without a detector keeps the rest of the gesture
                // coming to this view.
                handled = true;
                break;
            case MotionEvent.ACTION_UP:
                // The end of any gesture clears the axis lock, so the next gesture can choose
                // either direction again.
                cancel();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancel();
                break;
        }

        return handled;
    }

    private void cancel() {
        if (mListener != null)
            mListener.cancel();
    }

    /**
     * A null listener is ignored and the current one kept; a new listener replaces both the
     * interpreting listener and the detector.
     */
    public void setOnGestureInterpretedListener(OnGestureInterpretedListener listener) {
        if (listener != null) {
            mListener = new GestureInterpretingListener(mContext, listener);
            mDetectorCompat = new GestureDetectorCompat(mContext, mListener);
        }
    }

    /**
     * Has no effect until a listener has been set.
     */
    public void setScrollToggle(boolean on) {
        if (mListener != null) {
            mListener.setScrollToggle(on);
        }
    }

    public interface OnGestureInterpretedListener {

        void onScrollHorizontally(float percent);

        void onScrollVertically(boolean brightness, float percent);

        void onCanceled();

        void forbind(boolean indeed);
    }

    public static class GestureInterpretingListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Gestures whose movement is 3 pixels or less on the chosen axis are not reported.
         */
        private final static float SCROLL_THRESHOLD = 3;

        /**
         * Screen sizes are read once at construction; they decide the left or right half and scale
         * fling distances to fractions.
         */
        private float mScreenHeight;
        private float mScreenWidth;
        private float mMinFlingVelocity;

        private final OnGestureInterpretedListener mListener;

        private boolean mToggleOn = true;
        /**
         * The first axis reported sets its flag, and the other axis is blocked until cancel clears
         * both.
         */
        private boolean mSlideHorizontally;
        private boolean mSlideVertically;

        public GestureInterpretingListener(Context context,
                                           OnGestureInterpretedListener listener) {
            mListener = listener;
            mScreenWidth = DensityUtil.getWidthInPx(context);
            mScreenHeight = DensityUtil.getHeightInPx(context);
            ViewConfiguration configuration = ViewConfiguration.get(context);
            mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            boolean result = true;
            if (mToggleOn) {
                if (e1 == null && e2 == null) {
                    result = false;
                } else {
                    if (e1 == null) {
                        // Without a start event, the current event decides which half of the
                        // screen the gesture is on.
                        e1 = e2;
                    }
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        if (Math.abs(distanceX) > SCROLL_THRESHOLD) {
                            scrollHorizontally(distanceX);
                        }
                    } else if (Math.abs(distanceX) < Math.abs(distanceY)) {
                        // The x of the gesture's start picks the side: the right half reports
                        // false as the first argument and the left half reports true.
                        float x = MotionEventCompat.getX(e1, 0);
                        if (x >= mScreenWidth / 2.0f) {
                            if (Math.abs(distanceY) > SCROLL_THRESHOLD)
                                scrollVertically(false, distanceY);
                        } else {
                            if (Math.abs(distanceY) > SCROLL_THRESHOLD)
                                scrollVertically(true, distanceY);
                        }
                    }
                }
            }
            return result;
        }

        /**
         * Receives a pixel delta from onScroll but a fraction of the screen width from onFling;
         * the listener gets whichever was passed.
         */
        private void scrollHorizontally(float distance) {
            if (mListener != null && !mSlideVertically) {
                mSlideHorizontally = true;
                mListener.onScrollHorizontally(distance);
            }
        }

        private void scrollVertically(boolean brightness, float percent) {
            if (mListener != null && !mSlideHorizontally) {
                mSlideVertically = true;
                mListener.onScrollVertically(brightness, percent);
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            boolean result = true;
            if (e1 == null || e2 == null) {
                result = false;
            } else {
                // A fling uses the whole displacement from start to end, not the last step.
                // Example: x going from 100 to 400 on a 1080-pixel screen, with speed above the
                // minimum, reports 300 / 1080, about 0.28.
                float yDistance = (e2.getY() - e1.getY());
                float xDistance = (e2.getX() - e1.getX());
                if (Math.abs(xDistance) > Math.abs(yDistance)) {    // Horizontal fling
                    if (Math.abs(xDistance) > SCROLL_THRESHOLD
                            && Math.abs(velocityX) > mMinFlingVelocity) {
                        scrollHorizontally(xDistance / mScreenWidth);
                    }
                } else {    // Vertical fling
                    if (Math.abs(yDistance) > SCROLL_THRESHOLD
                            && Math.abs(velocityY) > mMinFlingVelocity) {
                        float x = e1.getX();
                        // The sign is flipped so an upward fling, where y decreases, gives a
                        // positive fraction of the screen height.
                        scrollVertically(x >= mScreenWidth / 2.0f ? false : true,
                                -yDistance / mScreenHeight);
                    }
                }
            }
            return result;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true keeps the detector's down result handled, so later scroll and fling
            // callbacks follow.
            return true;
        }

        public void cancel() {
            mSlideVertically = false;
            mSlideHorizontally = false;
            // Reached only through the layout, which creates this object with the non-null
            // listener it was given.
            mListener.onCanceled();
        }

        void setScrollToggle(boolean opened) {
            this.mToggleOn = opened;
        }
    }
}
