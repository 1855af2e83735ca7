package com.valvorix.video.uimodule.search;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.Keyword;

import java.util.List;

/**
 * Contract between the trending keywords list (TrendsFragment) and TrendsPresenter.
 */
public interface TrendsContract {

    interface View extends CommonView {
        void showTrendingList(List<Keyword> list);

        void setProgressIndicator(boolean active);

        void showTrendingView(boolean shown);

        /**
         * A null error clears the error shown earlier.
         */
        void showTrendingListError(Error error);
    }

    interface Presenter {
        void loadTrendingList(String token, boolean clean);
    }
}
