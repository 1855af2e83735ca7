/*
 * Gson model of a reply that carries channels under "category" and regions under "region". Both
 * stay null when their key is missing, and the setters let callers replace either list. toString
 * prints only the channels.
 */
package com.valvorix.video.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.vo.Channel;
import com.valvorix.video.vo.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * The response with channels and regions.
 */
public class CategoryResponse extends BaseResponse {

    /**
     * The key is "category" here, but HomeVideoResponse reads the same key as home videos.
     */
    @SerializedName("category")
    private List<Channel> mChannels;

    @SerializedName("region")
    private ArrayList<Region> mRegions;

    public CategoryResponse() {
    }

    public List<Channel> getChannels() {
        return mChannels;
    }

    public ArrayList<Region> getRegions() {
        return mRegions;
    }

    public void setRegions(ArrayList<Region> mRegions) {
        this.mRegions = mRegions;
    }

    public void setChannels(List<Channel> mChannels) {
        this.mChannels = mChannels;
    }

    @Override
    public String toString() {
        return "CategoryResponse{" +
                "mChannels=" + mChannels +
                '}';
    }
}
