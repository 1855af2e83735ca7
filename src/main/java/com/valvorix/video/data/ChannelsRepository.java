/*
 * Repository for channels that hands local updates to the local data source and channel fetches to
 * the remote one, both injected through Dagger qualifiers. It adds no caching or network checks of
 * its own. Results and errors therefore reach the caller's callbacks straight from the delegates.
 */
package com.valvorix.video.data;

import com.valvorix.video.data.contract.ChannelsDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.di.Local;
import com.valvorix.video.di.Remote;
import com.valvorix.video.vo.Channel;
import com.valvorix.video.vo.Region;

import java.util.List;

import javax.inject.Inject;

public class ChannelsRepository implements ChannelsDataSource {

    private final ChannelsDataSource mLocalDataSource;

    private final ChannelsDataSource mRemoteDataSource;

    private List<Channel> mChannels;

    @Inject
    public ChannelsRepository(@Local ChannelsDataSource localDataSource,
            @Remote ChannelsDataSource remoteDataSource) {
        mLocalDataSource = localDataSource;
        mRemoteDataSource = remoteDataSource;
    }


    @Override
    public void saveChannels(List<Channel> channels) {

    }

    @Override
    public void removeChannel(Channel channel) {

    }

    @Override
    public void updateLocalChannel(List<Channel> channels) {
        mLocalDataSource.updateLocalChannel(channels);
    }

    @Override
    public void fetchUserChannels(String regionId, TransactionCallback<List<Channel>> callback,
            TransactionCallback<List<Region>> regionsCallback) {

        // The remote source receives both callbacks. It alone decides whether the channels
        // callback, the regions callback or both are called, and in what order.
        mRemoteDataSource.fetchUserChannels(regionId, callback, regionsCallback);
    }
}
