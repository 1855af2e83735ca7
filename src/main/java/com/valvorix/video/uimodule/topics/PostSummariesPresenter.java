/*
 * Loads pages of post summaries and sends vote and like actions, reporting every outcome to a
 * PostsContract.View. Each request does nothing when the view is inactive. Otherwise it runs the
 * repository call on the io scheduler, delivers results on the main thread, and adds the
 * subscription to a single composite that onUnsubscribe clears. Votes and likes update the view
 * optimistically before the network call and ignore its result.
 */
package com.valvorix.video.uimodule.topics;

import android.content.Context;
import android.support.annotation.IntRange;

import com.jaldevex.me.commons.util.NumberUtil;
import com.valvorix.video.model.data.PostRepo;
import com.valvorix.video.model.data.PostSummariesRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.PostSummary;
import com.valvorix.video.model.vo.Vote;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class PostSummariesPresenter implements PostsContract.Presenter {

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private final PostsContract.View mView;
    private final PostSummariesRepository mRepository;
    private final PostRepo mPostRepo;
    /**
     * Captured from the view at construction; makePostUpAndDown uses it for the sign-in check,
     * while voteFor asks the view for a context each time.
     */
    private Context mContext;

    @Inject
    public PostSummariesPresenter(PostsContract.View view,
                                  PostSummariesRepository repository,
                                  PostRepo repo) {
        mView = view;
        mContext = view.getContext();
        mRepository = repository;
        mPostRepo = repo;
    }

    @Override
    public void onUnsubscribe() {
        mSubscriptions.clear();
    }

    @Override
    public void requestPostSummaries(@IntRange(from = 1) int page, String pathWithQueries, String tagId,
                                     String regionId) {
        if (mView.isInactive()) {
            return;
        }

        // Only the first page shows the full progress indicator; later pages report through the
        // load-more states instead.
        if (!isNextPage(page)) {
            mView.setProgressIndicator(true);
        }
        // Clears any earlier error before a new load starts.
        mView.showError(null);

        Subscription subscription = mRepository.fetchPostSummaries(page, tagId, pathWithQueries, regionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(postSummaries -> {
                    mView.setProgressIndicator(false);

                    // An empty page 2 calls showLoadMoreEnd, while an empty page 1 shows an
                    // empty-content error. In both cases showTopics is still called, with refresh
                    // true only for page 1.
                    if (isNextPage(page)) {
                        if (postSummaries.isEmpty()) {
                            mView.showLoadMoreEnd();
                        } else {
                            mView.showLoadMoreComplete();
                        }
                    } else {
                        if (postSummaries.isEmpty()) {
                            mView.showError(new com.valvorix.video.model.api.Error(com.valvorix.video.model.api.Error.ERROR_EMPTY_CONTENT));
                        }
                    }

                    mView.showTopics(postSummaries, page == 1);
                }, throwable -> {
                    mView.setProgressIndicator(false);

                    // Failures on later pages only mark load-more as failed; a first-page failure
                    // is adapted into a view error.
                    if (isNextPage(page)) {
                        mView.showLoadMoreFail();
                    } else {
                        mView.showError(com.valvorix.video.model.api.Error.adapt(throwable));
                    }
                }, () -> mView.setProgressIndicator(false));
        mSubscriptions.add(subscription);
    }

    /**
     * Page 1 is the first load; any page above it counts as a continuation.
     */
    private boolean isNextPage(@IntRange(from = 1) int page) {
        return page > 1;
    }

    @Override
    public void openSummary(PostSummary summary, boolean openComment) {
        if (summary != null) {
            mView.showSummaryDetails(summary, openComment);
        }
    }

    @Override
    public void voteFor(String cLinkOfPost, Vote vote, String selectedOptionId) {
        if (mView.isInactive()) {
            return;
        }

        boolean logged = UserRepository.isUserSignIn(mView.getContext());
        if (!logged) {
            mView.showLoginView();
        } else {
            Timber.d("vote for %s, vote %s, voteId %s", cLinkOfPost, vote, selectedOptionId);
            // The vote result is shown before submission. A failed submit only prints the stack
            // trace, so the view keeps the optimistic result.
            mView.showVotedResult(cLinkOfPost, selectedOptionId, vote.getVoteId());
            Subscription subscription = mPostRepo.submitVoteAction(cLinkOfPost,
                    selectedOptionId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> {
                    }, throwable -> {
                        throwable.printStackTrace();
                    });
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void makePostUpAndDown(String clinkOfPost, boolean hasUped, String preUpAmount) {
        if (mView.isInactive()) {
            return;
        }

        boolean logged = UserRepository.isUserSignIn(mContext);
        if (!logged) {
            mView.showLoginView();
        } else {
            // An already-liked post is left unchanged; there is no unlike path.
            if (hasUped) {
                return;
            }
            String likeType = "like";
            // The previous count is parsed and incremented for display, e.g. "12" becomes "13";
            // only the "like" type is ever submitted.
            int afterUpAmount = NumberUtil.parseStringToInt(preUpAmount);
            afterUpAmount += 1;
            mView.showUpResult(likeType, true, clinkOfPost, Integer.toString(afterUpAmount));

            // submit the like action
            Subscription s = mPostRepo.submitUpAndDownAction(clinkOfPost, likeType)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(aBoolean -> {
                    }, throwable -> {
                    });
            mSubscriptions.add(s);
        }
    }

    @Override
    public void openAuthorPage(Member member) {
        if (member != null) {
            mView.showAuthorProfilePage(member);
        }
    }
}
