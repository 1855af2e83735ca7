package com.valvorix.video.uimodule.account;

import com.valvorix.video.framework.CommonView;

/**
 * Contract between the sign-up screen (SignUpFragment) and SignUpPresenter.
 */
public interface SignUpContract {

    interface View extends CommonView {
        /**
         * Shows a local message for the first field that fails the checks.
         */
        void showNotice(String message);

        void showLoadingProgress(boolean active);

        void loginUpSuccessfully();

        void openLoginIn();
    }

    interface Presenter {
        void requestLoginUp(String token, String email, String pwd, String timestamp,
                            int type, int acceptTerm, String nickName);

        void openSignIn();
    }
}
