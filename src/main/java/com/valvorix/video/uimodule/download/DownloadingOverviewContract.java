/*
 * Pairs a view and a presenter for the downloading overview. The presenter loads summaries and
 * downloads and pushes state, progress and empty-state changes into the view, which also exposes
 * isInactive and its Context.
 */
package com.valvorix.video.uimodule.download;

import android.content.Context;

import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.DownloadStats;

public interface DownloadingOverviewContract {
  interface View {

    void notifyDownloadsViewer();

    void updateDownloadState(DownloadStats summary);

    void updateDownloadProgress(long completed, long total);

    void setEmptyViewVisible(boolean visible);

    boolean isInactive();

    Context getContext();
  }

  interface Presenter extends PresenterIn {

    void onViewResume();

    void onViewPause();

    void requestSummary();

    void requestAllDownloads();

    void onDeleteDownloading(DownloadStats summary);
  }
}
