/*
 * Declares how the "all" search tab and its presenter talk. The presenter loads videos and sharers
 * for a keyword, tag, paging position and region, and the view answers with progress, the combined
 * results, a counts summary, the empty state and three load-more outcomes. A tapped video or
 * sharer goes through the presenter to the view's detail or profile opener.
 */
package com.valvorix.video.uimodule.search.all;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.VideoSharer;

import java.util.List;

/**
 * Contract between the "all" search tab (videos and sharers) and SearchedAllVideosPresenter.
 */
public interface SearchedAllVideosContract {

    interface View extends CommonView {
        void showProgressIndicator(boolean active);

        void showVideosAndSharers(List<VideoSharer> datas);

        void showSearchedVideosSummary(String totalCounts, String shortCounts, String longCounts);

        void showEmpty(boolean shown);

        void showLoadMoreDone();

        void showLoadMoreFailed();

        void showLoadMoreEnd();

        void showVideoDetail(String videoCode);

        void showSharerProfile(Member member);
    }

    interface Presenter extends PresenterIn {
        void loadVideosByKeyword(String keyword, String tag, int from, String regionId);

        void openVideoDetail(String videoCode);

        void openSharerProfile(Member member);

        void showEmpty();
    }
}
