/*
 * Lets an image view draw a foreground drawable on top of its image, with the foreground kept in
 * this class instead of View's own. setForeground attaches the drawable and sets its callback,
 * state and bounds. The overrides then keep the drawable's state, bounds and animation in step
 * with the view, and draw paints it last.
 */
package com.valvorix.video.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view that draws a foreground drawable (e.g. a play mark over a video poster) stretched
 * over the whole view, on every Android version. A null foreground draws nothing.
 */
public class ForegroundImageView extends AppCompatImageView {

    /**
     * Owned while set: this view is its callback, and its bounds follow the view's size.
     */
    private Drawable mForeground;

    public ForegroundImageView(Context context) {
        this(context, null);
    }

    public ForegroundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * View's own foreground handling is skipped on purpose, so only this field is ever drawn.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void setForeground(Drawable drawable) {
        // Setting the same drawable again changes nothing.
        if (mForeground == drawable) {
            return;
        }
        // The old drawable is detached so it no longer invalidates this view or runs scheduled
        // frames.
        if (mForeground != null) {
            mForeground.setCallback(null);
            unscheduleDrawable(mForeground);
        }
        mForeground = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            if (drawable.isStateful()) {
                drawable.setState(getDrawableState());
            }
            // Before the first layout the size is 0 by 0; onSizeChanged gives the real bounds
            // later.
            drawable.setBounds(0, 0, getWidth(), getHeight());
        }
        requestLayout();
        invalidate();
    }

    @Override
    public Drawable getForeground() {
        return mForeground;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without this, invalidations that the foreground requests through its callback would be
        // ignored.
        return super.verifyDrawable(who) || who == mForeground;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (mForeground != null) {
            mForeground.jumpToCurrentState();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mForeground != null && mForeground.isStateful()) {
            mForeground.setState(getDrawableState());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mForeground != null) {
            mForeground.setBounds(0, 0, w, h);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawn after super so the foreground lies over the image.
        super.draw(canvas);
        if (mForeground != null) {
            mForeground.draw(canvas);
        }
    }
}
