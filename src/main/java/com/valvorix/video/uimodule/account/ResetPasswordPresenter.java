/*
 * Validates an email address and asks the repository to send a password-reset message, driving the
 * view's progress state around the asynchronous request. The steps run in a fixed order. It
 * returns early if the view is inactive and rejects a malformed address with a notice. Otherwise
 * it shows progress and calls the repository. Either callback clears progress before showing
 * success or the error.
 */
package com.valvorix.video.uimodule.account;

import com.valvorix.video.R;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.util.StringUtils;

import javax.inject.Inject;

public class ResetPasswordPresenter implements ResetPasswordContract.Presenter {

    private ResetPasswordContract.View mView;
    private UserRepository mRepository;

    @Inject
    public ResetPasswordPresenter(ResetPasswordContract.View view, UserRepository repository) {
        mView = view;
        mRepository = repository;
    }

    @Override
    public void sendRecoveryEmail(String token, String email) {

        if (mView.isInactive()) {
            return;
        }

        // The local part needs at least two letters or digits, with single '-', '|' or '.'
        // separators allowed only between them, so a one-character name fails. The domain is one
        // or more dot-terminated labels of letters and digits, each with at most one hyphen. It
        // ends with a final part of two or more letters.
        if (!StringUtils.isRegexMatched("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)"
                + "+[a-zA-Z]{2,}$", email)) {
            String notice =
                mView.getContext().getResources().getString(R.string.message_error_invalid_email);
            mView.showNotice(notice);
            return;
        }

        mView.setProgressIndicator(true);

        mRepository.requestPasswordReset(token, email, new TransactionCallback<ApiResponse<Member>>() {
            @Override
            public void onSuccess(ApiResponse<Member> result) {
                mView.setProgressIndicator(false);
                mView.showRequestSent();
            }

            @Override
            public void onFail(com.valvorix.video.model.api.Error error) {
                mView.setProgressIndicator(false);
                mView.showError(error);
            }
        });
    }
}
