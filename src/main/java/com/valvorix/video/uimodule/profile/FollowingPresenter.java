/*
 * Drives a view that lists the members a given user follows. requestUsers puts the view in a
 * loading state, asks UserRepository.loadObservables for one page using the signed-in user's
 * token, then hides the indicators and passes non-empty results to the view. subscribeUser follows
 * or unfollows a member; the view is updated before the request and set back if the request fails.
 * indicateViewFetching writes the mPageFrom field and the success callback reads it, while the
 * failure callback uses the page index captured from its own request.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.uimodule.profile.ObserversContract.Presenter;
import com.valvorix.video.uimodule.profile.ObserversContract.View;
import com.valvorix.video.util.LogUtils;

import java.util.List;

import javax.inject.Inject;

public class FollowingPresenter implements Presenter {

    @NonNull
    private final View mView;

    @NonNull
    private final Context mContext;

    @NonNull
    private final UserRepository mRepository;

    /**
     * Page index of the latest request. It is only set when a request starts, so the success
     * callback judges every response against the most recent request.
     */
    private int mPageFrom;

    @Inject
    public FollowingPresenter(@NonNull View view,
                              @NonNull UserRepository repository) {
        mView = view;
        // The context is read once from the view and is later used to reach the globally cached
        // signed-in user and its token.
        mContext = view.getContext();

        mRepository = repository;
    }

    @Override
    public void requestUsers(String userId, final int pageFrom) {
        // An inactive view gets no indicator changes, and no request is sent.
        if (mView.isInactive()) {
            return;
        }

        // Runs before the request, so mPageFrom already holds this page when the success callback
        // reads it.
        indicateViewFetching(pageFrom);

        mRepository.loadObservables(userId,
                UserRepository.getGlobalCachedUser(mContext).getUserToken(),
                new TransactionCallback<List<Member>>() {
                    @Override
                    public void onSuccess(List<Member> members) {
                        mView.setLoadingMoreVisible(false);
                        mView.setProgressIndicator(false);

                        LogUtils.LOGD(FollowingPresenter.class.getSimpleName(), "members " + members);

                        if (members == null || members.isEmpty()) {
                            // An empty later page adds nothing beyond hiding the indicators. For
                            // example, pageFrom 2 returning no members only removes the
                            // loading-more row.
                            if (mPageFrom == 0) {
                                // The request result is empty for the first page, just show empty.
                                mView.showError(new Error(Error.ERROR_EMPTY_FOLLOWINGS));
                            }
                        } else {
                            // When userId is the signed-in user's own id, each member gets
                            // isFollow set to true. MembersAdapter reads that flag to select the
                            // member's subscribe button.
                            if (TextUtils.equals(userId, UserRepository.getGlobalCachedUser(mContext).getUserId())) {
                                //follow list belongs to current user
                                for (Member member: members) {
                                    member.setIsFollow(true);
                                }
                            }

                            mView.showUsers(members);
                        }
                    }

                    @Override
                    public void onFail(Error error) {
                        // The failing request's own pageFrom chooses the path: a later page gets a
                        // loading-more error, and page 0 gets the full error view.
                        if (pageFrom > 0) {
                            mView.setLoadingMoreVisible(false);
                            mView.showLoadingMoreError(error);
                        } else {
                            mView.setProgressIndicator(false);
                            mView.showError(error);
                        }
                    }
                }, pageFrom);

    }

    private void indicateViewFetching(int pageFrom) {
        // Clears any error left from an earlier request before the new fetch starts.
        mView.showError(null);
        mPageFrom = pageFrom;
        // Page 0 shows the full progress indicator, and any other page shows the loading-more row.
        if (pageFrom == 0) {
            mView.setProgressIndicator(true);
        } else {
            mView.setLoadingMoreVisible(true);
        }
    }

    @Override
    public void subscribeUser(String followedId, int subscribe) {
        // A user who is not signed in is sent to the login view, and no request is made.
        if (!UserRepository.isUserSignIn(mContext)) {
            mView.showLoginView();
        } else {
            // The view is told of the change before the request is sent. A failed request
            // restores the previous state on the view.
            mView.showSubscribeSuccess(subscribe == 0, followedId);

            mRepository.subscribeUser(
                    UserRepository.getGlobalCachedUser(mContext).getUserToken(),
                    followedId, subscribe, new TransactionCallback<Boolean>() {
                        // Nothing to do here, because the view already shows the new state.
                        @Override
                        public void onSuccess(Boolean aBoolean) {

                        }

                        @Override
                        public void onFail(Error error) {
                            // Example: subscribe 0 first shows isFollow true. On failure,
                            // subscribe != 0 is false, so the view goes back to not followed.
                            mView.showSubscribeSuccess(subscribe != 0, followedId);
                        }
                    });
        }
    }
}
