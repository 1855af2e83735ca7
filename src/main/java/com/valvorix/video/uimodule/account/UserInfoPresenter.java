/*
 * Fetches a member's profile and the unread message count, and sends subscription changes, all
 * through the user repository. Results go back to the view on the main thread or through
 * repository callbacks.
 */
package com.valvorix.video.uimodule.account;

import android.content.Context;
import android.support.annotation.NonNull;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Member;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoPresenter implements UserContract.UpdatePresenter {
    private final UserRepository mRepository;
    private final UserContract.UpdateView mView;
    private final Context mContext;

    @Inject
    public UserInfoPresenter(@NonNull UserContract.UpdateView view,
            @NonNull UserRepository repository) {
        mView = view;
        mRepository = repository;
        mContext = mView.getContext();
    }

    @Override
    public void requestUserInfo(String userId, String token, boolean isPersonalId) {
        // subscribeOn runs the loading on RxJava's IO threads, while observeOn delivers the result
        // on the Android main thread.
        mRepository.loadUserInfo(userId, isPersonalId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((Member user) -> {
                    // A null member or an inactive view means nothing is shown. Failures are
                    // turned into Error with Error.adapt and passed to showError.
                    if (user != null && !mView.isInactive()) {
                        mView.showUserInfo(user);
                    }
                }, throwable -> mView.showError(Error.adapt(throwable)));
    }

    @Override public void requestMessageNum(String userToken) {
        mRepository.requetUnreadMessageNum(userToken, new TransactionCallback<Integer>() {
            @Override public void onSuccess(Integer integer) {
                mView.setMessageNum(integer);
            }

            @Override public void onFail(Error error) {
            }
        });
    }

    @Override public void subscribeUser(String userId, int subCode) {
        // The request uses the token of the globally cached user, so a cached user must exist
        // before this is called.
        mRepository.subscribeUser(UserRepository.getGlobalCachedUser(mContext).getUserToken(),
                userId, subCode, new TransactionCallback<Boolean>() {
                    @Override public void onSuccess(Boolean aBoolean) {

                    }

                    @Override public void onFail(Error error) {

                    }
                });
    }
}
