/*
 * Search repository that loads trending keywords, and keyword suggestions for typed text, from the
 * remote source. Both methods follow one pattern. If NetworkUtil reports no connection, the
 * callback fails synchronously with error code 10142. Otherwise the remote's keyword list or error
 * is forwarded unchanged through a wrapper callback.
 */
package com.valvorix.video.data;

import com.jaldevex.me.commons.util.NetworkUtil;
import com.valvorix.video.api.Error;
import com.valvorix.video.data.contract.SearchDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.di.Remote;
import com.valvorix.video.vo.Keyword;

import java.util.List;

import javax.inject.Inject;

public class SearchRepository implements SearchDataSource {

    private final SearchDataSource mSrds;

    @Inject
    public SearchRepository(@Remote SearchDataSource srds) {
        mSrds = srds;
    }


    @Override
    public void fetchTrending(String token, final TransactionCallback<List<Keyword>> callback) {
        // The check covers only this moment; a connection lost after it shows up as a failure from
        // the remote source.
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            mSrds.fetchTrending(token, new TransactionCallback<List<Keyword>>() {
                @Override
                public void onSuccess(List<Keyword> keywords) {
                    callback.onSuccess(keywords);
                }

                @Override
                public void onFail(Error error) {
                    callback.onFail(error);
                }
            });
        }
    }

    @Override
    public void fetchRelatedKeywords(String token, String newText, final TransactionCallback<List<Keyword>> callback) {
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            mSrds.fetchRelatedKeywords(token, newText, new TransactionCallback<List<Keyword>>() {
                @Override
                public void onSuccess(List<Keyword> responseBody) {
                    callback.onSuccess(responseBody);
                }

                @Override
                public void onFail(Error error) {
                    callback.onFail(error);
                }
            });
        }
    }

}
