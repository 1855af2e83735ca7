package com.valvorix.video.model.data.contract;

import android.support.annotation.NonNull;

import com.valvorix.video.model.api.response.TagsChannelsResponse;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.model.vo.Region;

import java.util.List;

import rx.Observable;

/**
 * Channel data source. fetchUserChannels reports regions and channels through two separate
 * callbacks, and the channel callback must not be null.
 */
public interface ChannelsDataSource {

    /**
     * Fetch user channels.
     *
     * @param lang     the language code
     * @param isSignIn if the user has sign in
     * @param token    user token
     */
    void fetchUserChannels(String lang, boolean isSignIn, String token, TransactionCallback<List<Region>> callback,
                           @NonNull TransactionCallback<List<Channel>> rcBack);

    /**
     * Update local channels.
     */
    void updateLocalChannel(List<Channel> channels);

    /**
     * Get {@link TagsChannelsResponse} user tags and channels.
     */
    Observable<TagsChannelsResponse> fetchUserTagsChannels(String userToken);
}
