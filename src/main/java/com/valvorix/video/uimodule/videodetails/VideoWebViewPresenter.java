/*
 * Decides what the video details view shows and sends subscribe requests for it. loadDetails does
 * nothing for an inactive view; it reports a connectivity error when the network is down, and
 * otherwise clears the error, turns on progress and asks the view to show the details.
 * requestSubscribeUser sends the signed-in user's token to UserRepository and passes the result
 * back to the view, reporting false on failure; when no user is signed in, the view is asked to
 * show login instead.
 */
package com.valvorix.video.uimodule.videodetails;

import android.content.Context;

import com.jaldevex.me.commons.util.NetworkUtil;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;

import javax.inject.Inject;

public class VideoWebViewPresenter implements VideoWebViewContract.Presenter {

    private final Context mContext;

    private final VideoWebViewContract.View mView;

    private final VideoDetailsRepository mRepository;

    private final UserRepository mUserRepository;

    @Inject
    public VideoWebViewPresenter(VideoWebViewContract.View view, VideoDetailsRepository repository,
                                 UserRepository userRepository) {
        // The fragment builds this presenter in onCreate, after onAttach, so the view's context is
        // available here.
        mContext = view.getContext();
        mView = view;
        mRepository = repository;

        mUserRepository = userRepository;
    }


    @Override
    public void loadDetails(String videoId) {
        if (mView.isInactive()) return;

        if (!NetworkUtil.isConnected()) {
            mView.showError(new com.valvorix.video.model.api.Error(com.valvorix.video.model.api.Error.ERROR_CONNECTIVITY));
        } else {
            // null clears any earlier error notice before the page loads.
            mView.showError(null);
            mView.setProgressIndicator(true);
            mView.showDetails(videoId);
        }
    }

    @Override
    public void requestSubscribeUser(String userId, int action) {
        if (UserRepository.isUserSignIn(mContext)) {
            // The callbacks turn both outcomes into showSubscribeResult, with false on failure.
            mUserRepository.subscribeUser(UserRepository.getGlobalCachedUser(mContext).getUserToken(), userId, action,
                    new TransactionCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            mView.showSubscribeResult(result);
                        }

                        @Override
                        public void onFail(com.valvorix.video.model.api.Error error) {
                            mView.showSubscribeResult(false);
                        }
                    });
        } else {
            mView.showLoginView();
        }
    }
}
