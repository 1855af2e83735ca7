/*
 * Declares the two sides of the history screen: the presenter takes requests to load, page, clear
 * and open histories, and the view receives the results as progress, list, empty, error and
 * navigation calls.
 */
package com.valvorix.video.uimodule.history;

import android.content.Context;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.Video;

import java.util.List;

public interface MoreHistoriesContract {

    interface View extends CommonView {

        /**
         * Takes an android.view.View visibility constant; the presenter passes VISIBLE or GONE.
         */
        void setEmptyVisibility(int visibility);

        void setProgressIndicator(boolean active);

        void setLoadMoreHistoriesIndicator(boolean active);

        void showNextGroupHistories(List<Video> videos);

        void showLoadNextGroupError(Error e);

        void alertClearingHistories();

        void showWatchedVideo(Video video);

        Context getContext();
    }

    interface Presenter {

        void requestVideoHistories(String userToken, String startTime, String endTime);

        void requestNextPageHistories(String userToken, String previousGroupId, String startTime, String pageToken);

        /**
         * With force false the view is asked to confirm first; with force true the histories are
         * deleted.
         */
        void requestClearHistories(boolean force, String userToken);

        void openHistory(Video video);
    }
}
