/*
 * Pairs the video-detail screen with its presenter. The presenter's operations take a video code,
 * most also take a user token, and they report back through the View callbacks for favourite
 * state, comment count, the download page and sharing.
 */
package com.valvorix.video.uimodule.videodetails;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface VideoDetailContract {

    interface View extends CommonView {

        void setFavor(boolean favor);

        void showCommentCount(Integer count);

        void showVideoDetails(String url);

        void showDownloadPage(String videoCode);

        void onShare(String url);
    }


    interface Presenter extends PresenterIn {

        void fetchBooleanFavorite(String usertoken, String videoCode);

        void favorProgram(String usertoken, String code, boolean isFavorite);

        void gotoDownload(String videoCode);

        void fetchCommentCount(String usertoken, String parentId);
    }
}
