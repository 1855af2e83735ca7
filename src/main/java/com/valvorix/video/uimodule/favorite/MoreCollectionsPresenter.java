/*
 * Loads the user's collected videos from the repository and deletes single entries, reporting
 * every outcome to the view. A load shows progress and clears the empty and error states. It then
 * shows either the list, the empty state or the error. Deletes may overlap, so each in-flight
 * delete keeps its row position in a one-element array. When one delete succeeds, later pending
 * positions are shifted down so each callback reports the row its video occupies at that moment.
 */
package com.valvorix.video.uimodule.favorite;

import android.text.TextUtils;
import android.view.View;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Video;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MoreCollectionsPresenter implements MoreCollectionsContract.Presenter {

    /**
     * Prefix for the in-flight key, so each video code has at most one delete running.
     */
    private static final String REQUEST_DELETE_VIDEO = "deletevideo";
    /**
     * Reply code from the repository that means the delete worked; any other code, including null,
     * is reported as a delete error.
     */
    private static final String DEL_SUCCESS = "del";

    private final CollectionRepository mCollectionRepository;
    private final MoreCollectionsContract.View mView;

    /**
     * Keys of deletes still waiting for a callback; a second request for the same video is ignored
     * until its key is removed.
     */
    private List<String> mOnGoingRequest = new ArrayList<>();

    /**
     * Mutable positions of in-flight deletes, shared with their callbacks. Arrays compare by
     * identity, so remove drops exactly the callback's own entry.
     */
    private List<int[]> mPendingPositions = new ArrayList<>();

    @Inject
    public MoreCollectionsPresenter(MoreCollectionsContract.View view,
                                    CollectionRepository collectionRepository) {
        mView = view;
        mCollectionRepository = collectionRepository;
    }

    @Override
    public void requestCollections(String userToken) {
        // Skips the load when the fragment is no longer added.
        if (!mView.isInactive()) {
            mView.setProgressIndicator(true);
            mView.setEmptyVisibility(View.GONE);
            mView.showError(null);
            mCollectionRepository.fetchMyCollectionsByUser(userToken, new TransactionCallback<List<Video>>() {
                @Override
                public void onSuccess(List<Video> videoList) {
                    mView.setProgressIndicator(false);
                    // A null list and an empty list both count as no favorites.
                    if (videoList == null || videoList.isEmpty()) {
                        mView.setEmptyVisibility(View.VISIBLE);
                    } else {
                        mView.showCollections(videoList);
                    }
                }

                @Override
                public void onFail(Error error) {
                    mView.setProgressIndicator(false);
                    mView.showError(error);
                }
            });
        }
    }

    @Override
    public void openCollectedVideo(Video video) {
        mView.showCollectedVideo(video);
    }

    @Override
    public void requestNextPageCollections(String token, String page) {
        //do nothing
    }

    @Override
    public void requestDeleteVideo(final String videoCode, final int position, String token) {
        final String concatKey = REQUEST_DELETE_VIDEO + videoCode;
        if (!mOnGoingRequest.contains(concatKey) && !mView.isInactive()) {
            mOnGoingRequest.add(concatKey);
            // The position is boxed so shiftPendingPositions can update it while the request is
            // running.
            final int[] current = {position};
            mPendingPositions.add(current);
            mView.setDeletingCollectionIndicator(current[0], true);
            mCollectionRepository.deleteCollectionVideo(token, videoCode, new TransactionCallback<String>() {
                @Override
                public void onSuccess(String code) {
                    mPendingPositions.remove(current);
                    mView.setDeletingCollectionIndicator(current[0], false);
                    if (TextUtils.equals(code, DEL_SUCCESS)) {
                        mView.showVideoDeleted(current[0]);
                        // Example: deletes are pending at rows 2 and 5. Row 2 succeeds, so the
                        // other entry becomes 4, which matches the adapter after row 2 is removed.
                        shiftPendingPositions(current[0]);
                    } else {
                        mView.showDeleteError(current[0]);
                    }
                    // The key is released only after the outcome is reported, so the video can be
                    // deleted again later.
                    mOnGoingRequest.remove(concatKey);
                }

                @Override
                public void onFail(Error error) {
                    mPendingPositions.remove(current);
                    mView.setDeletingCollectionIndicator(current[0], false);
                    mView.showDeleteError(current[0]);
                    mOnGoingRequest.remove(concatKey);
                }
            });
        }
    }

    /**
     * Only entries after the removed row move; entries before it keep their index.
     */
    private void shiftPendingPositions(int removedPosition) {
        for (int[] pending : mPendingPositions) {
            if (pending[0] > removedPosition) {
                pending[0]--;
            }
        }
    }
}
