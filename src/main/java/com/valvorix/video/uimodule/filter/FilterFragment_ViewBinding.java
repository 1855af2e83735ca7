/*
 * Binds FilterFragment's app bar, flag view, option text and container, refresh layout and list.
 * Taps on the open-select row, search row, history icon and download icon go to the fragment's
 * onClick(View), which receives the tapped view to tell them apart. The four clickable views are
 * kept here as well, because only one of them has a field in the fragment and unbind clears that
 * field before detaching listeners. Any missing id or wrong view type throws IllegalStateException
 * while binding.
 */
package com.valvorix.video.uimodule.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class FilterFragment_ViewBinding implements Unbinder {
  private FilterFragment target;

  private View viewLlOpenselect;
  private View viewLlSearch;
  private View viewIvHistory;
  private View viewIvDownload;

  @UiThread
  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    View view;
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    // mNationalFlag is kept as a plain View, so no cast is made and any view type with this id is
    // accepted.
    target.mNationalFlag = Utils.findRequiredView(source, R.id.national_flag, "field 'mNationalFlag'");
    // ll_openselect is both a field and a click target, so one lookup feeds the field, the stored
    // view and the listener.
    view = Utils.findRequiredView(source, R.id.ll_openselect, "field 'mLlOpenselect' and method 'onClick'");
    target.mLlOpenselect = view;
    viewLlOpenselect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOptions = Utils.findRequiredViewAsType(source, R.id.tv_options, "field 'mTvOptions'", TextView.class);
    target.mOptionContainer = Utils.findRequiredViewAsType(source, R.id.option_container, "field 'mOptionContainer'", ViewGroup.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // Search, history and download are bound for clicks only, and their stored views are the only
    // references unbind has.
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
    FilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated unbind throws instead of nulling the
    // fields twice.
    this.target = null;

    target.mAppBarLayout = null;
    target.mNationalFlag = null;
    target.mLlOpenselect = null;
    target.mTvOptions = null;
    target.mOptionContainer = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // Detaching each listener drops its captured reference to the fragment.
    viewLlOpenselect.setOnClickListener(null);
    viewLlOpenselect = null;
    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;
    viewIvHistory.setOnClickListener(null);
    viewIvHistory = null;
    viewIvDownload.setOnClickListener(null);
    viewIvDownload = null;
  }
}
