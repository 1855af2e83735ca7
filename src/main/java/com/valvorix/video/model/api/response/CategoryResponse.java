/*
 * Binds the inherited data field to a channel list and adds region lists. The getters prefer the
 * newer "menu" and "site" keys and fall back to the older fields.
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.valvorix.video.model.vo.Channel;
import com.valvorix.video.model.vo.Region;

import java.util.ArrayList;
import java.util.List;

public class CategoryResponse extends ApiResponse<List<Channel>> {
    @SerializedName("region")
    private ArrayList<Region> mRegions;

    /**
     * Gson skips this field when it is configured with a version below 822, which leaves it null
     * and makes the getter use the fallback.
     */
    @SerializedName("menu")
    @Since(822)
    private List<Channel> mNewChannels;

    @SerializedName("site")
    @Since(822)
    private List<Region> mNewVersionRegions;

    public List<Channel> getNewChannels() {
        // For example, an empty "menu" array falls back to the inherited data list.
        return mNewChannels != null && !mNewChannels.isEmpty() ? mNewChannels : getData();
    }

    public List<Region> getNewVersionRegions() {
        return mNewVersionRegions != null && !mNewVersionRegions.isEmpty() ?
                mNewVersionRegions : mRegions;
    }

    public ArrayList<Region> getRegions() {
        return mRegions;
    }

    public void setRegions(ArrayList<Region> regions) {
        mRegions = regions;
    }

    @Override
    public String toString() {
        return "CategoryResponse{" +
                "mRegions=" + mRegions +
                "} " + super.toString();
    }
}
