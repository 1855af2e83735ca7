/*
 * Pairs the filter screen's view callbacks with its single presenter request. After each request
 * the presenter drives the view through progress, list, load-more state and empty or error page
 * methods.
 */
package com.valvorix.video.uimodule.filter;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Params;
import com.valvorix.video.model.vo.Video;

import java.util.List;

/**
 * Contract interface of Filter
 */
public interface FilterContract {
    interface View extends CommonView {
        void showProgress(boolean active);
        void showVideos(List<Video> data);
        void loadmoreComplete();
        void loadmoreEnd();
        void loadmoreFailed();
        void showEmptyPage();
        void showErrorPage();

    }
    interface Presenter {
        void requestFilterVideos(String url, Params params,boolean isLoadmore);
    }
}
