package com.valvorix.video.uimodule.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

/**
 * Connects SeriesVideoFragment's annotated fields and click handlers to the views in an inflated
 * layout. The constructor looks up each required view by id, assigns it to the matching field, and
 * attaches debounced click listeners that call onSelectAllClicked, onDeleteClicked and
 * onCacheMoreClicked. unbind then nulls the fragment's fields and detaches those listeners, and it
 * may run only once.
 */
public class SeriesVideoFragment_ViewBinding implements Unbinder {
  private SeriesVideoFragment target;

  /**
   * Keeps the clicked views so unbind can remove their listeners.
   */
  private View view2131821066;

  private View view2131821067;

  private View view2131821142;

  @UiThread
  public SeriesVideoFragment_ViewBinding(final SeriesVideoFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'mButtonLayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.select_all, "field 'mSelect' and method 'onSelectAllClicked'");
    target.mSelect = Utils.castView(view, R.id.select_all, "field 'mSelect'", TextView.class);
    view2131821066 = view;
    // The debouncing listener drops a repeat click that arrives before the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onDeleteClicked'");
    target.mDelete = Utils.castView(view, R.id.delete, "field 'mDelete'", TextView.class);
    view2131821067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cache_more, "field 'mCacheMore' and method 'onCacheMoreClicked'");
    target.mCacheMore = Utils.castView(view, R.id.cache_more, "field 'mCacheMore'", TextView.class);
    view2131821142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCacheMoreClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesVideoFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mButtonLayout = null;
    target.mSelect = null;
    target.mDelete = null;
    target.mCacheMore = null;

    // Detaching each listener stops the views from keeping references to the fragment after
    // unbinding.
    view2131821066.setOnClickListener(null);
    view2131821066 = null;
    view2131821067.setOnClickListener(null);
    view2131821067 = null;
    view2131821142.setOnClickListener(null);
    view2131821142 = null;
  }
}
