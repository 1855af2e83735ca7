/*
 * Runs the sign-in logic behind the sign-in screen: it checks email/password format, calls the
 * user repository for email, Facebook, Twitter or Google sign-in, and drives the view's progress,
 * error and success states from the callbacks. Email sign-in takes two steps, authenticating and
 * then loading user info, and only after that does it report success. Each social sign-in reports
 * success as soon as the repository confirms it. Every request first checks that the view is still
 * active, and nothing starts when it is not.
 */
package com.valvorix.video.uimodule.account;

import android.content.Context;

import com.google.common.base.Strings;
import com.valvorix.video.R;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.util.StringUtils;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sign in presenter.
 */
public class SignInPresenter implements SignInContract.Presenter {

    private SignInContract.View mView;
    private UserRepository mRepository;
    private final Context mContext;

    @Inject
    public SignInPresenter(SignInContract.View view, UserRepository repository) {
        this.mView = view;
        this.mRepository = repository;
        // Read once here, so the view must already have a context when it is injected.
        mContext = view.getContext();
    }



    @Override
    public void requestSignIn(final String userId, String userToken, String email, String password, String timestamp) {
        // Inactive views and bad input stop here, before any progress is shown; isFormatIllegal
        // has already shown its own notice.
        if (mView.isInactive() || isFormatIllegal(email, password)) return;

        mView.showLoadingProgress(true);
        mRepository.signInUser(userToken, password, timestamp, email, new TransactionCallback<Member>() {
            @Override
            public void onSuccess(Member member) {
                loadUserInfo(userId);
            }

            @Override
            public void onFail(com.valvorix.video.model.api.Error error) {
                mView.showError(error);
                mView.showLoadingProgress(false);
            }
        });
    }

    /**
     * Loads the profile with the flag set to true, subscribing on the IO scheduler and delivering
     * on the main thread so the view calls run on the UI thread.
     */
    private void loadUserInfo(String userId) {
        mRepository.loadUserInfo(userId, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(member -> {
                    mView.showLoadingProgress(false);
                    mView.showSuccessfullySignIn();
                }, throwable -> {
                    mView.showError(com.valvorix.video.model.api.Error.adapt(throwable));
                    mView.showLoadingProgress(false);
                });
    }

    private boolean isFormatIllegal(String email, String password) {
        if (Strings.isNullOrEmpty(email) ||
                !StringUtils.isRegexMatched("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", email)) {
            mView.showNotice(mContext.getString(R.string.message_error_illegal_email));
            return true;
        } else if (Strings.isNullOrEmpty(password) ||
                password.length()<6 || password.length() >16) {
            mView.showNotice(mContext.getString(R.string.message_error_illegal_password));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void openSignUpView() {
        mView.showSignUp();
    }

    @Override
    public void signInByFacebook(String userToken, String fbId, String accessToken, String timeStamp) {
        if (!mView.isInactive()){
            mView.showLoadingProgress(true);
            mRepository.loginWithFacebook(userToken, fbId, accessToken, timeStamp, new TransactionCallback<Member>() {
                @Override
                public void onSuccess(Member member) {
                    mView.showLoadingProgress(false);
                    mView.showSuccessfullySignIn();
                }

                @Override
                public void onFail(com.valvorix.video.model.api.Error error) {
                    mView.showError(error);
                    mView.showLoadingProgress(false);
                }
            });
        }
    }

    @Override
    public void signInByTwitter(String userToken, String twId, String oauthToken, String oauthSecrect, String timeStamp) {
        if (!mView.isInactive()) {
            mView.showLoadingProgress(true);
            mRepository.loginWithTwitter(userToken, twId, oauthToken, oauthSecrect, timeStamp, new TransactionCallback<Member>() {
                @Override
                public void onSuccess(Member member) {
                    mView.showLoadingProgress(false);
                    mView.showSuccessfullySignIn();
                }

                @Override
                public void onFail(com.valvorix.video.model.api.Error error) {
                    mView.showError(error);
                    mView.showLoadingProgress(false);
                }
            });
        }
    }

    @Override
    public void openFindPasswordView() {
        mView.showResetPassword();
    }

    @Override
    public void signInByGoogle(String userToken, String glId, String accessToken, String timeStamp
            , String fullName, String email, String avatar) {
        if (!mView.isInactive()) {
            mView.showLoadingProgress(true);
            mRepository.loginWithGoogle(userToken, glId, accessToken, timeStamp, fullName, email, avatar,
                    new TransactionCallback<Member>() {
                        @Override
                        public void onSuccess(Member member) {
                            mView.showLoadingProgress(false);
                            mView.showSuccessfullySignIn();
                        }

                        @Override
                        public void onFail(com.valvorix.video.model.api.Error error) {
                            mView.showLoadingProgress(false);
                            mView.showError(error);
                        }
                    });
        }
    }
}
