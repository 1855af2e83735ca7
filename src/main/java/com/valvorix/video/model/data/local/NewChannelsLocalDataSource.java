/*
 * Local side of the channel video source. Its fetch methods, the shared-app-URL lookup and
 * `cancelAll` all have empty bodies, so no callback is ever called. The constructor only stores
 * the `Context`; unlike its sibling classes it has no `@Inject` annotation and must be built by
 * hand.
 */
package com.valvorix.video.model.data.local;

import android.content.Context;

import com.valvorix.video.model.data.contract.NewChannelsDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.HomeVideo;

import java.util.List;

public class NewChannelsLocalDataSource implements NewChannelsDataSource {

    private Context mContext;

    public NewChannelsLocalDataSource(Context context) {
        mContext = context;
    }

    @Override
    public void fetchChannelVideos(String area, int pageNumber, String flag, TransactionCallback<List<HomeVideo>> callback) {

    }


    @Override
    public void fetchMoreTagVideos(String area, int pageNumber, int pageSize, String dash, HomeVideo tagVideos, TransactionCallback<HomeVideo> callback) {

    }

    @Override
    public void fetchSharedAppUrl(String dash, TransactionCallback<String> callback) {

    }

    @Override
    public void cancelAll() {

    }
}
