/*
 * Draws a divider after each child of a RecyclerView and reserves the gap it needs. getItemOffsets
 * adds the divider's intrinsic height below each item, or its intrinsic width to the right of each
 * item, and onDraw paints the divider inside that gap. Drawing follows each child's bounds with
 * their offsets included, plus any translation.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider after every item of a linear list: below each item in a VERTICAL list, right of
 * it in a HORIZONTAL one. The divider is the theme's list divider unless one is given; its
 * intrinsic height (or width) is the gap it takes. A margin insets the divider from both ends.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Any orientation other than VERTICAL is laid out and drawn as HORIZONTAL.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;
    private final int mOrientation;
    private int mMargin;
    private final Rect mBounds = new Rect();

    public DividerItemDecoration(Context context, int orientation) {
        this(context, orientation, null);
    }

    public DividerItemDecoration(Context context, int orientation, Drawable divider) {
        mOrientation = orientation;
        if (divider != null) {
            mDivider = divider;
        } else {
            // A theme without listDivider yields null here, and then the decoration reserves no
            // gap and draws nothing.
            TypedArray a = context.obtainStyledAttributes(ATTRS);
            mDivider = a.getDrawable(0);
            a.recycle();
        }
    }

    /**
     * Nothing here asks the list to redraw or lay out again.
     */
    public void setDrawable(Drawable drawable) {
        mDivider = drawable;
    }

    /**
     * Insets the divider by this many pixels at both ends.
     */
    public void setMargin(int margin) {
        // The margin shortens the divider along the cross axis only; it does not change the gap
        // that getItemOffsets reserves.
        mMargin = margin;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no layout manager there are no laid-out children whose bounds could be read.
        if (mDivider == null || parent.getLayoutManager() == null) {
            return;
        }
        if (mOrientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // Example: a width of 1080, padding of 16 on each side and a margin of 10 give a divider
        // from 26 to 1044.
        int left = parent.getPaddingLeft() + mMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - mMargin;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // These bounds include the bottom offset from getItemOffsets, so their bottom edge is
            // the bottom of the gap.
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Adding the translation keeps the divider under an item that is moving in an
            // animation.
            int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            // The divider fills exactly the reserved gap; a height of 2 with bottom 500 gives top
            // 498.
            int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop() + mMargin;
        int bottom = parent.getHeight() - parent.getPaddingBottom() - mMargin;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Same as drawVertical, with the gap at the right edge of the decorated bounds.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
            int right = mBounds.right + Math.round(child.getTranslationX());
            int left = right - mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == VERTICAL) {
            // The last item gets a gap as well, so the list ends with a divider.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
