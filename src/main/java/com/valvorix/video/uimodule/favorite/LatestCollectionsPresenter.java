/*
 * Loads the user's collected videos for the fragment and turns the repository's result into view
 * calls. One flag keeps at most one fetch in flight: requestCollections sets it, and both callback
 * paths clear it before they hide the progress bar. Clicks pass straight through to the view.
 */
package com.valvorix.video.uimodule.favorite;

import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Video;

import java.util.List;

import javax.inject.Inject;

public class LatestCollectionsPresenter implements MyCollectionsContract.Presenter {

    private final MyCollectionsContract.View mView;
    private final CollectionRepository mCollectionRepository;
    /**
     * Set when a request starts and cleared only in onSuccess or onFail, so a call made while a
     * fetch is outstanding is ignored, not queued.
     */
    private boolean mIsPreviousRequestRunning = false;

    @Inject
    public LatestCollectionsPresenter(MyCollectionsContract.View view,
                                      CollectionRepository collectionRepository) {
        this.mView = view;
        this.mCollectionRepository = collectionRepository;
    }

    @Override
    public void requestCollections(String userToken) {
        if (mView.isInactive() || mIsPreviousRequestRunning) return;

        mIsPreviousRequestRunning = true;
        mView.setProgressIndicator(true);
        // Clears any earlier error before the new fetch starts.
        mView.showError(null);

        mCollectionRepository.fetchMyCollectionsByUser(userToken, new TransactionCallback<List<Video>>() {
            @Override
            public void onSuccess(List<Video> videos) {
                mIsPreviousRequestRunning = false;
                mView.setProgressIndicator(false);

                // Null and an empty list are handled alike: the row is hidden and showCollections
                // is not called.
                if (videos != null && !videos.isEmpty()) {
                    mView.setEmptyVisible(false);
                    mView.showCollections(videos);
                } else {
                    mView.setEmptyVisible(true);
                }
            }

            @Override
            public void onFail(com.valvorix.video.model.api.Error error) {
                mIsPreviousRequestRunning = false;
                mView.setProgressIndicator(false);
                mView.showError(error);
            }
        });
    }

    @Override
    public void openMoreCollections() {
        mView.showMoreCollections();
    }

    @Override
    public void openCollectedVideo(Video video) {
        mView.showCollectedVideo(video);
    }
}
