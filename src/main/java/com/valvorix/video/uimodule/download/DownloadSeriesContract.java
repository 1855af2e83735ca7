/*
 * Declares what the finished-downloads screen shows and what it asks its presenter to do, one
 * interface per side. The screen shows the series list, progress, the empty state, one series, one
 * video, removals and edit mode.
 */
package com.valvorix.video.uimodule.download;

import android.util.SparseArray;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Series;
import com.valvorix.video.model.vo.Video;

import java.util.List;

/**
 * Contract between the finished-downloads list (grouped into series) and DownloadSeriesPresenter.
 */
public interface DownloadSeriesContract {

    interface View extends CommonView {
        void showAllDownloads(List<Series> allDownloadSeries);

        void setProgressIndicator(boolean active);

        /**
         * visibility is one of View.VISIBLE / View.GONE.
         */
        void setEmptyDownloadsVisibility(int visibility);

        void showSeries(Series series);

        void showDownloadedVideo(Video video);

        void showRemoveSeries(Series series);

        void updateEditMode();
    }

    interface Presenter {
        void requestAllDownloads();

        void onDeleteSeries(Series series);

        void onDeleteAllSeries(List<Series> allSeries);

        void openSeries(Series series);

        void onEdit();

        /**
         * This is the batch form of onDeleteSeries: it deletes every series held in the
         * SparseArray.
         */
        void deleteSelected(SparseArray<Series> series);
    }
}
