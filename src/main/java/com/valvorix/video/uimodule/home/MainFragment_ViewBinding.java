/*
 * Binds the home screen's pager and its container, tab bar, progress bar, notice widget and
 * location notice to the fragment. Clicks on the top flag image and the back icon go to the
 * fragment's onButtonsClicked, which receives the clicked view to tell them apart. Both clickable
 * views are also kept in this binding, so unbind can clear their listeners after nulling the
 * fragment's fields. Every lookup throws if the layout lacks an id or holds the wrong class.
 */
package com.valvorix.video.uimodule.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

// Generated code from Butter Knife. Do not modify!
public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View viewNationalFlagTop;
  private View viewIvBack;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPagerContainer = Utils.findRequiredViewAsType(source, R.id.container_viewpager, "field 'mViewPagerContainer'", ViewGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_small, "field 'mProgressBar'", ProgressBar.class);
    target.mNoticeView = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeView'", NoticeWidget.class);
    target.mTvLocationNotice = Utils.findRequiredView(source, R.id.tv_location_notice, "field 'mTvLocationNotice'");
    view = Utils.findRequiredView(source, R.id.national_flag_top, "field 'mNationalFlagImgTop' and method 'onButtonsClicked'");
    // The flag view is first found as a plain View so its listener can be set on it, then cast to
    // ImageView for the field. A non-image view at that id fails here.
    target.mNationalFlagImgTop = Utils.castView(view, R.id.national_flag_top, "field 'mNationalFlagImgTop'", ImageView.class);
    viewNationalFlagTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onButtonsClicked'");
    // mIvBack needs no cast because the field is a plain View.
    target.mIvBack = view;
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPagerContainer = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mProgressBar = null;
    target.mNoticeView = null;
    target.mTvLocationNotice = null;
    target.mNationalFlagImgTop = null;
    target.mIvBack = null;

    // The listeners are removed after the fields are nulled. The anonymous listeners still capture
    // target, so leaving them set would keep the fragment reachable from these views.
    viewNationalFlagTop.setOnClickListener(null);
    viewNationalFlagTop = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
