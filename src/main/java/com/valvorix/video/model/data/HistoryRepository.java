/*
 * Handles watch-history operations for a signed-in user. Each one is forwarded to the remote
 * HistoryDataSource with a wrapper callback that hands success data or an Error back to the caller
 * unchanged.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.contract.HistoryDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.di.Local;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Video;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class HistoryRepository implements HistoryDataSource {


    private final HistoryDataSource mHlds;
    private final HistoryDataSource mHrds;

    @Inject
    public HistoryRepository(@Local HistoryDataSource hlds,
                             @Remote HistoryDataSource hrds) {
        mHlds = hlds;
        mHrds = hrds;
    }

    @Override
    public void fetchVideoHistoriesByUser(String userToken, String startTime, String endTime, final TransactionCallback<List<Video>> callback) {
        // startTime and endTime pass through as strings without parsing or range checks, so their
        // format is whatever the remote source expects.
        mHrds.fetchVideoHistoriesByUser(userToken, startTime, endTime, new TransactionCallback<List<Video>>() {
            @Override
            public void onSuccess(List<Video> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });
    }

    @Override
    public void deleteAllVideoHistories(String userToken, final TransactionCallback<ResponseBody> callback) {
        // The ResponseBody from the remote call reaches the caller as is, so reading and closing
        // that body fall to whoever receives it.
        mHrds.deleteAllVideoHistories(userToken, new TransactionCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });
    }
}
