/*
 * Defines the view–presenter pair for post lists. The View receives summary lists, progress and
 * load-more states, optimistic vote and like results, and navigation requests such as login,
 * details and author pages. The Presenter exposes page loading (pages counted from 1), opening
 * details, voting, liking and opening author pages, and reports each result back through the View.
 */
package com.valvorix.video.uimodule.topics;

import android.support.annotation.IntRange;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.annotations.LikeType;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.PostSummary;
import com.valvorix.video.model.vo.Vote;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface PostsContract {

    interface View extends CommonView {

        /**
         * PostSummariesPresenter passes refresh as true exactly when the delivered page is page 1.
         */
        void showTopics(List<PostSummary> summaries, boolean refresh);

        void showSummaryDetails(PostSummary summary, boolean openComment);

        void setProgressIndicator(boolean active);

        void showVideoDetails(String cLink);

        void showVotedResult(String votedCLinkOfPost, String selectedOptionId, String voteId);

        /**
         * The like count arrives already formatted as a string, together with the like type and
         * the liked flag.
         */
        void showUpResult(@LikeType String likeType, boolean hasUped, String clinkOfPost, String upAmount);

        void showLoginView();

        void showAuthorProfilePage(Member member);

        /**
         * These three load-more callbacks are used only for pages after the first; the first page
         * reports through showError and setProgressIndicator.
         */
        void showLoadMoreEnd();

        void showLoadMoreComplete();

        void showLoadMoreFail();
    }

    interface Presenter extends PresenterIn {
        /**
         * page starts at 1; values above 1 are treated as continuation loads.
         */
        void requestPostSummaries(@IntRange(from = 1) int page, String pathWithQueries, String tagId,
                                  String regionId);

        void openSummary(PostSummary title, boolean openComment);

        void voteFor(String cLinkOfPost, Vote vote, String selectedOptionId);

        void makePostUpAndDown(String clinkOfPost, boolean hasUped, String preUpAmount);

        void openAuthorPage(Member member);
    }
}
