/*
 * Exposes a user's collection operations by forwarding each one to the remote
 * CollectionDataSource. Each method wraps the caller's callback in an anonymous one that passes
 * success data and errors straight through.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.contract.CollectionDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.di.Local;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Video;

import java.util.List;

import javax.inject.Inject;

public class CollectionRepository implements CollectionDataSource {

    private final CollectionDataSource mClds; // local
    private final CollectionDataSource mCrds; // remote

    @Inject
    public CollectionRepository(@Local CollectionDataSource clds,
                                @Remote CollectionDataSource crds) {
        mClds = clds;
        mCrds = crds;
    }

    @Override
    public void fetchMyCollectionsByUser(String userToken, final TransactionCallback<List<Video>> callback) {
        // The wrapper does not transform anything, so whatever list the remote source delivers,
        // including null or empty, reaches the caller as is. The callback must be non-null, or the
        // first result throws.
        mCrds.fetchMyCollectionsByUser(userToken, new TransactionCallback<List<Video>>() {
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
    public void deleteCollectionVideo(String userToken, String code, final TransactionCallback<String> callback) {
        // Deletion uses the same pass-through: the String result of the remote call and any Error
        // go to the caller unchanged.
        mCrds.deleteCollectionVideo(userToken, code, new TransactionCallback<String>() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });
    }
}
