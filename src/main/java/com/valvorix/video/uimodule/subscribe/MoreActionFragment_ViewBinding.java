/*
 * Connects MoreActionFragment's favorite, share and report views to its onShareClicked method and
 * disconnects them again. The constructor looks up each required view in the inflated layout,
 * stores it in a field and gives it a debouncing click listener that forwards the clicked view;
 * unbind drops the target and clears each listener so neither the fragment nor the views stay
 * referenced.
 */
package com.valvorix.video.uimodule.subscribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class MoreActionFragment_ViewBinding implements Unbinder {
    private MoreActionFragment target;

    private View view2131821092;
    private View view2131821093;
    private View view2131821094;

    @UiThread
    public MoreActionFragment_ViewBinding(MoreActionFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the text names the method
        // in that error message.
        view = Utils.findRequiredView(source, R.id.favorite, "method 'onShareClicked'");
        view2131821092 = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to
        // onShareClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share, "method 'onShareClicked'");
        view2131821093 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.report, "method 'onShareClicked'");
        view2131821094 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener lets the views stop referencing the fragment.
        view2131821092.setOnClickListener(null);
        view2131821092 = null;
        view2131821093.setOnClickListener(null);
        view2131821093 = null;
        view2131821094.setOnClickListener(null);
        view2131821094 = null;
    }
}
