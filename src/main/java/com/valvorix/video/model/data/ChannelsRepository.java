/*
 * Routes channel requests to one of two injected ChannelsDataSource implementations. Both fetch
 * methods go to the remote source, and the local-cache update goes to the local source. Results
 * reach callers through the remote source's callbacks or its Observable without change.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.api.response.TagsChannelsResponse;
import com.valvorix.video.model.data.contract.ChannelsDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.di.Local;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.model.vo.Region;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class ChannelsRepository implements ChannelsDataSource {

    private final ChannelsDataSource mLocalDataSource;
    private final ChannelsDataSource mRemoteDataSource;

    @Inject
    public ChannelsRepository(@Local ChannelsDataSource localDataSource,
                              @Remote ChannelsDataSource remoteDataSource) {
        mLocalDataSource = localDataSource;
        mRemoteDataSource = remoteDataSource;
    }


    /**
     * The remote source receives both callbacks, one for regions and one for channels, and decides
     * when each fires. This method adds no handling of its own.
     */
    @Override
    public void fetchUserChannels(String regionId, boolean isOldChannel, String tabId, TransactionCallback<List<Region>> regionsCallback, TransactionCallback<List<Channel>> callback) {
        mRemoteDataSource.fetchUserChannels(regionId, isOldChannel, tabId, regionsCallback, callback);
    }

    @Override
    public Observable<TagsChannelsResponse> fetchUserTagsChannels(String regionId) {
        return mRemoteDataSource.fetchUserTagsChannels(regionId);
    }

    @Override
    public void updateLocalChannel(List<Channel> channels) {
        // This is the only path that writes to the local source. Nothing in this class calls it
        // after a fetch, so callers must pass fetched channels here themselves.
        mLocalDataSource.updateLocalChannel(channels);
    }
}
