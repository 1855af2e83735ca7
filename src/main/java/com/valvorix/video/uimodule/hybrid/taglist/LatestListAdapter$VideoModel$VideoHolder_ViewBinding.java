/*
 * Connects a VideoModel.VideoHolder to the views of its inflated row. The constructor looks up
 * eighteen views by id in source, casts each one to the type of the holder field it fills, and
 * keeps the holder as target. Unbind then nulls every one of those fields and the target, so the
 * holder keeps no view references after its row is released. Each binding is meant to be unbound
 * once, after construction.
 */
package com.valvorix.video.uimodule.hybrid.taglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.valvorix.video.R;
import com.valvorix.video.uimodule.hybrid.taglist.vo.Heart;

import de.hdodenhof.circleimageview.CircleImageView;

public class LatestListAdapter$VideoModel$VideoHolder_ViewBinding implements Unbinder {
  private LatestListAdapter.VideoModel.VideoHolder target;

  @UiThread
  public LatestListAdapter$VideoModel$VideoHolder_ViewBinding(
      LatestListAdapter.VideoModel.VideoHolder target, View source) {
    this.target = target;

    // Each lookup throws, quoting the field description, if the id is missing from source or the
    // view is not of the requested class. The row layout must therefore supply all eighteen ids
    // with matching view types.
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTV'", TextView.class);
    target.mPublisherTV = Utils.findRequiredViewAsType(source, R.id.tv_publisher, "field 'mPublisherTV'", TextView.class);
    target.mViewsText = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'mViewsText'", TextView.class);
    target.mSharesBtn = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mSharesBtn'", TextView.class);
    target.mCommentsBtn = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'mCommentsBtn'", TextView.class);
    // Heart and WMUniformPlayerView are project view classes, so the layout must declare exactly
    // those types at these ids for the casts to succeed.
    target.mHeart = Utils.findRequiredViewAsType(source, R.id.heart, "field 'mHeart'", Heart.class);
    target.mLikesBtn = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'mLikesBtn'", TextView.class);
    target.rl_emoji = Utils.findRequiredViewAsType(source, R.id.rl_emoji, "field 'rl_emoji'", ViewGroup.class);
    target.tv_emoji_num = Utils.findRequiredViewAsType(source, R.id.tv_emoji_num, "field 'tv_emoji_num'", TextView.class);
    target.iv_emoji_pic = Utils.findRequiredViewAsType(source, R.id.iv_emoji_pic, "field 'iv_emoji_pic'", ImageView.class);
    target.mDurationView = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDurationView'", TextView.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.uniform_player_view, "field 'mPlayerView'", WMUniformPlayerView.class);
    target.mTotalLayout = Utils.findRequiredViewAsType(source, R.id.video_item_total, "field 'mTotalLayout'", RelativeLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_bottom_container, "field 'mBottomLayout'", RelativeLayout.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_container, "field 'mTopLayout'", RelativeLayout.class);
    target.mMiddleLayout = Utils.findRequiredViewAsType(source, R.id.video_view_container, "field 'mMiddleLayout'", FrameLayout.class);
    target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadImage'", CircleImageView.class);
    target.mFollowBtn = Utils.findRequiredViewAsType(source, R.id.follow, "field 'mFollowBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LatestListAdapter.VideoModel.VideoHolder target = this.target;
    // Target is cleared before the fields, so a repeated unbind throws here instead of nulling an
    // already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same eighteen fields the constructor set, one for one. A field added to the
    // constructor needs a matching line here.
    target.mTitleTV = null;
    target.mPublisherTV = null;
    target.mViewsText = null;
    target.mSharesBtn = null;
    target.mCommentsBtn = null;
    target.mHeart = null;
    target.mLikesBtn = null;
    target.rl_emoji = null;
    target.tv_emoji_num = null;
    target.iv_emoji_pic = null;
    target.mDurationView = null;
    target.mPlayerView = null;
    target.mTotalLayout = null;
    target.mBottomLayout = null;
    target.mTopLayout = null;
    target.mMiddleLayout = null;
    target.mHeadImage = null;
    target.mFollowBtn = null;
  }
}
