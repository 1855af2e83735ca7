/*
 * Drives a view that lists a user's observers, page by page, and lets the signed-in user follow or
 * unfollow them. Every page request goes through the single shared mCallback. On success it hides
 * the indicators, shows an empty-state error for an empty first page, skips a list identical to
 * the last one shown, and otherwise shows the new members and remembers them. mPageFrom is set by
 * indicateViewFetching, advanced after each success that is not skipped, and read by both
 * callbacks.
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

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ObserversPresenter implements Presenter {

    @NonNull
    private final View mView;

    @NonNull
    private final Context mContext;

    @NonNull
    private final UserRepository mRepository;

    /**
     * Holds the current page, and it is the only page information the shared callback sees.
     */
    private int mPageFrom;

    /**
     * Holds a copy of the last non-empty list shown, kept so a repeated response can be
     * recognised.
     */
    private List<Member> mCachedMemebers = new ArrayList<>();

    @Inject
    public ObserversPresenter(@NonNull View view,
                              @NonNull UserRepository repository) {
        mView = view;
        mContext = view.getContext();

        mRepository = repository;
    }

    @Override
    public void requestUsers(String userId, final int pageFrom) {
        if (mView.isInactive()) {
            return;
        }

        indicateViewFetching(pageFrom);

        // All requests share one callback, so responses are judged by the fields, not by the
        // pageFrom of the request that produced them.
        mRepository.loadObservers(userId,
                UserRepository.getGlobalCachedUser(mContext).getUserToken(),
                mCallback, pageFrom);

    }

    private void indicateViewFetching(int pageFrom) {
        mView.showError(null);
        mPageFrom = pageFrom;
        if (pageFrom == 0) {
            mView.setProgressIndicator(true);
        } else {
            mView.setLoadingMoreVisible(true);
        }
    }

    @Override
    public void subscribeUser(final String followedId, final int subscribe) {
        if (!UserRepository.isUserSignIn(mContext)) {
            mView.showLoginView();
        } else {
            // The view is updated before the request is sent. A failed request restores the
            // previous state in the view.
            mView.showSubscribeSuccess(subscribe == 0, followedId);

            // The token here comes from UserRepository.getUserToken(mContext), not from the cached
            // user object.
            mRepository.subscribeUser(
                    UserRepository.getUserToken(mContext), followedId,
                    subscribe, new TransactionCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {

                        }

                        @Override
                        public void onFail(Error error) {
                            // Example: subscribe 1 first shows isFollow false; a failure makes
                            // subscribe != 0 true, so the view goes back to followed.
                            mView.showSubscribeSuccess(subscribe != 0, followedId);
                        }
                    });
        }
    }

    /**
     * Instance field initialisers run before the constructor body, so this callback exists before
     * the first requestUsers call.
     */
    private TransactionCallback<List<Member>> mCallback = new TransactionCallback<List<Member>>() {
        @Override
        public void onSuccess(List<Member> members) {
            mView.setLoadingMoreVisible(false);
            mView.setProgressIndicator(false);

            LogUtils.LOGD(ObserversPresenter.class.getSimpleName(), "members " + members);

            if (members == null || members.isEmpty()) {
                if (mPageFrom == 0) {
                    // The request result is empty for the first page, just show empty.
                    mView.showError(new Error(Error.ERROR_EMPTY_FANS));
                }
            } else {
                // Lists are compared through their string forms. For example, if a response yields
                // the same text as the last list shown, nothing is displayed and the method
                // returns before mPageFrom is advanced.
                if (TextUtils.equals(mCachedMemebers.toString(), members.toString())) {
                    return;
                }

                mCachedMemebers.clear();
                // The copy keeps later changes to the received list out of the next comparison.
                mCachedMemebers = new ArrayList<>(members);

                mView.showUsers(members);
            }

            // Runs after empty and non-empty results alike; the next requestUsers overwrites it
            // through indicateViewFetching.
            mPageFrom++;
        }

        @Override
        public void onFail(Error error) {
            // The field decides the path: a value above 0 gives a loading-more error, and 0 gives
            // the full error view.
            if (mPageFrom > 0) {
                mView.setLoadingMoreVisible(false);
                mView.showLoadingMoreError(error);
            } else {
                mView.setProgressIndicator(false);
                mView.showError(error);
            }
        }
    };
}
