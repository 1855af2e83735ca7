/*
 * Connects a swipe video row holder to its inflated row. The constructor fills the poster, title,
 * subtitle, delete and swipe-layout fields, and routes clicks on both the delete icon and the row
 * content to the holder's one handler, onDeleteItem. It must run once per holder before those
 * fields are read. unbind reverses it exactly once: it nulls every field and detaches both click
 * listeners, so the holder no longer refers to the views.
 */
package com.valvorix.video.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.valvorix.video.R;

public class MoreSwipeVideosAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoreSwipeVideosAdapter.ViewHolder target;

  /**
   * Kept only so unbind can detach the delete icon's listener.
   */
  private View view2131821087;

  private View view2131820862;

  @UiThread
  public MoreSwipeVideosAdapter$ViewHolder_ViewBinding(final MoreSwipeVideosAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.mPosterImage = Utils.findRequiredViewAsType(source, R.id.poster, "field 'mPosterImage'", ImageView.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTV'", TextView.class);
    target.mSubtitleTV = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onDeleteItem'");
    target.mDelete = Utils.castView(view, R.id.delete, "field 'mDelete'", ImageView.class);
    view2131821087 = view;
    // A debouncing listener, so a rapid repeat tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteItem(p0);
      }
    });
    target.mSwipeRevealLayout = Utils.findRequiredViewAsType(source, R.id.swipe_reveal_layout, "field 'mSwipeRevealLayout'", SwipeRevealLayout.class);
    // The content view gets a click listener but no field; onDeleteItem tells it apart from the
    // delete icon by view id.
    view = Utils.findRequiredView(source, R.id.content, "method 'onDeleteItem'");
    view2131820862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSwipeVideosAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPosterImage = null;
    target.mTitleTV = null;
    target.mSubtitleTV = null;
    target.mDelete = null;
    target.mSwipeRevealLayout = null;

    view2131821087.setOnClickListener(null);
    view2131821087 = null;
    view2131820862.setOnClickListener(null);
    view2131820862 = null;
  }
}
