/*
 * Fetches one page of keyword search results off the main thread and delivers it to the view as
 * VideoSharer items. A from of 0 marks a fresh search, which drives the progress indicator, the
 * count summary and the empty state. A later offset only drives the load-more callbacks. The
 * composite subscription holds the single active request: each load and onUnsubscribe clears it.
 */
package com.valvorix.video.uimodule.search.all;

import com.valvorix.video.model.api.response.SearchedVideoResponse;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.SearchedVideo;
import com.valvorix.video.model.vo.VideoSharer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchedAllVideosPresenter implements SearchedAllVideosContract.Presenter {
    /**
     * Sent to the repository as the page limit; the fragment also adds it to its offset after each
     * page.
     */
    public static final int DEFAULT_VIDEO_LIST_SIZE = 20;

    private SearchedAllVideosContract.View mView;
    private VideosRepository mRepository;

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Inject
    public SearchedAllVideosPresenter(
            SearchedAllVideosContract.View view,
            VideosRepository repository) {
        this.mView = view;
        this.mRepository = repository;
    }

    @Override
    public void loadVideosByKeyword(String keyword, String tag, int from, String regionId) {
        if (mView.isInactive()) {
            return;
        }

        // Earlier error and empty states are reset first. The full-screen progress shows only for
        // the first page, because later pages use the load-more footer.
        mView.showError(null);
        mView.showEmpty(false);
        if (from == 0) {
            mView.showProgressIndicator(true);
        }

        // Cancels any earlier request that is still running, so an older page cannot arrive after
        // a newer one.
        mCompositeSubscription.clear();
        Subscription subscription = mRepository
                .fetchVideosByKeyword(keyword, Long.toString(from),
                        Long.toString(DEFAULT_VIDEO_LIST_SIZE), tag, regionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        searchedVideoResponse -> {
                            mView.showProgressIndicator(false);
                            if (from > 0) {
                                mView.showLoadMoreDone();
                            }
                            // Total, short and long counts are sent to the parent only for a fresh
                            // search.
                            if (from == 0) {
                                mView.showSearchedVideosSummary(searchedVideoResponse.total,
                                        searchedVideoResponse.mShort,
                                        searchedVideoResponse.mLong);
                            }
                            List<SearchedVideo> datas = searchedVideoResponse.datas;
                            // A null or empty list means no results on the first page and no more
                            // pages on later ones.
                            if (datas != null && !datas.isEmpty()) {
                                List<VideoSharer> videoSharers = new ArrayList<>();
                                for (SearchedVideo data : datas) {
                                    videoSharers.add(new VideoSharer(data));
                                }
                                mView.showVideosAndSharers(videoSharers);
                            } else {
                                if (from == 0) {
                                    mView.showEmpty(true);
                                } else {
                                    mView.showLoadMoreEnd();
                                }
                            }
                        },
                        throwable -> {
                            // A failed first page is shown as an empty result, not as an error; a
                            // failed later page only stops the footer.
                            mView.showProgressIndicator(false);
                            if (from > 0) {
                                mView.showLoadMoreFailed();
                            } else {
                                mView.showEmpty(true);
                            }
                        },
                        () -> mView.showProgressIndicator(false));
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void openVideoDetail(String videoCode) {
        mView.showVideoDetail(videoCode);
    }

    @Override
    public void openSharerProfile(Member member) {
        mView.showSharerProfile(member);
    }

    @Override
    public void showEmpty() {
        mView.showEmpty(true);
    }

    @Override
    public void onUnsubscribe() {
        // Called from the fragment's onDestroyView, after which no callback reaches the view.
        mCompositeSubscription.clear();
    }
}
