package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.vo.NotificationPost;

import java.util.List;

/**
 * The response with the notification messages.
 */
public class NotificationResponse extends BaseResponse {

    /**
     * "message" here is a list of posts. It is null when the key is absent.
     */
    @SerializedName(value = "message")
    private List<NotificationPost> messages;

    public NotificationResponse() {
    }

    public List<NotificationPost> getMessages() {
        return messages;
    }
}
