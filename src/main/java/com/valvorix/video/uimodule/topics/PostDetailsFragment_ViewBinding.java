/*
 * Connects the post-details fragment's fields and click handlers to the views of an inflated
 * layout, and later undoes that. The constructor looks up each view by id, casts it to the field's
 * type and stores it on the fragment; four of the views also get a click listener that calls back
 * into the fragment. Those four views are remembered here so that unbind can remove their
 * listeners after clearing every field on the fragment, and unbind may run only once per binding.
 */
package com.valvorix.video.uimodule.topics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.ForegroundImageView;

public class PostDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used there to detect a second call.
   */
  private PostDetailsFragment target;

  /**
   * The avatar, poster image, ups and subscribe views are kept only so unbind can detach their
   * click listeners.
   */
  private View avatarView;

  private View posterImageView;

  private View upsView;

  private View subscribeView;

  @UiThread
  public PostDetailsFragment_ViewBinding(final PostDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.post_title, "field 'mTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatarIV' and method 'onUserActionClicked'");
    target.mAvatarIV = Utils.castView(view, R.id.avatar, "field 'mAvatarIV'", ImageView.class);
    avatarView = view;
    // The debouncing listener drops further clicks that come in before the current click has been
    // handled, so a quick double tap makes one callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, because the subscribe button below uses this same handler
        // and the fragment can tell the two apart by it.
        target.onUserActionClicked(p0);
      }
    });
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.post_image, "field 'mPosterIV' and method 'onPosterImageClicked'");
    target.mPosterIV = Utils.castView(view, R.id.post_image, "field 'mPosterIV'", ForegroundImageView.class);
    posterImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPosterImageClicked();
      }
    });
    target.mPostViewsTV = Utils.findRequiredViewAsType(source, R.id.post_views, "field 'mPostViewsTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.post_ups, "field 'mPostUpsTV' and method 'onUpPostClicked'");
    target.mPostUpsTV = Utils.castView(view, R.id.post_ups, "field 'mPostUpsTV'", TextView.class);
    upsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpPostClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.subscribe, "field 'mSubscribeBtn' and method 'onUserActionClicked'");
    target.mSubscribeBtn = Utils.castView(view, R.id.subscribe, "field 'mSubscribeBtn'", Button.class);
    subscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserActionClicked(p0);
      }
    });
    target.mArticleMetaInfoTV = Utils.findRequiredViewAsType(source, R.id.article_simple_info, "field 'mArticleMetaInfoTV'", TextView.class);
    target.mFollowersCountTV = Utils.findRequiredViewAsType(source, R.id.followers_count, "field 'mFollowersCountTV'", TextView.class);
    target.mVotesGroup = Utils.findRequiredViewAsType(source, R.id.votes, "field 'mVotesGroup'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostDetailsFragment target = this.target;
    // A second unbind fails here instead of dereferencing the views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that any later unbind is rejected.
    this.target = null;

    target.mTitleTV = null;
    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mPosterIV = null;
    target.mPostViewsTV = null;
    target.mPostUpsTV = null;
    target.mSubscribeBtn = null;
    target.mArticleMetaInfoTV = null;
    target.mFollowersCountTV = null;
    target.mVotesGroup = null;

    // Removing the listeners stops the views from keeping this binding and its fragment reachable
    // once the fragment's fields are cleared.
    avatarView.setOnClickListener(null);
    avatarView = null;
    posterImageView.setOnClickListener(null);
    posterImageView = null;
    upsView.setOnClickListener(null);
    upsView = null;
    subscribeView.setOnClickListener(null);
    subscribeView = null;
  }
}
