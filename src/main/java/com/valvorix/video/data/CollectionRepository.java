/*
 * Collection repository that loads a user's saved videos and deletes single entries, going only to
 * the remote source. Each call first checks connectivity through NetworkUtil. When offline, the
 * callback fails at once with error code 10142 and nothing is sent. Otherwise the remote result is
 * passed back unchanged through a wrapper callback.
 */
package com.valvorix.video.data;

import com.jaldevex.me.commons.util.NetworkUtil;
import com.valvorix.video.api.Error;
import com.valvorix.video.data.contract.CollectionDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.di.Local;
import com.valvorix.video.di.Remote;
import com.valvorix.video.vo.Video;

import java.util.List;

import javax.inject.Inject;

public class CollectionRepository implements CollectionDataSource {

    private final CollectionDataSource mClds;
    private final CollectionDataSource mCrds;

    @Inject
    public CollectionRepository(@Local CollectionDataSource clds,
            @Remote CollectionDataSource crds) {
        mClds = clds;
        mCrds = crds;
    }

    @Override
    public void fetchMyCollectionsByUser(String userToken,
            final TransactionCallback<List<Video>> callback) {
        // The offline check runs synchronously, so with no connection onFail runs on the caller's
        // thread before this method returns.
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            // The anonymous wrapper forwards success and failure one to one, and the list is
            // passed on exactly as the remote source delivers it.
            mCrds.fetchMyCollectionsByUser(userToken, new TransactionCallback<List<Video>>() {
                @Override
                public void onSuccess(List<Video> videos) {
                    callback.onSuccess(videos);
                }

                @Override
                public void onFail(Error error) {
                    callback.onFail(error);
                }
            });
        }
    }

    @Override
    public void deleteCollectionVideo(String userToken, String code,
            final TransactionCallback<String> callback) {
        // The check covers only this moment; a connection lost after it shows up as a failure from
        // the remote source instead.
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            // Same pattern as the fetch above: the remote delete result string is passed through
            // untouched.
            mCrds.deleteCollectionVideo(
                    userToken,
                    code,
                    new TransactionCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            callback.onSuccess(s);
                        }

                        @Override
                        public void onFail(Error error) {
                            callback.onFail(error);
                        }
                    }
            );
        }
    }
}
