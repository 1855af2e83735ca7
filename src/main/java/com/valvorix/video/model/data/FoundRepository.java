/*
 * Passes YouTube video fetch requests to the Remote-qualified FoundDataSource and relays each
 * success or failure to the caller's callback through a wrapping callback.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.response.FoundResponse;
import com.valvorix.video.model.data.contract.FoundDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.di.Remote;

import javax.inject.Inject;

public class FoundRepository implements FoundDataSource {

    private FoundDataSource mFdSource;

    @Inject
    public FoundRepository(@Remote FoundDataSource fdSource) {
        mFdSource = fdSource;
    }

    @Override
    public void fetchYoutubeVideo(String type, int page, final TransactionCallback<FoundResponse> callback) {
        // The wrapper adds no logic and switches no threads; the caller's callback runs wherever
        // the remote source delivers its result.
        mFdSource.fetchYoutubeVideo(type, page, new TransactionCallback<FoundResponse>() {
            @Override
            public void onSuccess(FoundResponse videos) {
                callback.onSuccess(videos);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });
    }
}
