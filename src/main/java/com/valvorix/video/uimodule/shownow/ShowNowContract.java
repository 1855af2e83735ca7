package com.valvorix.video.uimodule.shownow;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Video;

import java.util.List;

/**
 * Contract between the now-showing / coming-soon list (ShowingNowFragment) and ShowNowPresenter.
 */
public interface ShowNowContract {

    interface View extends CommonView {
        /**
         * The presenter passes its whole list so far on every page.
         */
        void showVideos(List<Video> videos, boolean isDiscover);

        void showProgress(boolean b);

        void loadMoreEnd();

        void loadMoreComplete();

        void loadMoreFailed();
    }

    interface Presenter {
        void requestDiscoverHeaderVideos(String userToken, boolean isDiscover, boolean isLoadMore);
    }
}
