/*
 * Loads one page of keyword-search videos from the repository on an IO thread and delivers it to
 * the view on the main thread. The offset decides the UI path: offset 0 is a first load that uses
 * the full-screen progress and the empty state, and any other offset is a load-more that closes
 * the footer. A single CompositeSubscription holds the request in flight. Each new load clears it
 * first, and onUnsubscribe clears it when the view goes away.
 */
package com.valvorix.video.uimodule.search.middle;

import android.text.TextUtils;

import com.valvorix.video.model.api.response.SearchedVideoResponse;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.vo.SearchedVideo;
import com.valvorix.video.model.vo.VideoSharer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchedMiddleVideosPresenter implements SearchedMiddleVideosContract.Presenter {

    /**
     * Sent to the repository as the page size; the fragment advances its offset by the same 20.
     */
    private static final long DEFAULT_VIDEO_LIST_SIZE = 20L;

    private CompositeSubscription mCompositeSubscription;
    private SearchedMiddleVideosContract.View mView;

    private VideosRepository mRepository;

    @Inject
    public SearchedMiddleVideosPresenter(
            SearchedMiddleVideosContract.View view, VideosRepository repository) {
        mView = view;
        mRepository = repository;
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void loadVideosByKeyword(String keyword, String tag, int from, String regionId) {
        // Skips the request while the fragment is not attached, so no callbacks reach a detached
        // view.
        if (mView.isInactive()) {
            return;
        }

        mView.showError(null);

        mView.showEmpty(false);

        if (from == 0)
            mView.showProgressIndicator(true);

        // Cancels any earlier request so that only the latest page can reach the view; clear,
        // unlike unsubscribe, keeps the container usable for the add below.
        mCompositeSubscription.clear();
        Subscription subscription = mRepository
                .fetchVideosByKeyword(keyword, from + "", DEFAULT_VIDEO_LIST_SIZE + "", tag,
                        regionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        searchedVideoResponse -> {
                            if (from > 0)
                                mView.showLoadMoreDone();

                            List<SearchedVideo> datas = searchedVideoResponse.datas;
                            // A null or empty list on the first page shows the empty-results
                            // state; on a later page it marks the end of paging.
                            if (datas != null && !datas.isEmpty()) {
                                List<VideoSharer> videoSharerList = new ArrayList<>();
                                for (SearchedVideo searchedVideo : datas) {
                                    videoSharerList.add(new VideoSharer(searchedVideo));
                                }
                                mView.showVideos(videoSharerList);
                            } else if (from == 0) {
                                mView.showEmpty(true);
                            } else {
                                mView.showLoadMoreEnd();
                            }
                        },
                        throwable -> {
                            // Offsets step by 20, so this holds for every page after the first.
                            // First-page failures only hide the full-screen progress.
                            if (from > 1)
                                mView.showLoadMoreFailed();
                            else
                                mView.showProgressIndicator(false);
                        },
                        () -> mView.showProgressIndicator(false)
                );

        mCompositeSubscription.add(subscription);
    }

    @Override
    public void openVideoDetails(String videoCode) {
        // Blank or null codes are ignored, so no details screen opens without a video.
        if (!TextUtils.isEmpty(videoCode))
            mView.openVideoDetails(videoCode);
    }

    @Override
    public void onUnsubscribe() {
        mCompositeSubscription.clear();
    }
}
