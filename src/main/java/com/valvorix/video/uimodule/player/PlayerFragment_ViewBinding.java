/*
 * Connects a PlayerFragment's view fields to the views in its layout and sends clicks on five of
 * those views to the fragment's single onClick. The constructor looks up each required view by id
 * in source, casts it to the field's type, and keeps the clickable views in this object so unbind
 * can detach their listeners later. It also reads two ad dimensions from resources into the
 * fragment. unbind undoes all of this and may run only once, because it clears the target
 * reference first.
 */
package com.valvorix.video.uimodule.player;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.AppVideoView;
import com.valvorix.video.view.widget.NoticeWidget;
import com.valvorix.video.view.widget.SitemajiAdView;

public class PlayerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private PlayerFragment target;

  /**
   * The clickable views are held here as well as on the fragment, so unbind can still reach them
   * after it nulls the fragment's fields. The close button has no fragment field at all, so this
   * is its only reference.
   */
  private View replayView;
  private View nextView;
  private View cancelView;
  private View autoNextView;
  private View adCloseView;

  @UiThread
  public PlayerFragment_ViewBinding(final PlayerFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is missing from source or the
    // view has another type. The quoted string is used only in that message.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", AppVideoView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", ProgressBar.class);
    target.mIvNextpic = Utils.findRequiredViewAsType(source, R.id.iv_nextpic, "field 'mIvNextpic'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ry_relative, "field 'mRecyclerView'", RecyclerView.class);
    target.mRlNextcontrol = Utils.findRequiredViewAsType(source, R.id.rl_nextcontrol, "field 'mRlNextcontrol'", ViewGroup.class);
    // This lookup does no type check, so the field gets the plain View.
    target.mTvNoticeSubtitle = Utils.findRequiredView(source, R.id.tv_notice_subtitle, "field 'mTvNoticeSubtitle'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNoticeWidget = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeWidget'", NoticeWidget.class);
    target.mSubtitleView = Utils.findRequiredViewAsType(source, R.id.video_subtitle, "field 'mSubtitleView'", SubtitleView.class);
    target.mOverLayout = Utils.findRequiredViewAsType(source, R.id.over_layout, "field 'mOverLayout'", RelativeLayout.class);
    target.mCountDownProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mCountDownProgress'", ProgressBar.class);
    // Reused for each click target below: find it, cast it into the fragment field, remember it
    // for unbind, then attach a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.replay, "field 'mReplay' and method 'onClick'");
    target.mReplay = Utils.castView(view, R.id.replay, "field 'mReplay'", ImageButton.class);
    replayView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession. All the
    // buttons share the fragment's one onClick, which has to tell them apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", ImageButton.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelNext' and method 'onClick'");
    target.mCancelNext = Utils.castView(view, R.id.cancel, "field 'mCancelNext'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_next, "field 'mAutoNext' and method 'onClick'");
    target.mAutoNext = Utils.castView(view, R.id.auto_next, "field 'mAutoNext'", ImageButton.class);
    autoNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNoticeLayout = Utils.findRequiredViewAsType(source, R.id.notice_layout, "field 'mNoticeLayout'", RelativeLayout.class);
    target.mNextTitle = Utils.findRequiredViewAsType(source, R.id.title_next, "field 'mNextTitle'", TextView.class);
    target.mVideoViewContainer = Utils.findRequiredViewAsType(source, R.id.video_view_container, "field 'mVideoViewContainer'", ViewGroup.class);
    target.mAdvContainer = Utils.findRequiredViewAsType(source, R.id.adv_container, "field 'mAdvContainer'", ViewGroup.class);
    target.mContainerBaidu = Utils.findRequiredViewAsType(source, R.id.container_baidu, "field 'mContainerBaidu'", ViewGroup.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adv, "field 'mAdView'", SitemajiAdView.class);
    // This view is bound only for its click; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.iv_adclose, "method 'onClick'");
    adCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // The dimensions are resolved through the inflated view's context. getDimension returns pixels
    // as a float.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.advWidthLarge = res.getDimension(R.dimen.adv_width_large);
    target.advHeightLarge = res.getDimension(R.dimen.adv_height_large);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared before anything else. A repeated unbind then
    // throws IllegalStateException instead of running a second time.
    PlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the views, so the fragment no longer holds its layout
    // after unbinding.
    target.mVideoView = null;
    target.mProgressBar = null;
    target.mIvNextpic = null;
    target.mRecyclerView = null;
    target.mRlNextcontrol = null;
    target.mTvNoticeSubtitle = null;
    target.mToolbar = null;
    target.mNoticeWidget = null;
    target.mSubtitleView = null;
    target.mOverLayout = null;
    target.mCountDownProgress = null;
    target.mReplay = null;
    target.mNext = null;
    target.mCancelNext = null;
    target.mAutoNext = null;
    target.mNoticeLayout = null;
    target.mNextTitle = null;
    target.mVideoViewContainer = null;
    target.mAdvContainer = null;
    target.mContainerBaidu = null;
    target.mAdView = null;

    // Each anonymous listener refers to the fragment, so clearing the listeners stops the views
    // from keeping the fragment reachable.
    replayView.setOnClickListener(null);
    replayView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    autoNextView.setOnClickListener(null);
    autoNextView = null;
    adCloseView.setOnClickListener(null);
    adCloseView = null;
  }
}
