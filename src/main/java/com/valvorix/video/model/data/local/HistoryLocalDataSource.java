/*
 * Local side of video history, with both the fetch and the delete-all methods left empty, so
 * neither touches storage nor calls its callback.
 */
package com.valvorix.video.model.data.local;

import com.valvorix.video.model.data.contract.HistoryDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Video;

import java.util.List;

import okhttp3.ResponseBody;

public class HistoryLocalDataSource implements HistoryDataSource {

    @Override
    public void fetchVideoHistoriesByUser(String userToken, String pageSize, String pageIndex, TransactionCallback<List<Video>> callback) {

    }

    @Override
    public void deleteAllVideoHistories(String userToken, TransactionCallback<ResponseBody> callback) {

    }
}
