/*
 * Pairs the histories view and presenter: requests and clicks go to the presenter, and results and
 * navigation come back to the view.
 */
package com.valvorix.video.uimodule.history;

import com.valvorix.video.model.vo.Video;
import com.valvorix.video.view.CommonView;

import java.util.List;

public interface VideoHistoriesContract {

    /**
     * The presenter also calls isInactive and showError on this type, around each fetch.
     */
    interface View extends CommonView {

        void setProgressIndicator(boolean active);

        /**
         * Set the visibility of empty histories indicator.
         *
         * @param visible The visibility of empty histories indicator.
         */
        void setEmptyHistoriesVisible(boolean visible);

        void showHistories(List<Video> videos);

        void showMoreHistories();

        void showHistoricalVideo(Video video);
    }

    interface Presenter {
        /**
         * The token names the user whose history is fetched; the presenter passes all three values
         * to the repository unchanged.
         */
        void requestVideoHistories(String userToken, String startTime, String endTime);

        void openMoreHistories();

        void openHistory(Video video);
    }
}
