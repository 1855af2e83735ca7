/*
 * Checks the sign-up form input, records an analytics event, and asks the user repository to
 * register the account, reporting progress and results back to the view. Validation stops at the
 * first broken rule and shows one notice for it. The loading indicator goes on before the
 * repository call, and both callbacks turn it off before they notify the view.
 */
package com.valvorix.video.uimodule.account;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.valvorix.video.R;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.util.WMAnalytics;

import javax.inject.Inject;

public class SignUpPresenter implements SignUpContract.Presenter {

    private UserRepository mRepository;
    private SignUpContract.View mView;
    /**
     * Taken from the view when the presenter is built and used for string resources and analytics.
     */
    private final Context mContext;

    @Inject
    public SignUpPresenter(SignUpContract.View view, UserRepository repository) {
        mView = view;
        mContext = mView.getContext();
        mRepository = repository;
    }

    @Override public void requestLoginUp(String token, String email, String pwd, String timestamp,
            int type, int acceptTerm, String nickName) {
        // Validation always runs, whether or not the device is connected. An inactive view always
        // stops here.
        if (mView.isInactive() || judgeInputInfo(nickName, email, pwd)) {
            return;
        }

        // Sent only after validation passes and before the request, so it counts attempts, not
        // successful sign-ups.
        WMAnalytics.trackWithGA(mContext,
                mContext.getString(R.string.ga_category_login),
                mContext.getString(R.string.ga_event_sign_up), null);

        mView.showLoadingProgress(true);
        mRepository.signUpUser(token, email, pwd, timestamp, type, acceptTerm, nickName,
                new TransactionCallback<ApiResponse<Member>>() {
                    @Override
                    public void onSuccess(ApiResponse<Member> statusRespone) {
                        mView.showLoadingProgress(false);
                        // The response body is ignored and only success is reported.
                        mView.loginUpSuccessfully();
                    }

                    @Override public void onFail(Error error) {
                        mView.showLoadingProgress(false);
                        mView.showError(error);
                    }
                });
    }

    @Override public void openSignIn() {
        mView.openLoginIn();
    }

    /**
     * Returns true when the input is invalid. Rules are checked in order and only the first
     * failure is reported, e.g. username "a" with an empty email shows only the short-username
     * notice.
     */
    private boolean judgeInputInfo(String username, String email, String pwd) {
        boolean valid = false;
        Resources res = mContext.getResources();
        if (TextUtils.isEmpty(username)) {
            mView.showNotice(res.getString(R.string.message_input_username));
        } else if (username.length() < 2) {
            mView.showNotice(res.getString(R.string.message_error_short_username));
        } else if (StringUtils.isRegexMatched(".*[\\~\\!\\@\\#\\$\\%\\^\\&\\*\\ \\.\\(\\)\\_\\+].*",
                username)) {
            mView.showNotice(res.getString(R.string.message_error_invalid_username));
        } else if (TextUtils.isEmpty(email)) {
            mView.showNotice(res.getString(R.string.message_input_email));
        } else if (!StringUtils.isRegexMatched("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@"
                + "([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", email)) {
            mView.showNotice(res.getString(R.string.message_error_invalid_email));
        } else if (TextUtils.isEmpty(pwd)) {
            mView.showNotice(res.getString(R.string.message_illegal_password));
        } else if (pwd.length() < 6) {
            mView.showNotice(res.getString(R.string.message_input_password_length));
        } else {
            valid = true;
        }

        // Flips the flag so that true means stop, which matches the early return in
        // requestLoginUp.
        return !valid;
    }
}
