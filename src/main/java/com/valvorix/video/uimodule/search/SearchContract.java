/*
 * Pairs the search screen view with the presenter that loads trending keywords; results come back
 * through setProgressIndicator, showTrendingList or showTrendingListError.
 */
package com.valvorix.video.uimodule.search;

import com.valvorix.video.model.vo.Keyword;
import com.valvorix.video.view.CommonView;

import java.util.List;

/**
 * Interface that will be implemented by View and Presenter layer
 */
public interface SearchContract {

    interface View extends CommonView {

        void setProgressIndicator(boolean active);

        void showTrendingList(List<Keyword> keywords);

        void showTrendingView(boolean visible);

        void showTrendingListError(com.valvorix.video.model.api.Error error);
    }

    interface Presenter {

        void loadTrendingList(String userId, boolean updateUI);
    }
}
