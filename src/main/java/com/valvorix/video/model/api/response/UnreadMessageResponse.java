/*
 * Maps the JSON "message" object onto a Member, exposed read-only through getMember.
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.vo.Member;

public class UnreadMessageResponse extends ApiResponse {

    @SerializedName("message")
    private Member member;

    public Member getMember() {
        return member;
    }

}
