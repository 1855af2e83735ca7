/*
 * Connects a MembersAdapter.DataViewHolder to its item layout. The constructor finds the avatar,
 * name and subscribe views inside source, stores them in the holder's fields, and sends clicks on
 * subscribe, content and relative_layout to the holder's onAreaClicked. unbind reverses this by
 * clearing the holder fields and detaching the three listeners, and it may be called only once.
 */
package com.valvorix.video.uimodule.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MembersAdapter$DataViewHolder_ViewBinding implements Unbinder {
  private MembersAdapter.DataViewHolder target;

  private View subscribeView;

  private View contentView;

  private View relativeLayoutView;

  @UiThread
  public MembersAdapter$DataViewHolder_ViewBinding(final MembersAdapter.DataViewHolder target,
      View source) {
    this.target = target;

    View view;
    // If the id is missing, or the found view has a different class, each required lookup throws
    // an exception that includes the given description.
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarImg'", CircleImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.subscribe, "field 'mSubscribeBtn' and method 'onAreaClicked'");
    target.mSubscribeBtn = Utils.castView(view, R.id.subscribe, "field 'mSubscribeBtn'", Button.class);
    // The clickable views are kept so unbind can later remove their listeners.
    subscribeView = view;
    // All three click targets share one handler, each wrapped in a DebouncingOnClickListener that
    // filters out rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAreaClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.content, "method 'onAreaClicked'");
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAreaClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_layout, "method 'onAreaClicked'");
    relativeLayoutView = view;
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
    MembersAdapter.DataViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImg = null;
    target.mNameTV = null;
    target.mSubscribeBtn = null;

    subscribeView.setOnClickListener(null);
    subscribeView = null;
    contentView.setOnClickListener(null);
    contentView = null;
    relativeLayoutView.setOnClickListener(null);
    relativeLayoutView = null;
  }
}
