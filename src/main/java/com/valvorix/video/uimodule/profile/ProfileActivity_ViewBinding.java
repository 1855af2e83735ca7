/*
 * Butter Knife binding for ProfileActivity: it writes the profile header views, tabs and pager
 * into the activity's fields and routes taps on subscribe, edit profile and the fans and following
 * labels to the single method onClicked(View), which must tell them apart by the view it receives.
 * The four tappable views are also kept here so that unbind can detach their listeners after
 * clearing the fields. unbind works once and throws on a second call.
 */
package com.valvorix.video.uimodule.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

import de.hdodenhof.circleimageview.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  /**
   * Kept only so unbind can remove the listeners; tv_to_fun and tv_to_follow have no field in the
   * activity.
   */
  private View viewSubscribe;
  private View viewEditprofile;
  private View viewTvToFun;
  private View viewTvToFollow;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // With only the activity given, the window's decor view is the root searched, so the ids may
    // sit anywhere in its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    // Looked up untyped first so the same view can be cast into mSubscribeBtn and also given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.subscribe, "field 'mSubscribeBtn' and method 'onClicked'");
    target.mSubscribeBtn = Utils.castView(view, R.id.subscribe, "field 'mSubscribeBtn'", ImageView.class);
    viewSubscribe = view;
    // DebouncingOnClickListener drops any debounced click that arrives before the main thread has
    // run the re-enable it posted after the previous one, so a quick double tap reaches onClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTvFan = Utils.findRequiredViewAsType(source, R.id.tv_fan, "field 'mTvFan'", TextView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarImg'", CircleImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTV'", TextView.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mIntroTV = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'mIntroTV'", TextView.class);
    // mEditprofile is a plain View, so no cast is made.
    view = Utils.findRequiredView(source, R.id.editprofile, "field 'mEditprofile' and method 'onClicked'");
    target.mEditprofile = view;
    viewEditprofile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_fun, "method 'onClicked'");
    viewTvToFun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_follow, "method 'onClicked'");
    viewTvToFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // Clearing target first makes any later unbind fail at this check instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.mSubscribeBtn = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvFan = null;
    target.mTvFollow = null;
    target.mAvatarImg = null;
    target.mNameTV = null;
    target.mTvTitleName = null;
    target.mIntroTV = null;
    target.mEditprofile = null;

    // The listeners capture the activity, so removing them stops these views from holding it.
    viewSubscribe.setOnClickListener(null);
    viewSubscribe = null;
    viewEditprofile.setOnClickListener(null);
    viewEditprofile = null;
    viewTvToFun.setOnClickListener(null);
    viewTvToFun = null;
    viewTvToFollow.setOnClickListener(null);
    viewTvToFollow = null;
  }
}
