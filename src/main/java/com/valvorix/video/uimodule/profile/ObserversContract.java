package com.valvorix.video.uimodule.profile;

import android.content.Context;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.Member;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface ObserversContract {

    /**
     * Screen that lists members. Both presenters drive it the same way.
     */
    interface View extends CommonView {

        void setLoadingMoreVisible(boolean active);

        Context getContext();

        /**
         * Shows or hides the progress indicator for the first page.
         */
        void setProgressIndicator(boolean active);

        /**
         * Shows members depend on userId.
         */
        void showUsers(List<Member> members);

        /**
         * isFollow is true when the subscribe value was 0. cancelFollowId is the id of the user
         * whose follow state changed.
         */
        void showSubscribeSuccess(boolean isFollow, String cancelFollowId);

        void showLoadingMoreError(Error error);

        void showLoginView();
    }

    interface Presenter {

        /**
         * subscribe is passed to the repository unchanged. The view treats 0 as a follow.
         */
        void subscribeUser(String followedId, int subscribe);

        void requestUsers(String userId, int pageFrom);
    }
}
