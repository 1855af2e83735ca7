/*
 * Drives a search screen between a trending-keyword list and a related-word list, both fetched
 * from SearchRepository. Related-word lookups run one at a time through mPendingRequests. Only the
 * head text is in flight, and the shared mCallback removes it on success or failure before sending
 * the next one. mToken keeps the most recent token for those follow-up sends. Both public load
 * methods return early when the view reports itself inactive.
 */
package com.valvorix.video.uimodule.search;

import com.valvorix.video.model.data.SearchRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Keyword;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Listens to user actions from the search UI, retrieves the data and updates the
 * UI as required.
 */
public class SearchPresenter implements SearchContract.Presenter {

    private final SearchRepository mRepository;
    private final SearchContract.View mView;
    /**
     * A queue of typed texts with no duplicates; the entry at index 0 is the one whose request is
     * in flight.
     */
    private List<String> mPendingRequests = new ArrayList<>();
    /**
     * Set on each loadRelatedWords call. Queued texts are later sent with this latest token, not
     * with the token that was current when they were queued.
     */
    private String mToken;

    @Inject
    public SearchPresenter(SearchContract.View view, SearchRepository repository) {
        mView = view;
        mRepository = repository;
    }

    /**
     * One callback serves every related-word request, so each reply removes exactly one entry from
     * the head of the queue. Example: typing "a", "ab", "abc" quickly sends "a" and queues the
     * others. The reply for "a" shows its words, removes it and sends "ab". The reply for "ab"
     * does the same and sends "abc". Every reply is shown in turn.
     */
    private final TransactionCallback<List<Keyword>> mCallback
            = new TransactionCallback<List<Keyword>>() {
        @Override
        public void onSuccess(List<Keyword> keywords) {
            mView.showRelatedWords(keywords);
            mView.setProgressIndicator(false);
            mView.showRelatedView(true);
            mView.showTrendingView(false);
            // This size check stops remove(0) from throwing when the queue has already been
            // emptied, for example by clearNewTextList.
            if (mPendingRequests.size() > 0) {
                mPendingRequests.remove(0);
            }
            if (mPendingRequests.size() > 0) {
                String currentRequest = mPendingRequests.get(0);
                doRealRequest(mToken, currentRequest);
            }
        }

        // A failure advances the queue just like a success, so one failed text does not stall the
        // texts behind it.
        @Override
        public void onFail(com.valvorix.video.model.api.Error error) {
            mView.setProgressIndicator(false);
            mView.showRelatedWordError(error);
            mView.showRelatedView(false);
            if (mPendingRequests.size() > 0) {
                mPendingRequests.remove(0);
            }
            if (mPendingRequests.size() > 0) {
                doRealRequest(mToken, mPendingRequests.get(0));
            }
        }
    };

    @Override
    public void loadTrendingList(String token, boolean request) {
        if (mView.isInactive()) {
            return;
        }
        // With request false, the method only switches back to the trending view and clears the
        // related-word error, without fetching.
        if (!request) {
            mView.showTrendingView(true);
            mView.showRelatedView(false);
            mView.showRelatedWordError(null);
        } else {
            mView.showTrendingView(false);
            mView.showRelatedView(false);
            mView.showTrendingListError(null);

            mView.setProgressIndicator(true);
            // The trending callback never touches mPendingRequests, so trending loads and
            // related-word lookups do not block each other.
            mRepository.fetchTrending(token, new TransactionCallback<List<Keyword>>() {
                @Override
                public void onSuccess(List<Keyword> keywords) {
                    mView.setProgressIndicator(false);
                    mView.showTrendingView(true);
                    mView.showRelatedView(false);
                    mView.showTrendingList(keywords);
                }

                @Override
                public void onFail(com.valvorix.video.model.api.Error error) {
                    mView.setProgressIndicator(false);
                    mView.showTrendingListError(error);
                    mView.setProgressIndicator(false);
                }
            });
        }
    }

    @Override
    public void loadRelatedWords(String newText, String token) {
        if (mView.isInactive()) {
            return;
        }

        mToken = token;
        mView.showTrendingView(false);
        mView.showRelatedWordError(null);
        mView.setProgressIndicator(true);
        // A text that is already queued is ignored. A request goes out here only when the queue
        // was empty; later texts are sent from the callback.
        if (!mPendingRequests.contains(newText)) {
            mPendingRequests.add(newText);
            if (mPendingRequests.size() == 1) {
                String currentRequest = mPendingRequests.get(0);
                doRealRequest(token, currentRequest);
            }
        }
    }

    private void doRealRequest(String token, String currentRequest) {
        mRepository.fetchRelatedKeywords(token, currentRequest, mCallback);
    }

    /**
     * After clearing, the next loadRelatedWords sends its text at once, because the queue size
     * becomes 1.
     */
    private void clearNewTextList() {
        if (null != mPendingRequests) {
            mPendingRequests.clear();
        }
    }
}
