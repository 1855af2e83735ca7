// Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager), which no registry serves.
// A RecyclerView LayoutManager that lays items in rows from the start edge, wrapping to a new row
// when the next item does not fit or the row holds the maximum number of views, and scrolls the
// rows vertically. Only the row orientation and the default strategy (items packed to the start,
// no stretching, last row included) exist here.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class ChipsLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 1;
    public static final int STRATEGY_DEFAULT = 0;

    private final int mMaxViewsInRow;
    private int mScrollOffset;
    private int mContentHeight;

    private ChipsLayoutManager(int maxViewsInRow) {
        mMaxViewsInRow = maxViewsInRow;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mScrollOffset = 0;
            return;
        }
        fill(recycler);
        int maxOffset = Math.max(0, mContentHeight - getHeight());
        if (mScrollOffset > maxOffset) {
            mScrollOffset = maxOffset;
            fill(recycler);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, mContentHeight - getHeight());
        int consumed = Math.max(-mScrollOffset, Math.min(maxOffset - mScrollOffset, dy));
        if (consumed != 0) {
            mScrollOffset += consumed;
            fill(recycler);
        }
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        mScrollOffset = 0;
        requestLayout();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return mScrollOffset;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return Math.max(mContentHeight, getHeight());
    }

    /**
     * Walks every item to place the rows, and attaches only the items inside the visible window.
     */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int windowTop = getPaddingTop();
        // Measured with no height limit (e.g. inside a scroll view), every item is shown.
        int windowBottom = getHeightMode() == View.MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : getHeight() - getPaddingBottom();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        int inRow = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            if (inRow > 0 && (x + width > right || inRow >= mMaxViewsInRow)) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
                inRow = 0;
            }
            int top = y - mScrollOffset;
            if (top + height < windowTop || top > windowBottom) {
                recycler.recycleView(view);
            } else {
                addView(view);
                layoutDecoratedWithMargins(view, x, top, x + width, top + height);
            }
            x += width;
            rowHeight = Math.max(rowHeight, height);
            inRow++;
        }
        mContentHeight = y + rowHeight + getPaddingBottom();
    }

    public static class Builder {

        private int mMaxViewsInRow = Integer.MAX_VALUE;

        /**
         * Only HORIZONTAL (rows) is laid out here.
         */
        public Builder setOrientation(int orientation) {
            if (orientation != HORIZONTAL) {
                throw new UnsupportedOperationException("Only HORIZONTAL rows are supported");
            }
            return this;
        }

        public Builder setMaxViewsInRow(int maxViewsInRow) {
            mMaxViewsInRow = maxViewsInRow;
            return this;
        }

        /**
         * Only STRATEGY_DEFAULT exists here.
         */
        public Builder setRowStrategy(int rowStrategy) {
            if (rowStrategy != STRATEGY_DEFAULT) {
                throw new UnsupportedOperationException("Only STRATEGY_DEFAULT is supported");
            }
            return this;
        }

        /**
         * The default strategy packs the last row like the others either way.
         */
        public Builder withLastRow(boolean withLastRow) {
            return this;
        }

        public ChipsLayoutManager build() {
            return new ChipsLayoutManager(mMaxViewsInRow);
        }
    }
}
