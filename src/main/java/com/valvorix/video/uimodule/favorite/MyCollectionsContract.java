/*
 * Pairs the collections view and presenter: the presenter receives requests and clicks, and the
 * view receives results and navigation.
 */
package com.valvorix.video.uimodule.favorite;

import com.valvorix.video.model.vo.Video;
import com.valvorix.video.view.CommonView;

import java.util.List;

public interface MyCollectionsContract {

    /**
     * The presenter also calls isInactive and showError on this type, before and after each fetch.
     */
    interface View extends CommonView {

        void setProgressIndicator(boolean active);

        void setEmptyVisible(boolean visible);

        void showCollections(List<Video> videos);

        void showMoreCollections();

        void showCollectedVideo(Video video);
    }

    interface Presenter {
        /**
         * The token tells the repository whose collections to fetch.
         */
        void requestCollections(String userToken);

        void openMoreCollections();

        void openCollectedVideo(Video video);
    }
}
