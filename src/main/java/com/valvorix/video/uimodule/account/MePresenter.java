/*
 * Routes the account screen's actions through a sign-in check. Opening videos or the profile, and
 * refreshing user info, go ahead only when UserRepository reports a signed-in user. Otherwise the
 * view is sent to login or has its user info reset. Loading user info itself is handed to
 * UserInfoPresenter. Fetching a share link goes through the repository, with a progress indicator
 * shown around the asynchronous callback.
 */
package com.valvorix.video.uimodule.account;

import android.content.Context;

import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;

import javax.inject.Inject;

public class MePresenter extends UserInfoPresenter implements UserContract.MePresenter {

    private final Context mContext;
    private final UserContract.MeView mView;
    private final UserRepository mRepository;

    @Inject
    public MePresenter(UserContract.UpdateView view, UserRepository repository) {
        super(view, repository);

        // The injected view must also implement MeView, or this cast throws ClassCastException
        // while the presenter is being constructed.
        mView = (UserContract.MeView) view;
        mRepository = repository;

        // The context is read once here, so every sign-in check in this class uses the view's
        // context captured at construction.
        mContext = mView.getContext();
    }

    @Override
    public void openMyVideos() {
        if (UserRepository.isUserSignIn(mContext)) {
            mView.showMyVideos();
        } else {
            mView.showLoginView();
        }
    }

    @Override
    public void openProfilePage() {
        if (UserRepository.isUserSignIn(mContext)) {
            mView.showProfilePage();
        } else {
            mView.showLoginView();
        }
    }

    @Override
    public void requestUserInfo(String userId, String userToken, boolean forceUpdate) {
        if (UserRepository.isUserSignIn(mContext)) {
            super.requestUserInfo(userId, userToken, forceUpdate);
        } else {
            mView.resetUserInfoView();
        }
    }

    @Override
    public void openEditProfilePage() {
        mView.showProfileInfoPage();
    }

    @Override
    public void fetchSharedUrl(String userToken) {
        mView.showSharedProgress(true);
        // Both outcomes hide the progress indicator first. A failure passes null to
        // onSharedUrlAvailable rather than handing the view the error object.
        mRepository.shareApp(userToken, new TransactionCallback<String>() {
            @Override
            public void onSuccess(String result) {
                mView.showSharedProgress(false);
                mView.onSharedUrlAvailable(result);
            }

            @Override
            public void onFail(com.valvorix.video.model.api.Error error) {
                mView.showSharedProgress(false);
                mView.onSharedUrlAvailable(null);
            }
        });
    }
}
