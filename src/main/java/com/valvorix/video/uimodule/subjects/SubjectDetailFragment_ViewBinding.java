/*
 * Wires SubjectDetailFragment.mInputView to the ll_input view in the inflated layout and clears it
 * on unbind. findRequiredViewAsType fails if that view is missing or is not a ViewGroup.
 */
package com.valvorix.video.uimodule.subjects;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class SubjectDetailFragment_ViewBinding implements Unbinder {
    private SubjectDetailFragment target;

    @UiThread
    public SubjectDetailFragment_ViewBinding(SubjectDetailFragment target, View source) {
        this.target = target;

        target.mInputView = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'mInputView'", ViewGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SubjectDetailFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding is released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInputView = null;
    }
}
