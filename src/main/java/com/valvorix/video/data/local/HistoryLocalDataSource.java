/*
 * Implements the history data source contract with two empty methods, so calls here touch no
 * storage and never invoke the callback they receive.
 */
package com.valvorix.video.data.local;

import com.valvorix.video.data.contract.HistoryDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.Video;

import java.util.List;

import okhttp3.ResponseBody;

public class HistoryLocalDataSource implements HistoryDataSource {

    @Override
    public void fetchVideoHistoriesByUser(String userToken, String startTime, String endTime,
                                          TransactionCallback<List<Video>> callback) {

    }

    @Override
    public void deleteAllVideoHistories(String userToken, TransactionCallback<ResponseBody> callback) {
    }
}
