/*
 * Declares how the sharers search tab and its presenter talk. The presenter loads sharers for a
 * keyword, paging position and region, and the view shows progress, the empty state, the sharers
 * with their total count and the load-more outcomes. The same sharer list can also be passed on to
 * another tab, and a tapped member goes through the presenter to the view's profile opener.
 */
package com.valvorix.video.uimodule.search.sharers;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.VideoSharer;

import java.util.List;

/**
 * Contract between the sharers search tab and SearchedSharersPresenter.
 */
public interface SearchedSharersContract {

    interface View extends CommonView {
        void setProgressIndicator(boolean active);

        void showEmpty(boolean show);

        void showSharers(List<VideoSharer> sharers);

        /**
         * Hands the same sharers to the "all" tab.
         */
        void notifySharersChangedToOtherFragment(List<VideoSharer> sharers);

        void showSharerCounts(String total);

        void showSharerProfile(Member member);

        void loadMoreDone();

        void loadMoreFailed();

        void showLoadMoreEnd();
    }

    interface Presenter extends PresenterIn {
        void loadSharersByKeyword(String keyword, int from, String regionId);

        void openSharerProfile(Member member);
    }
}
