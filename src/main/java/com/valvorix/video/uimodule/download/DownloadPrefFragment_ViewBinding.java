package com.valvorix.video.uimodule.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

/**
 * Binds the views and click handlers of DownloadPrefFragment; unbind() undoes every assignment
 * made in the constructor.
 */
public class DownloadPrefFragment_ViewBinding implements Unbinder {
  private DownloadPrefFragment target;

  private View downRatesView;
  private View downloadAllView;
  private View ratesClickView;
  private View showDownloadedView;
  private View layoutDownloadView;
  private View closeView;

  @UiThread
  public DownloadPrefFragment_ViewBinding(final DownloadPrefFragment target, View source) {
    this.target = target;

    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.title_area, "field 'mRelativeLayout'", RelativeLayout.class);
    // The view is both stored on the target and given a listener, so a local reference is kept for
    // unbind() to clear the listener.
    View view = Utils.findRequiredView(source, R.id.download_rates, "field 'mDownRatesTV' and method 'onRatesClicked'");
    target.mDownRatesTV = Utils.castView(view, R.id.download_rates, "field 'mDownRatesTV'", TextView.class);
    downRatesView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRatesClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_all, "field 'mDownloadAll' and method 'onRatesClicked'");
    target.mDownloadAll = Utils.castView(view, R.id.download_all, "field 'mDownloadAll'", Button.class);
    downloadAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRatesClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRatesListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mRatesListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.rates_view, "field 'mRatesView' and method 'onRatesClicked'");
    target.mRatesView = view;
    ratesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRatesClicked(p0);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'mProgressBar'", ProgressBar.class);
    target.mRateProgress = Utils.findRequiredViewAsType(source, R.id.progress_rate, "field 'mRateProgress'", ProgressBar.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.memory_size, "field 'mSize'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    // show_downloaded and layout_download have no field and are bound only for clicks. They share
    // onRatesClicked, which must tell sources apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.show_downloaded, "method 'onRatesClicked'");
    showDownloadedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRatesClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_download, "method 'onRatesClicked'");
    layoutDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRatesClicked(p0);
      }
    });
    // close is the only binding whose handler takes no view argument.
    view = Utils.findRequiredView(source, R.id.close_view, "method 'onCloseViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before anything else, so a second unbind() throws instead of nulling
    // fields twice.
    DownloadPrefFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelativeLayout = null;
    target.mDownRatesTV = null;
    target.mDownloadAll = null;
    target.mRecyclerView = null;
    target.mRatesListView = null;
    target.mRatesView = null;
    target.mProgressBar = null;
    target.mRateProgress = null;
    target.mSize = null;
    target.mCount = null;

    // Listeners are cleared through the kept references because two of these views have no field
    // on the target.
    downRatesView.setOnClickListener(null);
    downRatesView = null;
    downloadAllView.setOnClickListener(null);
    downloadAllView = null;
    ratesClickView.setOnClickListener(null);
    ratesClickView = null;
    showDownloadedView.setOnClickListener(null);
    showDownloadedView = null;
    layoutDownloadView.setOnClickListener(null);
    layoutDownloadView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
