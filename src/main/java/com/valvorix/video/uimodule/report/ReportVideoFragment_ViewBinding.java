/*
 * Butter Knife binding for ReportVideoFragment: it finds the reason list and the information text
 * in the fragment's view by id and stores them in its fields, throwing if either is missing or of
 * another type. unbind nulls both along with the target, and a second unbind throws.
 */
package com.valvorix.video.uimodule.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class ReportVideoFragment_ViewBinding implements Unbinder {
  private ReportVideoFragment target;

  @UiThread
  public ReportVideoFragment_ViewBinding(ReportVideoFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mInformation = Utils.findRequiredViewAsType(source, R.id.information, "field 'mInformation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mInformation = null;
  }
}
