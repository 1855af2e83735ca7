package com.valvorix.video.uimodule.download;

import android.util.SparseArray;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.Video;

import java.util.List;

/**
 * Contract between the list of downloads in progress and DownloadingViewerPresenter.
 */
public interface DownloadingViewerContract {

    interface View extends CommonView {
        void showAllDownload(List<Video> videos);

        void setProgressIndicator(boolean active);

        /**
         * visibility is one of View.VISIBLE / View.GONE.
         */
        void setEmptyDownloadsVisibility(int visibility);

        void showDownloadStateChanged(Video video);

        void showRemoveEpisode(Video video);

        /**
         * pause is true when no video is downloading, so the bulk button offers to resume all.
         */
        void showPauseOrResume(boolean pause);

        void onEditMode();

        void showEmptyEdit(boolean isAll);
    }

    interface Presenter extends PresenterIn {
        void requestAllDownloading();

        void onDeleteDownload(Video video);

        void onDeleteDownloads(SparseArray<Video> videos);

        void onDownloadOperating(Video video);

        void onDownloadOperating(List<Video> videos, boolean resume);

        void onViewPause();

        void onViewResume();

        void onEditVideo(List<Video> videos);

        void onEditVideo();
    }
}
