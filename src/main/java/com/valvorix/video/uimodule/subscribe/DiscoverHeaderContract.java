package com.valvorix.video.uimodule.subscribe;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Subject;
import com.valvorix.video.model.vo.Video;

import java.util.List;

/**
 * Contract between the discover header (two horizontal video rows and a top subject) and
 * DiscoverHeaderPresenter.
 */
public interface DiscoverHeaderContract {

    interface View extends CommonView {
        /**
         * isDiscover picks the row: true for the discover row, false for the coming-soon row.
         */
        void showVideos(List<Video> videos, boolean isDiscover);

        void showSubject(Subject subject);
    }

    interface Presenter {
        void requestDiscoverHeaderVideos(String userToken, boolean isDiscover);

        void requestTopSubject(String regionId);
    }
}
