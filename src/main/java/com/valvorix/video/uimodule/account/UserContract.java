package com.valvorix.video.uimodule.account;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.vo.Member;

/**
 * Contract to show remote user's information and about my self.
 * It is including View/Presenter for user's channel
 */
public interface UserContract {
    /**
     * Handle user info loading/updating
     */
    interface UpdatePresenter {
        /**
         * The boolean picks which kind of id userId holds.
         */
        void requestUserInfo(String userId, String userToken, boolean isPlatformUserId);

        /**
         * The unread count arrives through UpdateView.setMessageNum.
         */
        void requestMessageNum(String userToken);

        void subscribeUser(String userId, int subCode);
    }

    interface UpdateView extends CommonView {
        void showUserInfo(Member member);

        /**
         * The boxed Integer is passed on exactly as the repository returns it.
         */
        void setMessageNum(Integer msgNum);
    }

    /**
     * About the page for app user
     */
    interface MePresenter extends UpdatePresenter {
        void openProfilePage();

        void openEditProfilePage();

        void openMyVideos();

        void fetchSharedUrl(String userToken);
    }

    interface MeView extends UpdateView {
        void resetUserInfoView();

        void showLoginView();

        void showProfilePage();

        void showProfileInfoPage();

        void showMyVideos();

        void showSharedProgress(boolean active);

        /**
         * Called with the url obtained by fetchSharedUrl.
         */
        void onSharedUrlAvailable(String url);
    }
}
