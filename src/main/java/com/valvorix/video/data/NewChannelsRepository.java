/*
 * Channel video repository that sends every request to the remote source: paged channel videos,
 * more videos for a tag section, the app share link and cancellation. Only the share link request
 * checks connectivity, failing with error code 10142 when offline. The video fetches go to the
 * remote even without a network, so any failure comes from the remote itself.
 */
package com.valvorix.video.data;

import com.jaldevex.me.commons.util.NetworkUtil;
import com.valvorix.video.api.Error;
import com.valvorix.video.data.contract.NewChannelsDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.di.Local;
import com.valvorix.video.di.Remote;
import com.valvorix.video.vo.HomeVideo;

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
            final TransactionCallback<List<HomeVideo>> callback) {
        // The caller's callback is passed on directly, not wrapped, so it receives exactly what
        // the remote source delivers.
        mRemote.fetchChannelVideos(cId, page, nv, callback);
    }

    @Override
    public void fetchMoreTagVideos(String cid, int page, int size, String userToken,
            final HomeVideo homeVideo,
            TransactionCallback<HomeVideo> callback) {
        // homeVideo is handed to the remote source along with the paging values; that source
        // decides how it shapes the HomeVideo returned.
        mRemote.fetchMoreTagVideos(cid, page, size, userToken, homeVideo, callback);
    }

    @Override
    public void fetchSharedAppUrl(String userToken,
            final TransactionCallback<String> callback) {
        // Offline, onFail runs synchronously with error code 10142 and no remote request starts.
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            mRemote.fetchSharedAppUrl(
                    userToken,
                    new TransactionCallback<String>() {
                        @Override
                        public void onSuccess(String shareUrl) {
                            callback.onSuccess(shareUrl);
                        }

                        @Override
                        public void onFail(Error error) {
                            callback.onFail(error);
                        }
                    }
            );
        }
    }

    @Override
    public void cancelAll() {
        // Cancellation reaches only the remote source; a share link request that failed offline
        // never started, so there is nothing to cancel for it.
        mRemote.cancelAll();
    }
}
