package com.valvorix.video.view.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valvorix.video.R;

/**
 * The app's footer for lists that load more pages: a spinner while loading, a tap-to-retry text
 * after a failure and a no-more text at the end.
 */
public final class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
