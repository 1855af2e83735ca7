/*
 * Drives the tagged-videos screen by turning view requests into repository fetches and repository
 * results into view calls. Page 0 is treated as a first load, with the progress indicator and
 * full-screen error. Any other page is treated as load-more, with the footer and the load-more
 * error path.
 */
package com.valvorix.video.uimodule.videos;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Video;

import java.util.List;

import javax.inject.Inject;

public class TaggedVideosPresenter implements TaggedVideosContract.Presenter {

    private final TaggedVideosContract.View mView;
    private final VideosRepository mRepository;

    @Inject
    public TaggedVideosPresenter(TaggedVideosContract.View view, VideosRepository repository) {
        mView = view;
        mRepository = repository;
    }

    @Override
    public void requestTaggedVideos(String userToken, int pageFrom, String tag, String category) {
        if (!mView.isInactive()) {
            if (pageFrom == 0) {
                mView.setProgressIndicator(true);
            } else {
                mView.setLoadingMoreVisible(true);
            }

            mView.showError(null);

            // The repository takes the category before the tag, the reverse of this method's
            // parameter order.
            mRepository.fetchTaggedVideos(userToken,
                    category,
                    tag,
                    pageFrom, new TransactionCallback<List<Video>>() {
                        @Override
                        public void onSuccess(List<Video> videos) {
                            // pageFrom is captured by the callback, so each response is routed by
                            // the page it was requested for.
                            if (pageFrom == 0) {
                                mView.setProgressIndicator(false);
                            } else {
                                mView.setLoadingMoreVisible(false);
                            }

                            // A null or empty list is reported as ERROR_EMPTY_VIDEOS through
                            // showError, for load-more pages as well as for page 0.
                            if (videos != null && !videos.isEmpty()) {
                                mView.showTaggedVideos(videos);
                            } else {
                                mView.showError(new Error(Error.ERROR_EMPTY_VIDEOS));
                            }
                        }

                        @Override
                        public void onFail(Error error) {
                            // On failure, a first load shows the full-screen error. A load-more
                            // failure goes to showLoadingMoreError, where the fragment rolls its
                            // page counter back.
                            if (pageFrom == 0) {
                                mView.setProgressIndicator(false);
                                mView.showError(error);
                            } else {
                                mView.setLoadingMoreVisible(false);
                                mView.showLoadingMoreError(error);
                            }
                        }
                    });
        }
    }

    @Override
    public void openVideo(Video video) {
        mView.showVideo(video);
    }
}
