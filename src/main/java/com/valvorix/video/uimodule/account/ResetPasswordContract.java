package com.valvorix.video.uimodule.account;

import com.valvorix.video.framework.CommonView;

/**
 * Contract between the reset-password screen and ResetPasswordPresenter, which asks the server to
 * send the recovery mail.
 */
public interface ResetPasswordContract {

    interface View extends CommonView {
        void showRequestSent();

        /**
         * Shows a local message, such as an invalid e-mail address.
         */
        void showNotice(String notice);

        void setProgressIndicator(boolean active);
    }

    interface Presenter {
        void sendRecoveryEmail(String token, String email);
    }
}
