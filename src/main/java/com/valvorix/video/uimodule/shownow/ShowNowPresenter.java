/*
 * Loads the videos for a discover or showing-now screen in pages of 20 and pushes them to the
 * view. Each request cancels the previous one, runs on an IO thread and keeps only responses whose
 * result status is "0". Those responses are merged into the presenter's own list, and that list is
 * handed to the view on every update. A refresh (isLoadMore false) restarts from page 1 and
 * replaces the list. A load-more appends the next page and tells the view whether paging has
 * ended.
 */
package com.valvorix.video.uimodule.shownow;

import com.valvorix.video.model.data.ShowNowRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Video;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Listens to user actions from the UI ({@link ShowingNowFragment}), retrieves the data.
 */

public class ShowNowPresenter implements ShowNowContract.Presenter {
    private final UserRepository mUserRepository;
    private final ShowNowContract.View mView;
    private final ShowNowRepository mShowNowRepository;
    private final VideosRepository mVideosRepository;
    private final CompositeSubscription mSubscriptions;
    /**
     * Videos gathered across pages; its size decides the next page index, and this same list
     * object is passed to the view each time.
     */
    List<Video> mData = new ArrayList<>();
    @Inject
    public ShowNowPresenter(ShowNowContract.View view,
                            UserRepository userRepository,
                            ShowNowRepository repository,
                            VideosRepository videosRepository) {
        this.mView = view;
        this.mUserRepository = userRepository;
        this.mShowNowRepository = repository;
        this.mVideosRepository = videosRepository;
        this.mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void requestDiscoverHeaderVideos(String userToken, boolean isDiscover, boolean isLoadMore) {
        if (!mView.isInactive()) {
            // Cancels any request still running, so a refresh and a load-more never both deliver
            // results.
            mSubscriptions.clear();

            mView.showError(null);
            if (!isLoadMore) {
                mView.showProgress(true);
            } else {
                // A refresh cancelled above no longer shows its progress.
                mView.showProgress(false);
            }
            mSubscriptions.add(mVideosRepository.fetchDiscoverHeaderVideos(userToken, getIndex(isLoadMore), 20, isDiscover)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter((HomeVideo homeVideo) -> "0".equals(String.valueOf(homeVideo.getResult().getStatus())))
                    .subscribe(
                            (HomeVideo homeVideo) -> {
                                List<Video> videos = homeVideo.getData().getVideo().getVideos();
                                if(!isLoadMore){
                                    mData.clear();
                                    mView.showProgress(false);
                                }
                                else{
                                    // An empty page counts as fully contained, so it also ends
                                    // paging.
                                    if (mData.containsAll(videos))
                                        mView.loadMoreEnd();
                                    else
                                        mView.loadMoreComplete();
                                }
                                // Removing before adding moves repeated videos to the end instead
                                // of listing them twice.
                                mData.removeAll(videos);
                                mData.addAll(videos);
                                mView.showVideos(mData, isDiscover);
                                if (!isLoadMore) {
                                    // A load-more cancelled by this refresh can be asked for again.
                                    mView.loadMoreComplete();
                                }
                            },
                            throwable -> {
                                if (isLoadMore)
                                    mView.loadMoreFailed();
                                else
                                    mView.showProgress(false);
                            }
                    ));
        }
    }

    /**
     * The page index starts at 1: a refresh always asks for page 1, and a load-more asks for 1
     * plus the number of full pages held. For example, 40 videos give page 3, and 25 videos give
     * page 2 because of integer division.
     */
    public int getIndex(boolean isLoadMore){
        int index = 1;
        if (isLoadMore){
            index+=mData.size()/20;
        }
        return index;
    }
}
