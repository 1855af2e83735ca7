/*
 * Handles the sign-in and sign-out choice and share-link requests for the settings view, and
 * passes results back through SignOutContract.View. UserRepository does the network work, and the
 * callbacks route success or failure to the view.
 */
package com.valvorix.video.uimodule.settings;

import android.content.Context;

import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Member;

import javax.inject.Inject;

/**
 * Listens to user actions from the UI ({@link SettingFragment}), retrieves the data and
 * updates the UI as required.
 */

public class SignOutPresenter implements SignOutContract.Presenter {

    private final SignOutContract.View mView;
    private final UserRepository mRepository;
    private final Context mContext;

    @Inject
    public SignOutPresenter(SignOutContract.View view, UserRepository repository) {
        mView = view;
        mRepository = repository;
        // The context is read once from the view and used for the sign-in check and the cached
        // user.
        mContext = view.getContext();
    }

    @Override
    public void requestSignOutOrIn() {
        // If signed in, the cached user's token goes to the repository, and success or failure
        // becomes showSignOut or showError. If not signed in, showSignIn is called with no request
        // made.
        if (UserRepository.isUserSignIn(mContext)) {
            mRepository.requestSignOutUser(UserRepository.getGlobalCachedUser(mContext).getUserToken(),
                    new TransactionCallback<Member>() {
                        @Override
                        public void onSuccess(Member data) {
                            mView.showSignOut();
                        }

                        @Override
                        public void onFail(com.valvorix.video.model.api.Error error) {
                            mView.showError(error);
                        }
                    });
        } else {
            mView.showSignIn();
        }
    }

    @Override
    public void shareAppToFriends(String userToken) {
        // Only a successful result reaches the view; a failure passes nothing to it.
        mRepository.shareApp(userToken, new TransactionCallback<String>() {
            @Override
            public void onSuccess(String data) {
                mView.shareUrl(data);
            }

            @Override
            public void onFail(com.valvorix.video.model.api.Error error) {

            }
        });
    }
}
