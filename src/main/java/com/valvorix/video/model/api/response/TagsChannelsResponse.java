package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.model.vo.Gossip;

import java.util.List;

/**
 * Answer of api/public/discover: the channels, tags and gossips of the discover page. A list is
 * null when its key is absent.
 */
public class TagsChannelsResponse extends ApiResponse {

    @SerializedName("channel")
    private List<Channel> mChannels;

    @SerializedName("tag")
    private List<Gossip> mTags;

    @SerializedName("gossip")
    private List<Gossip> mGossips;

    public List<Channel> getChannels() {
        return mChannels;
    }

    public List<Gossip> getTags() {
        return mTags;
    }

    public List<Gossip> getGossops() {
        return mGossips;
    }
}
