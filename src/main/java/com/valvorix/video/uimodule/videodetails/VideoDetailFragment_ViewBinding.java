/*
 * Binds a fragment's detail controls. The download, comment, favorite and share views forward
 * clicks to its single onClick. The first three of those are also stored in fields, along with two
 * ad containers and a new-episode view. Lookups run in the order written, and each throws if its
 * view is absent. unbind nulls the six fields, then removes the four listeners through private
 * copies, since the fragment's own fields are already cleared by then.
 */
package com.valvorix.video.uimodule.videodetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class VideoDetailFragment_ViewBinding implements Unbinder {
  private VideoDetailFragment target;

  private View viewDownload;
  private View viewTvComment;
  private View viewFavor;
  private View viewShare;

  @UiThread
  public VideoDetailFragment_ViewBinding(final VideoDetailFragment target, View source) {
    this.target = target;

    View view;
    // download stays a plain View, so any view class is accepted under this id.
    view = Utils.findRequiredView(source, R.id.download, "field 'download' and method 'onClick'");
    target.download = view;
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onClick'");
    // castView checks that the view already found is a TextView and throws with the field name
    // otherwise. The listener is attached to that same view.
    target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAdDetailbottom = Utils.findRequiredViewAsType(source, R.id.ad_detailbottom, "field 'mAdDetailbottom'", ViewGroup.class);
    target.mTvNewEpisode = Utils.findRequiredView(source, R.id.tv_new_episode, "field 'mTvNewEpisode'");
    view = Utils.findRequiredView(source, R.id.favor, "field 'mFavor' and method 'onClick'");
    target.mFavor = Utils.castView(view, R.id.favor, "field 'mFavor'", ImageView.class);
    viewFavor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAdPlayerbottom = Utils.findRequiredViewAsType(source, R.id.ad_playerbottom, "field 'mAdPlayerbottom'", ViewGroup.class);
    // share has no field, so viewShare is its only reference here.
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.download = null;
    target.mTvComment = null;
    target.mAdDetailbottom = null;
    target.mTvNewEpisode = null;
    target.mFavor = null;
    target.mAdPlayerbottom = null;

    // Each listener holds the final target, so removing them lets the fragment be released even
    // while these views live on.
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewFavor.setOnClickListener(null);
    viewFavor = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
