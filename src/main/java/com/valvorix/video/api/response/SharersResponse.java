/*
 * Gson model for a page of members read from "member", with paging numbers under "page".
 * asSharerAndVideo wraps each member and copies the page's count and total onto every item.
 */
package com.valvorix.video.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.vo.Member;
import com.valvorix.video.vo.SharerAndVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * The response with a page of sharers.
 */
public class SharersResponse extends BaseResponse {

    /**
     * Member info list
     */
    @SerializedName("member")
    private List<Member> members;

    @SerializedName(value = "page")
    private Page mPage;

    public SharersResponse() {
    }

    public Page getPage() {
        return mPage;
    }

    public List<Member> getMembers() {
        return members;
    }

    /**
     * If "member" has entries but "page" is absent, mPage is null and reading mPage.count throws
     * NullPointerException.
     */
    public List<SharerAndVideo> asSharerAndVideo() {
        List<SharerAndVideo> list = new ArrayList<>();
        if (members != null) {
            for (int i = 0; i < members.size(); i++) {
                SharerAndVideo.Member model = new SharerAndVideo.Member(members.get(i));
                model.setCount(mPage.count);
                model.setTotal(mPage.total);
                SharerAndVideo sAV = new SharerAndVideo(model);
                list.add(sAV);
            }
        }
        return list;
    }

    /**
     * Gson fills total and count by field name, and each stays 0 when missing.
     */
    private static class Page {

        long total;
        long count;

        public Page(long total, long count) {
            this.total = total;
            this.count = count;
        }
    }
}
