/*
 * Wires the swipeable download row's views into its holder and routes two clicks: the swipe_delete
 * icon calls onItemDelete and the content area calls onItemClickedListener. unbind() reverses the
 * wiring and may run only once per binding.
 */
package com.valvorix.video.uimodule.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.valvorix.video.R;
import com.valvorix.video.view.widget.DownloadStateButton;

public class DownloadingViewerAdapter$SimpleItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() is detected.
   */
  private DownloadingViewerAdapter.SimpleItemViewHolder target;

  private View view2131821247;

  private View view2131820862;

  @UiThread
  public DownloadingViewerAdapter$SimpleItemViewHolder_ViewBinding(final DownloadingViewerAdapter.SimpleItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name when the layout lacks the id or the
    // view has another type.
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mPoster = Utils.findRequiredViewAsType(source, R.id.image, "field 'mPoster'", ImageView.class);
    target.mStatusBtn = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatusBtn'", DownloadStateButton.class);
    // The title is optional, so mEpisodeTitle stays null in a layout without it.
    target.mEpisodeTitle = Utils.findOptionalViewAsType(source, R.id.title, "field 'mEpisodeTitle'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.text, "field 'mSize'", TextView.class);
    target.mSpeed = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mSpeed'", TextView.class);
    // One lookup serves both the mDelete field and its click handler; the view is kept in
    // view2131821247 so unbind() can detach the listener.
    view = Utils.findRequiredView(source, R.id.swipe_delete, "field 'mDelete' and method 'onItemDelete'");
    target.mDelete = Utils.castView(view, R.id.swipe_delete, "field 'mDelete'", ImageView.class);
    view2131821247 = view;
    // DebouncingOnClickListener drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemDelete();
      }
    });
    target.mSRLayout = Utils.findRequiredViewAsType(source, R.id.srl_download, "field 'mSRLayout'", SwipeRevealLayout.class);
    // The content area is bound only for its click, with no field on the holder.
    view = Utils.findRequiredView(source, R.id.content, "method 'onItemClickedListener'");
    view2131820862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClickedListener();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingViewerAdapter.SimpleItemViewHolder target = this.target;
    // Calling unbind() twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckbox = null;
    target.mPoster = null;
    target.mStatusBtn = null;
    target.mEpisodeTitle = null;
    target.mProgressBar = null;
    target.mSize = null;
    target.mSpeed = null;
    target.mDelete = null;
    target.mSRLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the old holder.
    view2131821247.setOnClickListener(null);
    view2131821247 = null;
    view2131820862.setOnClickListener(null);
    view2131820862 = null;
  }
}
