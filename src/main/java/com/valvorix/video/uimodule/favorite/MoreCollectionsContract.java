/*
 * Defines the two sides of the favorites list. The fragment implements View and renders whatever
 * the presenter reports, and the presenter implements Presenter and turns user actions into
 * repository calls. A delete call carries a list position, and that position comes back to the
 * view through the deletion callbacks.
 */
package com.valvorix.video.uimodule.favorite;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.Video;

import java.util.List;

public interface MoreCollectionsContract {
    interface View extends CommonView {
        void setProgressIndicator(boolean active);

        void setEmptyVisibility(int visibility);

        void showCollections(List<Video> collections);

        void showCollectedVideo(Video video);

        void setDeletingCollectionIndicator(int position, boolean active);

        void showVideoDeleted(int position);

        void showDeleteError(int position);

        void setLoadMoreCollectionsIndicator(boolean active);

        void showNextGroupCollections(List<Video> videos);

        void showLoadNextGroupError(Error error);

    }

    interface Presenter {
        void requestCollections(String token);

        void openCollectedVideo(Video video);

        void requestNextPageCollections(String token, String page);

        /**
         * position is the adapter index of the row; it is passed back unchanged or shifted to
         * showVideoDeleted or showDeleteError.
         */
        void requestDeleteVideo(String code, int position, String token);
    }
}
