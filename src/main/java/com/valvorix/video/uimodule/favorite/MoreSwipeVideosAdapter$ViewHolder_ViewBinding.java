/*
 * Wires a MoreSwipeVideosAdapter.ViewHolder to its row layout. The constructor looks up the
 * poster, title, subtitle, delete icon and swipe layout and stores them in the holder, then
 * attaches debounced click listeners to the delete icon and the content area. unbind reverses this
 * by clearing the holder's fields and both listeners. unbind may run only once; a second call
 * throws IllegalStateException.
 */
package com.valvorix.video.uimodule.favorite;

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

  private View deleteView;
  private View contentView;

  @UiThread
  public MoreSwipeVideosAdapter$ViewHolder_ViewBinding(final MoreSwipeVideosAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mPosterImage = Utils.findRequiredViewAsType(source, R.id.poster, "field 'mPosterImage'", ImageView.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTV'", TextView.class);
    target.mSubtitleTV = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onDeleteItem'");
    target.mDelete = Utils.castView(view, R.id.delete, "field 'mDelete'", ImageView.class);
    deleteView = view;
    // Both click targets call the same holder method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteItem(p0);
      }
    });
    target.mSwipeRevealLayout = Utils.findRequiredViewAsType(source, R.id.swipe_reveal_layout, "field 'mSwipeRevealLayout'", SwipeRevealLayout.class);
    // The content area is only listened to and is not stored in a holder field; its reference is
    // kept here so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.content, "method 'onDeleteItem'");
    contentView = view;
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
    // target doubles as the bound flag: null means the bindings are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPosterImage = null;
    target.mTitleTV = null;
    target.mSubtitleTV = null;
    target.mDelete = null;
    target.mSwipeRevealLayout = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
