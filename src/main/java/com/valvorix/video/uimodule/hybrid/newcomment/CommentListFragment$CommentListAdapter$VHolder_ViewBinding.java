/*
 * Wires one comment row's views into its holder: the constructor finds each view by id inside the
 * row and stores the typed views in the holder's fields. It also routes clicks on the avatar, the
 * reply text, the likes layout and the whole row, plus long presses on the row, to the holder's
 * onClick and onLongClick. unbind() reverses all of this so the holder no longer reaches the row's
 * views. It may run only once, after the constructor.
 */
package com.valvorix.video.uimodule.hybrid.newcomment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

import de.hdodenhof.circleimageview.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class CommentListFragment$CommentListAdapter$VHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private CommentListFragment.CommentListAdapter.VHolder target;

  /**
   * These views are kept apart from the holder's fields so unbind can detach their listeners. The
   * row container has no holder field, so viewLlCommentItem is the binding's only reference to it.
   */
  private View viewIvHeader;
  private View viewTvReply;
  private View viewLlLikes;
  private View viewLlCommentItem;

  @UiThread
  public CommentListFragment$CommentListAdapter$VHolder_ViewBinding(final CommentListFragment.CommentListAdapter.VHolder target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, with this description in the message, if the row lacks the id.
    // castView then throws if the view is not a CircleImageView.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'mIvHeader' and method 'onClick'");
    target.mIvHeader = Utils.castView(view, R.id.iv_header, "field 'mIvHeader'", CircleImageView.class);
    viewIvHeader = view;
    // The debouncing listener ignores a click that comes before the previous debounced click has
    // been released on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvCommentDetail = Utils.findRequiredViewAsType(source, R.id.tv_comment_detail, "field 'mTvCommentDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'mTvReply' and method 'onClick'");
    target.mTvReply = Utils.castView(view, R.id.tv_reply, "field 'mTvReply'", TextView.class);
    viewTvReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    target.mTvLikes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'mTvLikes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_likes, "field 'mLikeLayout' and method 'onClick'");
    target.mLikeLayout = Utils.castView(view, R.id.ll_likes, "field 'mLikeLayout'", LinearLayout.class);
    viewLlLikes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The whole row is looked up only to attach listeners, so no castView or field assignment
    // follows.
    view = Utils.findRequiredView(source, R.id.ll_comment_item, "method 'onClick' and method 'onLongClick'");
    viewLlCommentItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the clicks, long presses are not debounced, and the boolean from onLongClick decides
    // whether the press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListFragment.CommentListAdapter.VHolder target = this.target;
    // A second unbind fails here, before it would call setOnClickListener on views already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeader = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvCommentDetail = null;
    target.mTvReply = null;
    target.mIvLike = null;
    target.mTvLikes = null;
    target.mLikeLayout = null;

    viewIvHeader.setOnClickListener(null);
    viewIvHeader = null;
    viewTvReply.setOnClickListener(null);
    viewTvReply = null;
    viewLlLikes.setOnClickListener(null);
    viewLlLikes = null;
    viewLlCommentItem.setOnClickListener(null);
    viewLlCommentItem.setOnLongClickListener(null);
    viewLlCommentItem = null;
  }
}
