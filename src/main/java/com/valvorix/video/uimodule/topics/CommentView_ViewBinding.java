/*
 * ButterKnife binding for CommentView: the constructor looks up the three child views by id and
 * resolves the padding dimension into the target's fields, and unbind clears the view references.
 * The binding keeps the target only until unbind runs.
 */
package com.valvorix.video.uimodule.topics;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class CommentView_ViewBinding implements Unbinder {
  private CommentView target;

  @UiThread
  public CommentView_ViewBinding(CommentView target) {
    // A CommentView is itself the view root, so it serves as both the target and the source for
    // the lookups.
    this(target, target);
  }

  @UiThread
  public CommentView_ViewBinding(CommentView target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.comment_avatar, "field 'mImageView'", ImageView.class);
    target.mCommentatorNameTv = Utils.findRequiredViewAsType(source, R.id.commentator_name, "field 'mCommentatorNameTv'", TextView.class);
    target.mCommentTV = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mCommentTV'", TextView.class);
    Context context = source.getContext();
    // The dimension is converted to whole pixels here, so mPadding holds pixels rather than dp.
    target.mPadding = context.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
  }

  @CallSuper
  @Override
  public void unbind() {
    CommentView target = this.target;
    // A second unbind fails, because the first one nulls this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mCommentatorNameTv = null;
    target.mCommentTV = null;
  }
}
