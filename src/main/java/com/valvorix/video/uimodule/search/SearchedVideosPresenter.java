/*
 * Runs a keyword search as two independent repository requests, one for videos and one for
 * sharers, and drives a single view through its loading, result and error states. Each load clears
 * its own done flag before requesting and sets it in both of its callbacks. Whichever callback
 * arrives second sees the other flag set and ends the loading state, so the progress indicator
 * only goes off after both loads have been started and both have answered. Either load is skipped
 * entirely while the view reports itself inactive.
 */
package com.valvorix.video.uimodule.search;

import com.valvorix.video.api.Error;
import com.valvorix.video.data.VideosRepository;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.SharerAndVideo;
import com.valvorix.video.vo.Video;

import java.util.List;

import javax.inject.Inject;

public class SearchedVideosPresenter implements CompositedVideosContract.Presenter {

    private final CompositedVideosContract.View mView;
    private final VideosRepository mRepository;

    /**
     * Completion flags shared by the callbacks of both loads; both start false, so a video result
     * alone never ends the loading state.
     */
    private boolean mLoadVideosDone;
    private boolean mLoadSharersDone;

    /**
     * Page size sent with every video request, passed as a string like the page number.
     */
    private static final String DEFAULT_VIDEO_LIST_SIZE = "20";

    @Inject
    public SearchedVideosPresenter(CompositedVideosContract.View view, VideosRepository repository) {
        mView = view;
        mRepository = repository;
    }


    @Override
    public void loadAllVideos(String token, String keyword, long page, String tag) {
        if (!mView.isInactive()) {
            mLoadVideosDone = false;
            mView.showError(null);
            mView.showEmpty();
            mView.setProgressIndicator(true);
            mView.showInsidedView(false);
            // The page number goes out as its decimal string, e.g. 2 becomes "2"; the token
            // argument is not forwarded to the repository.
            mRepository.fetchVideosByKeyword(keyword, Long.toString(page), DEFAULT_VIDEO_LIST_SIZE, tag,
                    new TransactionCallback<List<SharerAndVideo>>() {
                        @Override
                        public void onSuccess(List<SharerAndVideo> episodes) {
                            mView.showEpisodes(episodes);
                            mLoadVideosDone = true;
                            // Only the later of the two callbacks switches the view out of
                            // loading; if sharers are still pending, the episodes are shown but
                            // progress stays on.
                            if (mLoadSharersDone) {
                                mView.setProgressIndicator(false);
                                mView.showInsidedView(true);
                            }
                        }

                        @Override
                        public void onFail(Error error) {
                            // A failure still marks the load done, because the other callback
                            // checks this flag to end the loading state; the error is only shown
                            // here if the sharer load has already finished.
                            mLoadVideosDone = true;
                            if (mLoadSharersDone) {
                                mView.setProgressIndicator(false);
                                mView.showInsidedView(false);
                                mView.hideEmpty();
                                mView.showError(error);
                            }
                        }
                    });
        }
    }

    @Override
    public void loadSharersByKeyword(String token, String keyword, String page) {
        if (!mView.isInactive()) {
            // Unlike the video load, this hides the empty state and leaves the inner view as it is
            // before requesting.
            mLoadSharersDone = false;
            mView.showError(null);
            mView.hideEmpty();
            mView.setProgressIndicator(true);
            mRepository.fetcheSharersByKeyword(keyword, page,
                    new TransactionCallback<List<SharerAndVideo>>() {
                        @Override
                        public void onSuccess(List<SharerAndVideo> members) {
                            mView.showSharers(members);
                            mLoadSharersDone = true;
                            if (mLoadVideosDone) {
                                mView.setProgressIndicator(false);
                                mView.showInsidedView(true);
                            }
                        }

                        @Override
                        public void onFail(Error error) {
                            mLoadSharersDone = true;
                            if (mLoadVideosDone) {
                                mView.setProgressIndicator(false);
                                mView.showInsidedView(false);
                                mView.hideEmpty();
                                mView.showError(error);
                            }
                        }
                    });
        }
    }

    @Override
    public void openVideoDetails(Video video) {
        mView.showVideoDetails(video);
    }
}
