/*
 * Binds a CommentListActivity's view fields and click handling to its layout. The one-argument
 * constructor searches the window's decor view. The two-argument one finds each required view by
 * id and casts it to its field's type. For each clickable view it installs a
 * DebouncingOnClickListener that forwards to target.commentClick with the clicked view. Each
 * clickable view is also kept in a private field, so unbind can remove all ten listeners after
 * nulling every bound field. A second unbind throws.
 */
package com.valvorix.video.uimodule.hybrid.newcomment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.valvorix.video.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity target;

  /**
   * Each view field here keeps one clicked view, so unbind can detach that view's listener later.
   */
  private View view2131821227;

  private View view2131821228;

  private View view2131821230;

  private View view2131821262;

  private View view2131821263;

  private View view2131821264;

  private View view2131821220;

  private View view2131821216;

  private View view2131821223;

  private View view2131821224;

  /**
   * Searches the activity's whole window, so the content view must already be set, or the required
   * lookups throw.
   */
  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListActivity_ViewBinding(final CommentListActivity target, View source) {
    this.target = target;

    // Reused for each clickable view between its lookup, its cast and the setup of its listener.
    View view;
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mIvHead'", CircleImageView.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEtComment'", EditText.class);
    target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.fl_player, "field 'mPlayerContainer'", ViewGroup.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.uniform_player_view, "field 'mPlayerView'", WMUniformPlayerView.class);
    // Lookup and cast are split because the untyped view is needed to attach the listener and to
    // be saved for unbind. The description names both the field and the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'mHeadView' and method 'commentClick'");
    target.mHeadView = Utils.castView(view, R.id.iv_header, "field 'mHeadView'", ImageView.class);
    view2131821227 = view;
    // Every handler here calls the same commentClick, so the activity must tell the actions apart
    // by the id of the view passed in. The debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mNameView' and method 'commentClick'");
    target.mNameView = Utils.castView(view, R.id.tv_name, "field 'mNameView'", TextView.class);
    view2131821228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick(p0);
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow' and method 'commentClick'");
    target.mBtnFollow = Utils.castView(view, R.id.btn_follow, "field 'mBtnFollow'", Button.class);
    view2131821230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick(p0);
      }
    });
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.cl_toolbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mVideoActionLayout = Utils.findRequiredViewAsType(source, R.id.ll_video_action, "field 'mVideoActionLayout'", LinearLayout.class);
    target.mViewsView = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'mViewsView'", TextView.class);
    target.mDurationView = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDurationView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_like, "field 'mLikeView' and method 'commentClick'");
    target.mLikeView = Utils.castView(view, R.id.btn_like, "field 'mLikeView'", TextView.class);
    view2131821262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'mCommentView' and method 'commentClick'");
    target.mCommentView = Utils.castView(view, R.id.btn_comment, "field 'mCommentView'", TextView.class);
    view2131821263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'mShareView' and method 'commentClick'");
    target.mShareView = Utils.castView(view, R.id.btn_share, "field 'mShareView'", TextView.class);
    view2131821264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick(p0);
      }
    });
    target.mGifView = Utils.findRequiredViewAsType(source, R.id.gif_play_view, "field 'mGifView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'commentClick'");
    target.mBtnPlay = Utils.castView(view, R.id.btn_play, "field 'mBtnPlay'", Button.class);
    view2131821220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick(p0);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'mProgressBar'", ProgressBar.class);
    target.mPlayTopBar = Utils.findRequiredViewAsType(source, R.id.rl_play_top_bar, "field 'mPlayTopBar'", RelativeLayout.class);
    target.mPercentFrameLayout = Utils.findRequiredViewAsType(source, R.id.pf_player, "field 'mPercentFrameLayout'", FrameLayout.class);
    // These three views have no field on the activity. They are looked up only to attach the click
    // handler, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'commentClick'");
    view2131821216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_back, "method 'commentClick'");
    view2131821223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_menu, "method 'commentClick'");
    view2131821224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListActivity target = this.target;
    // Nulling target first makes a repeated call fail here, before setOnClickListener runs on view
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no references to the bound views.
    target.mIvHead = null;
    target.mEtComment = null;
    target.mPlayerContainer = null;
    target.mPlayerView = null;
    target.mHeadView = null;
    target.mNameView = null;
    target.mTitleView = null;
    target.mBtnFollow = null;
    target.mAppBarLayout = null;
    target.mVideoActionLayout = null;
    target.mViewsView = null;
    target.mDurationView = null;
    target.mLikeView = null;
    target.mCommentView = null;
    target.mShareView = null;
    target.mGifView = null;
    target.mBtnPlay = null;
    target.mProgressBar = null;
    target.mPlayTopBar = null;
    target.mPercentFrameLayout = null;

    // Removing the listener drops the anonymous handler that captures target, so the view no
    // longer keeps the activity reachable.
    view2131821227.setOnClickListener(null);
    view2131821227 = null;
    view2131821228.setOnClickListener(null);
    view2131821228 = null;
    view2131821230.setOnClickListener(null);
    view2131821230 = null;
    view2131821262.setOnClickListener(null);
    view2131821262 = null;
    view2131821263.setOnClickListener(null);
    view2131821263 = null;
    view2131821264.setOnClickListener(null);
    view2131821264 = null;
    view2131821220.setOnClickListener(null);
    view2131821220 = null;
    view2131821216.setOnClickListener(null);
    view2131821216 = null;
    view2131821223.setOnClickListener(null);
    view2131821223 = null;
    view2131821224.setOnClickListener(null);
    view2131821224 = null;
  }
}
