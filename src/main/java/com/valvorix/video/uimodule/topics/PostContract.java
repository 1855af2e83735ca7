/*
 * Contract between the post details screen and its presenter. The Presenter receives user actions
 * such as liking, following, voting, and requests for post and author data. The View receives the
 * results, gets a login prompt when one is needed, and shows the progress state.
 */
package com.valvorix.video.uimodule.topics;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.annotations.LikeType;
import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.PostSummary;
import com.valvorix.video.model.vo.Vote;

public interface PostContract {

    interface View extends CommonView {

        void setProgressIndicator(boolean active);

        void showPostHtmlDetails(String htmlData);

        void showPostMeta(PostSummary postSummary);

        void showAuthorInfo(Member member);

        /**
         * The second flag tells whether the call follows a user action. The fragment uses it to
         * decide whether to cache the new like count.
         */
        void showUpResult(boolean liked, boolean success, String afterLikeAmount);

        void showLoginView();

        void showSubscribeSuccess(boolean subscribeFlag, String memberId);

        void showVotedResult(String clinkOfPost, String selectedOptionId, String voteId);
    }

    interface Presenter extends PresenterIn {

        /**
         * The current count is passed along so the presenter can report the count after the action
         * through showUpResult.
         */
        void sendPostUpAndDown(String clink, @LikeType String action, String currentLikeCount);

        void requestPostAuthorInfo(String userId);

        void requestPostDetails(String clink);

        /**
         * The fragment passes 1 when the author is already followed and 0 otherwise.
         */
        void subscribeUser(String userId, @SubscribeAction int action);

        void voteFor(String clink, Vote vote, String optionId);
    }
}
