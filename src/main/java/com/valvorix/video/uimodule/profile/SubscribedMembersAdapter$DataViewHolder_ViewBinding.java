/*
 * ButterKnife binding for SubscribedMembersAdapter.DataViewHolder. It fills the avatar and dot
 * fields from the item view and routes clicks on the content area to onAreaClicked. unbind
 * reverses this and may run only once.
 */
package com.valvorix.video.uimodule.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SubscribedMembersAdapter$DataViewHolder_ViewBinding implements Unbinder {
  private SubscribedMembersAdapter.DataViewHolder target;

  private View contentView;

  @UiThread
  public SubscribedMembersAdapter$DataViewHolder_ViewBinding(final SubscribedMembersAdapter.DataViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw if the item layout lacks these ids, naming the field in the
    // message.
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarImg'", CircleImageView.class);
    target.dotIv = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'dotIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.content, "method 'onAreaClicked'");
    contentView = view;
    // The debouncing listener ignores repeat clicks that arrive while a previous click is still
    // being dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAreaClicked(p0);          
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribedMembersAdapter.DataViewHolder target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImg = null;
    target.dotIv = null;

    // Detaches the listener so the view no longer calls back into the released holder.
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
