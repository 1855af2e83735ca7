/*
 * Declares the view side: showing the first page of followed members, toggling a guide card, and
 * opening either the full followings list or one member's profile. Also declares the presenter
 * side, which requests followings from an offset with a user id and token.
 */
package com.valvorix.video.uimodule.subscribe;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Member;

import java.util.List;

/**
 * Contract between the followings strip (InstantFollowingsFragment) and InstantFollowingPresenter.
 */
public interface InstantFollowingContract {

    interface View extends CommonView {
        void showFirstPageFollowings(List<Member> members);

        void setGuideCardVisibility(boolean visible);

        void showAllMyFollowingsView();

        void showUserProfilePage(Member member);
    }

    interface Presenter {
        void requestFollowings(int from, String userId, String userToken);

        void openAllFollowingsView();

        void closeGuideCard();

        void openUserProfileView(Member member);
    }
}
