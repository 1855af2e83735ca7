/*
 * Loads the recommended-users list for an ObserversContract view and sends follow and unfollow
 * requests for it. requestUsers saves the page index and shows the matching loading indicator. The
 * shared FetchingResultCallback then uses that saved index to choose between whole-page and
 * load-more handling of the reply. Follow actions update the view before the request is sent and
 * undo it when the request fails.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

public class RecommendObservablesPresenter implements ObserversContract.Presenter {

    private final ObserversContract.View mView;
    private final Context mContext;

    private final UserRepository mRepository;

    /**
     * Page index of the request in flight; 0 means the first page. The callback reads it to pick
     * which indicator and which error to show.
     */
    private int mPageFrom;

    /**
     * A single callback is reused for every load, so replies all go through the same mPageFrom
     * check.
     */
    private final FetchingResultCallback mFetchingResultCallback = new FetchingResultCallback(this);

    @Inject
    public RecommendObservablesPresenter(ObserversContract.View view, UserRepository repository) {
        mView = view;
        mContext = mView.getContext();
        mRepository = repository;
    }

    @Override
    public void requestUsers(String id, int pageFrom) {
        // Nothing is requested once the view reports it is inactive.
        if (mView.isInactive()) return;
        indicateViewFetching(pageFrom);
        // The id argument isn't passed on: the list is loaded using only the signed-in user's
        // token.
        mRepository.loadRecommendObservables(UserRepository.getUserToken(mContext), mFetchingResultCallback);
    }

    /**
     * Clears any old error first. Page 0 shows the full progress indicator, and any later page
     * shows the load-more footer.
     */
    private void indicateViewFetching(final int pageFrom) {
        mView.showError(null);
        mPageFrom = pageFrom;
        if (pageFrom == 0) {
            mView.setProgressIndicator(true);
        } else {
            mView.setLoadingMoreVisible(true);
        }
    }

    @Override
    public void subscribeUser(final String userId, final int action) {
        if (!UserRepository.isUserSignIn(mContext)) {
            mView.showLoginView();
        } else {
            // The view is told of success before the request is sent. Action 0 is reported as a
            // subscribe, any other value as an unsubscribe. If the request fails or is rejected,
            // the view is set back to the previous state.
            mView.showSubscribeSuccess(action == 0, userId);
            mRepository.subscribeUser(UserRepository.getGlobalCachedUser(mContext).getUserToken(), userId, action, new TransactionCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (!Boolean.TRUE.equals(aBoolean)) {
                        mView.showSubscribeSuccess(action != 0, userId);
                    }
                }

                @Override
                public void onFail(Error error) {
                    mView.showSubscribeSuccess(action != 0, userId);
                }
            });
        }
    }

    /**
     * Holds the presenter weakly, so a pending request does not keep it reachable. If the
     * presenter has been collected, the reply is dropped.
     */
    private static class FetchingResultCallback implements TransactionCallback<List<Member>> {

        private final WeakReference<RecommendObservablesPresenter> mReference;

        public FetchingResultCallback(RecommendObservablesPresenter presenter) {
            mReference = new WeakReference<RecommendObservablesPresenter>(presenter);
        }

        @Override
        public void onSuccess(List<Member> members) {
            RecommendObservablesPresenter presenter = mReference.get();
            if (presenter != null) {
                ObserversContract.View view = presenter.mView;
                // Both indicators are hidden, because the reply doesn't say which one was shown.
                view.setLoadingMoreVisible(false);
                view.setProgressIndicator(false);
                LogUtils.LOGD(RecommendObservablesPresenter.class.getSimpleName(), "members " + members);
                if (members != null && !members.isEmpty()) {
                    view.showUsers(members);
                } else if (presenter.mPageFrom == 0) {
                    view.showError(new Error(Error.ERROR_EMPTY_RECOMMENDED_USERS));
                }
            }
        }

        @Override
        public void onFail(Error error) {
            RecommendObservablesPresenter presenter = mReference.get();
            if (presenter != null) {
                ObserversContract.View view = presenter.mView;
                // Failures on later pages show a load-more error and keep the list already on
                // screen. A failure on the first page replaces the content with the error.
                if (presenter.mPageFrom > 0) {
                    view.setLoadingMoreVisible(false);
                    view.showLoadingMoreError(error);
                } else {
                    view.setProgressIndicator(false);
                    view.showError(error);
                }
            }
        }
    }
}
