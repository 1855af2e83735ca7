/*
 * Declares what the column video view must display and the one request its presenter makes,
 * identified by a column id string.
 */
package com.valvorix.video.uimodule.columnvideo;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Video;

import java.util.List;

/**
 * Contract between the column video list screen and ColumnVideoPresenter.
 */
public interface ColumnVideoContract {

    interface View extends CommonView {
        void showColumnVideos(List<Video> video);

        void showProgress(boolean isActive);
    }

    interface Presenter {
        void requestColumnVideos(String cId);
    }
}
