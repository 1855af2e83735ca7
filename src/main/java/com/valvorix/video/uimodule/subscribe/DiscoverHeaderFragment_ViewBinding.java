/*
 * Wires a fragment's header views. Two recycler views, a subject image and a subject title are
 * stored in its fields. Five clickable views (two section titles, a column title, a share icon and
 * the app icon) each get a listener that forwards to the fragment's single onClick. onClick
 * receives the clicked view, which is how the five sources can be told apart. Those five views are
 * kept in private fields only so unbind can detach their listeners, and unbind then nulls both the
 * fragment's fields and its own.
 */
package com.valvorix.video.uimodule.subscribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class DiscoverHeaderFragment_ViewBinding implements Unbinder {
  private DiscoverHeaderFragment target;

  /**
   * These are kept only for unbind, and none of them is exposed to the fragment.
   */
  private View viewTitleShowing;
  private View viewTitleCommingsoon;
  private View viewTitleColumn;
  private View viewIcShare;
  private View viewIvAppicon;

  @UiThread
  public DiscoverHeaderFragment_ViewBinding(final DiscoverHeaderFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup in turn.
    View view;
    target.mDiscoverRecyclerView = Utils.findRequiredViewAsType(source, R.id.discover_recyclerview, "field 'mDiscoverRecyclerView'", RecyclerView.class);
    target.mCommingSoonRecyclerView = Utils.findRequiredViewAsType(source, R.id.commingsoon_recyclerview, "field 'mCommingSoonRecyclerView'", RecyclerView.class);
    target.mIvSubject = Utils.findRequiredViewAsType(source, R.id.iv_subject, "field 'mIvSubject'", ImageView.class);
    target.mSubjectTitle = Utils.findRequiredViewAsType(source, R.id.subject_title, "field 'mSubjectTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_showing, "method 'onClick'");
    viewTitleShowing = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread
    // re-enables clicks, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so that the anonymous listener can use it, which means the listener
        // keeps the fragment reachable until unbind removes it.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_commingsoon, "method 'onClick'");
    viewTitleCommingsoon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_column, "method 'onClick'");
    viewTitleColumn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_share, "method 'onClick'");
    viewIcShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_appicon, "method 'onClick'");
    viewIvAppicon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverHeaderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDiscoverRecyclerView = null;
    target.mCommingSoonRecyclerView = null;
    target.mIvSubject = null;
    target.mSubjectTitle = null;

    // Removing the listeners breaks the path from these views back to the fragment. Setting the
    // fields to null alone would leave that path in place.
    viewTitleShowing.setOnClickListener(null);
    viewTitleShowing = null;
    viewTitleCommingsoon.setOnClickListener(null);
    viewTitleCommingsoon = null;
    viewTitleColumn.setOnClickListener(null);
    viewTitleColumn = null;
    viewIcShare.setOnClickListener(null);
    viewIcShare = null;
    viewIvAppicon.setOnClickListener(null);
    viewIvAppicon = null;
  }
}
