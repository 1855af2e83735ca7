/*
 * Fetches the user's watch history for the fragment and maps the result to view updates.
 * requestVideoHistories drops calls while the view is inactive or a fetch is running, then hands
 * the repository a RepositoryCallback. That callback reaches the presenter only through a weak
 * reference; it clears the running flag and updates the progress bar, the empty state, the list or
 * the error. Clicks pass straight through to the view.
 */
package com.valvorix.video.uimodule.history;

import com.valvorix.video.model.data.HistoryRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Video;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

public class LatestHistoriesPresenter implements VideoHistoriesContract.Presenter {

    private final VideoHistoriesContract.View mView;
    private final HistoryRepository mHistoryRepository;
    /**
     * Starts false and is cleared only by RepositoryCallback, so overlapping requests are ignored,
     * not queued.
     */
    private boolean mIsPreviousRequestRunning;

    @Inject
    public LatestHistoriesPresenter(VideoHistoriesContract.View view,
                                    HistoryRepository historyRepository) {

        this.mView = view;
        this.mHistoryRepository = historyRepository;
    }

    @Override
    public void requestVideoHistories(String userToken, String startTime, String endTime) {
        if (mView.isInactive() || mIsPreviousRequestRunning) return;

        mIsPreviousRequestRunning = true;
        mView.setProgressIndicator(true);
        // Clears any earlier error before the new fetch starts.
        mView.showError(null);

        mHistoryRepository.fetchVideoHistoriesByUser(userToken, startTime, endTime,
                new RepositoryCallback(this));
    }

    @Override
    public void openMoreHistories() {
        mView.showMoreHistories();
    }

    @Override
    public void openHistory(Video video) {
        mView.showHistoricalVideo(video);
    }

    /**
     * Static, so it holds no hidden reference to the outer presenter; its only link is mReference,
     * and if the presenter has been collected the result is dropped without touching the view.
     */
    private static class RepositoryCallback implements TransactionCallback<List<Video>> {
        private WeakReference<LatestHistoriesPresenter> mReference;
        /**
         * Refreshed from mReference at the start of each callback and then checked for null.
         */
        private LatestHistoriesPresenter mPresenter;

        public RepositoryCallback(LatestHistoriesPresenter presenter) {
            this.mReference = new WeakReference<>(presenter);
        }

        @Override
        public void onSuccess(List<Video> videos) {
            mPresenter = mReference.get();
            if (mPresenter != null) {
                mPresenter.mIsPreviousRequestRunning = false;
                mPresenter.mView.setProgressIndicator(false);

                // Null and empty lists are handled alike: the row is hidden, and showHistories,
                // with its loaded event, is skipped.
                if (videos == null || videos.isEmpty()) {
                    mPresenter.mView.setEmptyHistoriesVisible(true);
                } else {
                    mPresenter.mView.setEmptyHistoriesVisible(false);
                    mPresenter.mView.showHistories(videos);
                }
            }
        }

        @Override
        public void onFail(com.valvorix.video.model.api.Error error) {
            // If the presenter is gone, the error is discarded and the running flag is left as it
            // was.
            mPresenter = mReference.get();
            if (mPresenter != null) {
                mPresenter.mIsPreviousRequestRunning = false;
                mPresenter.mView.setProgressIndicator(false);
                mPresenter.mView.showError(error);
            }
        }
    }
}
