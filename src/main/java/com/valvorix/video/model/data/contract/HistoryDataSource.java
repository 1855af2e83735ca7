/*
 * Contract for a user's viewing history: one call fetches a slice selected by a from type and
 * start index, and the other clears everything, passing back the raw OkHttp ResponseBody instead
 * of a parsed result.
 */
package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.vo.Video;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * History access, keyed by user token.
 */
public interface HistoryDataSource {
    void fetchVideoHistoriesByUser(String userToken, String fromType, String fromIndex,
                                   TransactionCallback<List<Video>> callback);

    void deleteAllVideoHistories(String userToken, TransactionCallback<ResponseBody> callback);
}
