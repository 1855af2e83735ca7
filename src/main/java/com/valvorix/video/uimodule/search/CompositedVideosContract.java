/*
 * Pairs the view and presenter interfaces for a search screen that shows episode results, sharer
 * results and a video's details. The presenter loads videos by keyword, cursor and type, and loads
 * sharers by keyword and region, then drives the view's progress, empty-state and list methods.
 */
package com.valvorix.video.uimodule.search;

import com.valvorix.video.view.CommonView;
import com.valvorix.video.vo.SharerAndVideo;
import com.valvorix.video.vo.Video;

import java.util.List;

public interface CompositedVideosContract {

    interface View extends CommonView {

        void setProgressIndicator(boolean active);

        void showEmpty();

        void hideEmpty();

        void showEpisodes(List<SharerAndVideo> videos);

        void showSharers(List<SharerAndVideo> sharers);

        void showVideoDetails(Video video);

        void showInsidedView(boolean show);
    }

    interface Presenter {

        /**
         * The long cursor lets repeated calls continue a keyword's result list.
         */
        void loadAllVideos(String token, String keyword, long cursor, String type);

        void loadSharersByKeyword(String token, String keyword, String region);

        void openVideoDetails(Video video);
    }
}
