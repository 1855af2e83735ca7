/*
 * Contract for fetching one page of YouTube videos of a given type, answered through a callback.
 */
package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.api.response.FoundResponse;

public interface FoundDataSource {
    void fetchYoutubeVideo(String type, int page, TransactionCallback<FoundResponse> callback);
}
