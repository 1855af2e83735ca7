/*
 * Binds a web channel page's notice widget, swipe refresh layout, top search bar and flag image to
 * the view. Clicks on the flag, search box, history icon and download icon all go to its single
 * onClick, which gets the clicked view. Of the four clickable views, only the flag also has a
 * field on the target; the other three are held here just so unbind can remove their listeners. A
 * lookup throws when an id is missing or the view there has the wrong class.
 */
package com.valvorix.video.uimodule.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

// Generated code from Butter Knife. Do not modify!
public class VideosWebView_ViewBinding implements Unbinder {
  private VideosWebView target;

  private View viewNationalFlag;
  private View viewLlSearch;
  private View viewIvHistory;
  private View viewIvDownload;

  @UiThread
  public VideosWebView_ViewBinding(final VideosWebView target, View source) {
    this.target = target;

    View view;
    target.mNoticeWidget = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'mNoticeWidget'", NoticeWidget.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSrl'", SwipeRefreshLayout.class);
    // mTopSearch is bound as a plain View and gets no listener here; ll_search is the clickable
    // search view.
    target.mTopSearch = Utils.findRequiredView(source, R.id.top_search, "field 'mTopSearch'");
    view = Utils.findRequiredView(source, R.id.national_flag, "field 'mNationalFlagImg' and method 'onClick'");
    // The flag is found untyped to attach the listener, then cast to ImageView for the field.
    target.mNationalFlagImg = Utils.castView(view, R.id.national_flag, "field 'mNationalFlagImg'", ImageView.class);
    viewNationalFlag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    viewLlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_history, "method 'onClick'");
    viewIvHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "method 'onClick'");
    viewIvDownload = view;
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
    VideosWebView target = this.target;
    // Throws when unbind is called again after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoticeWidget = null;
    target.mSrl = null;
    target.mTopSearch = null;
    target.mNationalFlagImg = null;

    // All four listeners capture target, so they are detached here and the views no longer reach
    // it.
    viewNationalFlag.setOnClickListener(null);
    viewNationalFlag = null;
    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;
    viewIvHistory.setOnClickListener(null);
    viewIvHistory = null;
    viewIvDownload.setOnClickListener(null);
    viewIvDownload = null;
  }
}
