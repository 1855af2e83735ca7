/*
 * Contract for a user's collected videos: listing them and deleting one by code, with both calls
 * keyed by the user token and reporting back through a TransactionCallback.
 */
package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.vo.Video;

import java.util.List;

public interface CollectionDataSource {
    void fetchMyCollectionsByUser(String userToken, TransactionCallback<List<Video>> transactionCallback);

    void deleteCollectionVideo(String userToken, String code, TransactionCallback<String> transactionCallback);
}
