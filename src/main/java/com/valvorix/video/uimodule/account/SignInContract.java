package com.valvorix.video.uimodule.account;

import com.valvorix.video.framework.CommonView;

/**
 * Contract between the sign-in screen (SignInFragment) and SignInPresenter: e-mail sign-in and the
 * Facebook, Twitter and Google sign-ins.
 */
public interface SignInContract {

    interface View extends CommonView {
        void showLoadingProgress(boolean loading);

        void showSuccessfullySignIn();

        void showSignUp();

        void showResetPassword();

        /**
         * Shows a local message, such as an illegal e-mail or password.
         */
        void showNotice(String message);
    }

    interface Presenter {
        void requestSignIn(String userId, String userToken, String email, String password, String timestamp);

        void openSignUpView();

        void signInByFacebook(String userToken, String fbId, String accessToken, String timeStamp);

        void signInByTwitter(String userToken, String twId, String oauthToken, String oauthSecrect, String timeStamp);

        void openFindPasswordView();

        void signInByGoogle(String userToken, String glId, String accessToken, String timeStamp,
                            String fullName, String email, String avatar);
    }
}
