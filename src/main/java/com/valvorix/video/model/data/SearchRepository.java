/*
 * Search repository that forwards trending-keyword and related-keyword requests to the remote
 * search source. Trending results come back through a callback that is relayed one-to-one, while
 * related keywords are returned as the remote source's Observable without change.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.SearchDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Keyword;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class SearchRepository implements SearchDataSource {

    private final SearchDataSource mSrds;

    @Inject
    public SearchRepository(@Remote SearchDataSource srds) {
        mSrds = srds;
    }

    @Override
    public void fetchTrending(String token, final TransactionCallback<List<Keyword>> callback) {
        // Wraps the caller's callback in a relay that passes each success list and each error
        // through unchanged, so the caller sees exactly the remote outcome.
        mSrds.fetchTrending(token, new TransactionCallback<List<Keyword>>() {
            @Override
            public void onSuccess(List<Keyword> keywords) {
                callback.onSuccess(keywords);
            }

            @Override
            public void onFail(com.valvorix.video.model.api.Error error) {
                callback.onFail(error);
            }
        });
    }

    @Override
    public Observable<List<Keyword>> fetchRelatedKeywords(String token, String newText) {
        return mSrds.fetchRelatedKeywords(token, newText);
    }
}
