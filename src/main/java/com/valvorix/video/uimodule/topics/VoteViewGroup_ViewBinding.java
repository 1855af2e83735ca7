/*
 * Binds the VoteViewGroup title text view by id and reads the spacing_normal dimension as whole
 * pixels into mMargin, using resources from the source view's context. unbind clears only the
 * title field, leaving mMargin as read, and throws IllegalStateException if called again.
 */
package com.valvorix.video.uimodule.topics;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class VoteViewGroup_ViewBinding implements Unbinder {
  private VoteViewGroup target;

  @UiThread
  public VoteViewGroup_ViewBinding(VoteViewGroup target) {
    // The group is its own source because its layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public VoteViewGroup_ViewBinding(VoteViewGroup target, View source) {
    this.target = target;

    target.mVoteTitleTV = Utils.findRequiredViewAsType(source, R.id.vote_title, "field 'mVoteTitleTV'", TextView.class);
    Context context = source.getContext();
    target.mMargin = context.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteViewGroup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoteTitleTV = null;
  }
}
