/*
 * Watch history repository that reads a user's history within a time window and clears all of it,
 * both through the remote source. Each method first checks connectivity with NetworkUtil. Offline
 * calls fail immediately with error code 10142 and never reach the remote. Online calls relay
 * success or failure through a wrapper callback without changing the data.
 */
package com.valvorix.video.data;

import com.jaldevex.me.commons.util.NetworkUtil;
import com.valvorix.video.api.Error;
import com.valvorix.video.data.contract.HistoryDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.di.Local;
import com.valvorix.video.di.Remote;
import com.valvorix.video.vo.Video;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class HistoryRepository implements HistoryDataSource {

    private final HistoryDataSource mHlds;
    private final HistoryDataSource mHrds;

    @Inject
    public HistoryRepository(@Local HistoryDataSource hlds, @Remote HistoryDataSource hrds) {
        mHlds = hlds;
        mHrds = hrds;
    }

    @Override
    public void fetchVideoHistoriesByUser(String userToken, String startTime,
            String endTime, final TransactionCallback<List<Video>> callback) {
        // startTime and endTime are Strings that are neither parsed nor validated here; their
        // format is whatever the remote source expects.
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            // The wrapper passes the video list on exactly as received, so an empty window reaches
            // the caller as whatever the remote source returns for it.
            mHrds.fetchVideoHistoriesByUser(
                    userToken,
                    startTime,
                    endTime,
                    new TransactionCallback<List<Video>>() {
                        @Override
                        public void onSuccess(List<Video> videos) {
                            callback.onSuccess(videos);
                        }

                        @Override
                        public void onFail(Error error) {
                            callback.onFail(error);
                        }
                    }
            );
        }
    }

    @Override
    public void deleteAllVideoHistories(String userToken,
            final TransactionCallback<ResponseBody> callback) {
        // Clearing goes only to the remote source, and the OkHttp ResponseBody it returns is
        // handed to the caller as is.
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            mHrds.deleteAllVideoHistories(userToken, new TransactionCallback<ResponseBody>() {
                @Override
                public void onSuccess(ResponseBody responseBody) {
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
