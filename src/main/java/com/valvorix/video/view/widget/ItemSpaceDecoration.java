/*
 * Reserves a strip of mSpace pixels under every item, the last one included, and paints that strip
 * across the list's inner width in the paint's colour. getItemOffsets makes the room and onDraw
 * fills it.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of the given height below each item of a vertical list, filled with the divider colour
 * (transparent until one is set).
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ItemSpaceDecoration(Context context, int spaceInPx) {
        mSpace = spaceInPx;
        mPaint.setColor(0);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setDividerColor(@ColorInt int color) {
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        outRect.set(0, 0, 0, mSpace);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts where the child's margin ends and moves with the child's
            // translation, so it follows rows that are animating; e.g. bottom 100, bottomMargin 4
            // and translationY 2.6 give top 107, and a rect from 107 to 115 when mSpace is 8.
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mSpace, mPaint);
        }
    }
}
