/*
 * Connects an inflated options layout to an OptionsFragment. The constructor looks up the four
 * option rows and the progress bar by id, stores them in the fragment's fields, and routes clicks
 * on tv_done to the fragment's onClick. unbind reverses this by nulling those fields and detaching
 * the click listener, and can run only once.
 */
package com.valvorix.video.uimodule.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class OptionsFragment_ViewBinding implements Unbinder {
    private OptionsFragment target;

    private View doneView;

    @UiThread
    public OptionsFragment_ViewBinding(final OptionsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing from the
        // layout or the view has another type; the quoted text names the field in that message.
        target.mRegionRecyclerview = Utils.findRequiredViewAsType(source, R.id.region_recyclerview, "field 'mRegionRecyclerview'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", ProgressBar.class);
        target.mThemeRecyclerview = Utils.findRequiredViewAsType(source, R.id.theme_recyclerview, "field 'mThemeRecyclerview'", RecyclerView.class);
        target.mYearRecyclerview = Utils.findRequiredViewAsType(source, R.id.year_recyclerview, "field 'mYearRecyclerview'", RecyclerView.class);
        target.mSortRecyclerview = Utils.findRequiredViewAsType(source, R.id.sort_recyclerview, "field 'mSortRecyclerview'", RecyclerView.class);
        doneView = Utils.findRequiredView(source, R.id.tv_done, "method 'onClick'");
        // The debouncing listener ignores repeat clicks that arrive before the previous one's
        // frame has finished.
        doneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OptionsFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of touching the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRegionRecyclerview = null;
        target.mProgressBar = null;
        target.mThemeRecyclerview = null;
        target.mYearRecyclerview = null;
        target.mSortRecyclerview = null;

        doneView.setOnClickListener(null);
        doneView = null;
    }
}
