/*
 * Covers channel video listing, tag paging, share-link lookup and cancellation, all handled by the
 * remote NewChannelsDataSource. The first two methods hand the caller's callback straight to the
 * remote source, while fetchSharedAppUrl wraps it in a pass-through callback. cancelAll reaches
 * the remote source only.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.contract.NewChannelsDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.di.Local;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.HomeVideo;

import java.util.List;

import javax.inject.Inject;

public class NewChannelsRepository implements NewChannelsDataSource {

    private NewChannelsDataSource mLocal;
    private NewChannelsDataSource mRemote;

    @Inject
    public NewChannelsRepository(@Local NewChannelsDataSource local,
                                 @Remote NewChannelsDataSource remote) {
        mLocal = local;
        mRemote = remote;
    }

    @Override
    public void fetchChannelVideos(String cId, int page, String nv,
                                   TransactionCallback<List<HomeVideo>> callback) {
        // page and nv are forwarded unchanged. No paging state is kept here, so callers must track
        // which page comes next.
        mRemote.fetchChannelVideos(cId, page, nv, callback);

    }

    @Override
    public void fetchMoreTagVideos(String cid, int page, int size, String userToken,
                                   HomeVideo homeVideo, TransactionCallback<HomeVideo> callback) {
        // homeVideo goes to the remote source together with the paging values and token, and the
        // result arrives as a HomeVideo through the callback.
        mRemote.fetchMoreTagVideos(cid, page, size, userToken, homeVideo, callback);
    }

    @Override
    public void fetchSharedAppUrl(String userToken, final TransactionCallback<String> callback) {
        mRemote.fetchSharedAppUrl(userToken, new TransactionCallback<String>() {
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

    @Override
    public void cancelAll() {
        // Only requests made through the remote source are affected by this call.
        mRemote.cancelAll();
    }

}
