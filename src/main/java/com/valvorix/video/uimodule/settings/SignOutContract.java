package com.valvorix.video.uimodule.settings;

import com.valvorix.video.framework.CommonView;

/**
 * Contract between the settings screen and SignOutPresenter: sign out (or open sign-in) and share
 * the app.
 */
public interface SignOutContract {

    interface View extends CommonView {
        void showSignOut();

        void showSignIn();

        void shareUrl(String result);
    }

    interface Presenter {
        void requestSignOutOrIn();

        void shareAppToFriends(String userToken);
    }
}
