/*
 * Reads the "message" key as a single Member object, not a list. NotificationResponse reads the
 * same key as a list. The member is null when absent.
 */
package com.valvorix.video.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.vo.Member;

/**
 * The response with the unread messages.
 */
public class UnreadMessageResponse extends BaseResponse {

    @SerializedName(value = "message")
    private Member member;

    public UnreadMessageResponse() {
    }

    public Member getMember() {
        return member;
    }
}
