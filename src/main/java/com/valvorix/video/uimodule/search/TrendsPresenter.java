/*
 * Loads trending keywords from the search repository and drives the view's progress, list and
 * error states through TrendsContract.View.
 */
package com.valvorix.video.uimodule.search;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.SearchRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Keyword;

import java.util.List;

import javax.inject.Inject;

/**
 * 获取热词
 */
public class TrendsPresenter implements TrendsContract.Presenter {

    private final TrendsContract.View mView;

    private final SearchRepository mRepository;

    @Inject
    public TrendsPresenter(TrendsContract.View view,
                           SearchRepository repository) {
        mView = view;
        mRepository = repository;
    }

    @Override
    public void loadTrendingList(String token, boolean clean) {
        // While the view reports itself inactive (for TrendsFragment, when it is not added),
        // nothing is requested.
        if (!mView.isInactive()) {
            // clean is false when the view already has rows, so only showTrendingView(true) is
            // called and no fetch is made.
            if (!clean) {
                mView.showTrendingView(true);
            } else {
                mView.showTrendingView(false);
                mView.showTrendingListError(null);
                mView.setProgressIndicator(true);
                mRepository.fetchTrending(token, new TransactionCallback<List<Keyword>>() {
                    @Override
                    public void onSuccess(List<Keyword> keywords) {
                        mView.setProgressIndicator(false);
                        // A null or empty result only hides the progress indicator; the list and
                        // its loaded state are left untouched.
                        if (keywords != null && !keywords.isEmpty()) {
                            mView.showTrendingView(true);
                            mView.showTrendingList(keywords);
                        }
                    }

                    @Override
                    public void onFail(Error e) {
                        // The failure path hides progress and hands the error to the view, whose
                        // notice offers a retry.
                        mView.setProgressIndicator(false);
                        mView.showTrendingListError(e);
                        mView.setProgressIndicator(false);
                    }
                });
            }
        }
    }

}
