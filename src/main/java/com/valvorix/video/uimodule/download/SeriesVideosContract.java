/*
 * Declares the calls between a series' downloaded-episode screen and its presenter. Unlike the
 * other download contracts, its View does not extend CommonView.
 */
package com.valvorix.video.uimodule.download;

import android.util.SparseArray;

import com.valvorix.video.model.vo.Video;

import java.util.List;

/**
 * Contract between the downloaded episodes of one series (SeriesVideoFragment) and
 * SeriesVideosPresenter.
 */
public interface SeriesVideosContract {

    interface View {
        void showVideo(Video video);

        void showRemoveVideo(Video video);

        void setEditMode(boolean shown);

        void showEmptyEdit(boolean shown);
    }

    interface Presenter {
        void onDeleteSelectDownload(SparseArray<Video> videos);

        void onDeleteDownload(Video video);

        void onOpenVideo(Video video);

        void onEditVideo(List<Video> videos);

        /**
         * This overload takes a flag that switches edit mode, beside the list-taking one above.
         */
        void onEditVideo(boolean edit);
    }
}
