/*
 * Repository for the found feed that pages through videos from the remote source for a user token.
 * It checks connectivity first and fails with error code 10142 when offline. Otherwise the remote
 * FoundResponse or error is passed back through a forwarding callback.
 */
package com.valvorix.video.data;

import com.jaldevex.me.commons.util.NetworkUtil;
import com.valvorix.video.api.Error;
import com.valvorix.video.api.response.FoundResponse;
import com.valvorix.video.data.contract.FoundDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.di.Remote;

import javax.inject.Inject;

public class FoundRepository implements FoundDataSource {

    private FoundDataSource mFdSource;

    @Inject
    public FoundRepository(@Remote FoundDataSource fdSource) {
        mFdSource = fdSource;
    }

    @Override
    public void fetchYoutubeVideo(String userToken, int page, final TransactionCallback<FoundResponse> callback) {

        // This check is synchronous: offline, the caller's onFail runs before the method returns
        // and no remote request is made.
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            // page is passed unchanged; whether numbering starts at 0 or 1 is decided by the
            // remote source.
            mFdSource.fetchYoutubeVideo(userToken, page, new TransactionCallback<FoundResponse>() {
                @Override
                public void onSuccess(FoundResponse foundResponse) {
                    callback.onSuccess(foundResponse);
                }

                @Override
                public void onFail(Error error) {
                    callback.onFail(error);
                }
            });
        }
    }

}
