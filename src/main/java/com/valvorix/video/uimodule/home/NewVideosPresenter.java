/*
 * Loads a channel's home video rows page by page from NewChannelsRepository and pushes them into a
 * NewVideosContract.View. The page counter mPage chooses the path: page 1 drives the progress
 * indicator, content view, errors and recommended users, while later pages go to the load-more
 * callbacks. mLoadingData blocks a second fetch while one is in flight, and onUnsubscribe cancels
 * repository calls and Rx subscriptions and clears that flag.
 */
package com.valvorix.video.uimodule.home;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.NewChannelsRepository;
import com.valvorix.video.model.data.UsersRepo;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Video;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class NewVideosPresenter implements NewVideosContract.Presenter {
    /**
     * Holds the recommended-users subscription so that onUnsubscribe can drop it.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private final UsersRepo mUsersRepo;
    private NewVideosContract.View mView;
    private NewChannelsRepository mRepository;
    /**
     * 1-based index of the next page to fetch; it goes up after each successful response, and
     * setPage keeps it at 1 or more.
     */
    private int mPage = 1;
    private boolean mLoadingData;
    private String newVideoDetailParam = "1";

    /**
     * Copy of the last first page that differed; its string form is compared against each new
     * first page to spot a repeat.
     */
    private List<HomeVideo> mCachedDatas = new ArrayList<>();
    /**
     * Rows loaded so far: the first page with its custom items, plus each later page appended in
     * order.
     */
    private List<HomeVideo> mCachedPendingVideos = new ArrayList<>();

    @Inject
    public NewVideosPresenter(NewVideosContract.View view, NewChannelsRepository repository,
                              UsersRepo usersRepo) {
        mView = view;
        mRepository = repository;
        mUsersRepo = usersRepo;
    }

    @Override
    public void fetchChannelVideos(String cId, String userToken, final Map<Integer, Integer> customItems) {
        // Skips the call while the view is inactive or a request is already running, so an extra
        // call is dropped rather than queued.
        if (mView.isInactive() || mLoadingData) {
            return;
        }
        mLoadingData = true;
        if (mPage == 1) {
            mView.setProgressIndicator(true);
        }
        mView.showError(null);

        Timber.d("cid %s, ", cId);
        mRepository.fetchChannelVideos(cId, mPage, newVideoDetailParam,
                new TransactionCallback<List<HomeVideo>>() {
                    @Override
                    public void onSuccess(List<HomeVideo> list) {
                        mLoadingData = false;
                        if (mPage == 1) {
                            mView.setProgressIndicator(false);

                            if (!list.isEmpty()) {
                                mView.showContentView(true);
                                mView.showChannelVideos(list);
                                loadRecommendedUsers();

                                // A first page whose string form equals the cached one triggers
                                // showNotice(1) and leaves both caches untouched.
                                if (!list.toString().equals(mCachedDatas.toString())) {
                                    if (mCachedPendingVideos == null) {
                                        mCachedPendingVideos = new ArrayList<>();
                                    }
                                    // Add Custom item
                                    appendCustomItem(list, customItems);
                                    mCachedPendingVideos.clear();
                                    mCachedPendingVideos.addAll(new ArrayList<>(list));

                                    mCachedDatas.clear();
                                    mCachedDatas = new ArrayList<>(list);
                                } else {
                                    mView.showNotice(1);
                                }
                            } else {
                                mView.showContentView(false);
                                mView.showError(new Error(Error.ERROR_EMPTY_VIDEOS));
                            }
                        } else {
                            // Later pages are appended to the pending cache and passed to the view
                            // as load-more data; an empty page ends load-more.
                            mCachedPendingVideos.addAll(list);
                            mView.onLoadMoreVideos(list);
                            if (list == null || list.size() == 0) {
                                mView.loadmoreEnd();
                            } else {
                                mView.loadmoreComplete();
                            }
                        }
                        // The page only advances on success, so a failed page is asked for again
                        // with the same number.
                        mPage++;
                    }

                    @Override
                    public void onFail(Error error) {
                        // Clearing the flag here lets the same page be requested again after a
                        // failure.
                        mLoadingData = false;
                        if (mPage == 1) {
                            mView.setProgressIndicator(false);
                            mView.showContentView(false);
                            mView.showError(error);
                        } else {
                            mView.loadmoreFailed();
                        }
                    }
                });
    }

    /**
     * The recommended creators that the channel's creators row (pid 201) shows.
     */
    private void loadRecommendedUsers() {
        // Fetched on the io scheduler and delivered on the main thread; errors are only logged,
        // and the view is not told.
        mSubscriptions.add(mUsersRepo.requestHomeRecommendedUsers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(members -> mView.showRecommendedUsers(members),
                        throwable -> Timber.e(throwable, "recommended users")));
    }

    @Override
    public void updateChannelVideos(String cid, int page, int size, String userToken,
                                    HomeVideo oldVideoList) {
        // Failures are ignored, and mLoadingData is not touched, so this can run alongside
        // fetchChannelVideos.
        if (mView.isInactive()) {
            return;
        }

        mRepository.fetchMoreTagVideos(cid, page, size, userToken, oldVideoList, new TransactionCallback<HomeVideo>() {
            @Override
            public void onSuccess(HomeVideo result) {
                mView.showUpdatedChannelVideos(result);
            }

            @Override
            public void onFail(Error error) {
            }
        });
    }

    @Override
    public void openVideoDetail(Video video) {
        if (video != null) {
            Timber.d("video pid %s", video.getPid());
            // A pid of 20 goes to showVideoAd, any other pid goes to showVideoDetail, and a null
            // video does nothing.
            if (video.getPid() == 20) {
                mView.showVideoAd(video);
            } else {
                mView.showVideoDetail(video);
            }
        }
    }

    @Override
    public void openMoreChannels(HomeVideo homeVideo) {
        mView.showMoreChannels(homeVideo);
    }

    /**
     * Inserts one empty HomeVideo per map entry, its pid set to the key, at the mapped index. For
     * example, {201 -> 2} on 5 rows adds a pid "201" row at index 2, giving 6 rows, while an index
     * of 5 or more is skipped; entries are inserted in key-set order, so later indexes count rows
     * added earlier.
     */
    private void appendCustomItem(List<HomeVideo> homeVideos,
                                  Map<Integer, Integer> items) {
        if (items != null && !items.isEmpty()) {
            Set<Integer> keySet = items.keySet();
            for (Integer key : keySet) {
                Integer pos = items.get(key);
                HomeVideo homeVideo = HomeVideo.newInstance();
                homeVideo.setPid(Integer.toString(key));
                if (pos < homeVideos.size()) {
                    homeVideos.add(pos, homeVideo);
                }
            }
        }
    }

    public void setPage(int page) {
        // Values below 1 become 1, so setPage(0) restarts at the first page.
        mPage = page < 1 ? 1 : page;
    }

    @Override
    public void onUnsubscribe() {
        // Cancels pending repository requests and clears the flag, so a later fetch is not
        // blocked.
        mRepository.cancelAll();
        mLoadingData = false;
        mSubscriptions.clear();
    }
}
