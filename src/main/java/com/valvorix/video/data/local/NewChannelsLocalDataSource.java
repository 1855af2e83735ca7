/*
 * Implements the new-channels data source contract with empty methods: fetching channel or tag
 * videos, the shared app URL and cancelAll neither read storage nor call back.
 */
package com.valvorix.video.data.local;

import android.content.Context;

import com.valvorix.video.data.contract.NewChannelsDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.HomeVideo;

import java.util.List;

public class NewChannelsLocalDataSource implements NewChannelsDataSource {
    private Context mContext;

    public NewChannelsLocalDataSource(Context context) {
        mContext = context;
    }

    @Override
    public void fetchChannelVideos(String cId, int page, String nv, TransactionCallback<List<HomeVideo>> callback) {

    }

    @Override
    public void fetchMoreTagVideos(String cid, int page, int size, String userToken, HomeVideo homeVideo,
                                   TransactionCallback<HomeVideo> callback) {

    }

    @Override
    public void fetchSharedAppUrl(String userToken, TransactionCallback<String> callback) {

    }

    @Override
    public void cancelAll() {

    }
}
