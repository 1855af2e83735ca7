/*
 * Contract for loading a user's channels, with regions delivered through a second callback, and
 * for removing one channel, saving a list and updating the local list.
 */
package com.valvorix.video.data.contract;

import android.support.annotation.NonNull;

import com.valvorix.video.vo.Channel;
import com.valvorix.video.vo.Region;

import java.util.List;

public interface ChannelsDataSource {

    void fetchUserChannels(String tag, @NonNull TransactionCallback<List<Channel>> channelsCallback, TransactionCallback<List<Region>> regionCallback);

    void removeChannel(Channel channel);

    void updateLocalChannel(List<Channel> channels);

    void saveChannels(List<Channel> channels);
}
