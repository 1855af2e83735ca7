package com.valvorix.video.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps of dividerSize pixels between the cells of a grid with spanCount columns: none at the
 * outer edges, and every cell of a row the same width. Cells spanning several columns (as the
 * grid's span size lookup tells) close the gaps they cover.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mDividerSize;
    private final int mSpanCount;

    public GridDividerItemDecoration(int dividerSize, int spanCount) {
        mDividerSize = dividerSize;
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanIndex = position % mSpanCount;
        int spanSize = 1;
        int row = position / mSpanCount;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) lm).getSpanSizeLookup();
            spanSize = Math.min(lookup.getSpanSize(position), mSpanCount);
            spanIndex = lookup.getSpanIndex(position, mSpanCount);
            row = lookup.getSpanGroupIndex(position, mSpanCount);
        }
        // Each column gives up the same share of the (spanCount - 1) gaps of its row.
        outRect.left = spanIndex * mDividerSize / mSpanCount;
        outRect.right = mDividerSize - (spanIndex + spanSize) * mDividerSize / mSpanCount;
        outRect.top = row > 0 ? mDividerSize : 0;
    }
}
