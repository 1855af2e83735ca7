/*
 * Loads one page of sharers matching a keyword, converts the returned members into VideoSharer
 * items, and drives the view through its progress, count, list, empty and error states. Page 1 is
 * the first load and shows progress, the total count and the empty state; higher pages go through
 * the load-more callbacks. The request runs on an IO thread with results on the main thread. A
 * single CompositeSubscription keeps at most one request alive; it is cleared on each new load and
 * by onUnsubscribe.
 */
package com.valvorix.video.uimodule.search.sharers;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.response.ApiResponse2;
import com.valvorix.video.model.api.response.Page;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.VideoSharer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchedSharersPresenter implements SearchedSharersContract.Presenter {

    private SearchedSharersContract.View mView;
    private VideosRepository mRepository;
    private CompositeSubscription mCompositeSubscription;

    @Inject
    public SearchedSharersPresenter(SearchedSharersContract.View view, VideosRepository
            repository) {
        mView = view;
        mRepository = repository;

        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void loadSharersByKeyword(String keyword, int from, String regionId) {
        // Skips the request while the fragment is not attached.
        if (mView.isInactive()) {
            return;
        }

        mView.showError(null);

        // Progress shows only on the first page; later pages rely on the pull-up footer.
        if (from == 1) mView.setProgressIndicator(true);

        // Cancels any earlier request so that a stale page cannot arrive after this one.
        mCompositeSubscription.clear();
        Subscription subscription = mRepository.fetchSharersByKeyword(keyword, from + "", regionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        sharersResponse -> {
                            mView.setProgressIndicator(false);

                            if (from > 1)
                                mView.loadMoreDone();

                            // The total is read from the reply's second data as a Page; when there
                            // is none, "0" is shown.
                            if (from == 1)
                                mView.showSharerCounts(sharersResponse.getSecondData() != null ?
                                        ((Page) sharersResponse.getSecondData()).total : "0");

                            List<Member> members = sharersResponse.getData();
                            // Sharers go both to the list and to the parent fragment. An empty
                            // reply on page 1 shows the empty state, and on a later page it ends
                            // paging.
                            if (members != null && !members.isEmpty()) {
                                List<VideoSharer> sharers = convertMembers(members);
                                mView.showSharers(sharers);
                                mView.notifySharersChangedToOtherFragment(sharers);
                            } else {
                                if (from == 1) {
                                    mView.showEmpty(true);
                                } else {
                                    mView.showLoadMoreEnd();
                                }
                            }
                        },
                        throwable -> {
                            mView.setProgressIndicator(false);
                            // A failed later page only closes the footer; a failed first page
                            // shows the adapted error instead.
                            if (from > 1)
                                mView.loadMoreFailed();
                            else
                                mView.showError(Error.adapt(throwable));

                            // Runs after either branch, so a failure never leaves the
                            // empty-results state visible.
                            mView.showEmpty(false);
                        },
                        () -> mView.setProgressIndicator(false)
                );

        mCompositeSubscription.add(subscription);
    }

    /**
     * Wraps each member in a VideoSharer in the same order; an empty input gives an empty list.
     */
    private List<VideoSharer> convertMembers(List<Member> members) {
        List<VideoSharer> videoSharerList = new ArrayList<>();
        for (Member member : members) {
            videoSharerList.add(new VideoSharer(member));
        }

        return videoSharerList;
    }

    @Override
    public void openSharerProfile(Member member) {
        mView.showSharerProfile(member);
    }

    @Override
    public void onUnsubscribe() {
        mCompositeSubscription.clear();
    }
}
