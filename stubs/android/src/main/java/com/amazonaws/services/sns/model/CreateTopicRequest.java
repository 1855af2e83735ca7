/*
 * Stand-in for com.amazonaws.services.sns.model.CreateTopicRequest of the notification service SDK
 * under com.amazonaws.services.sns, which no registry serves.
 */
package com.amazonaws.services.sns.model;

public class CreateTopicRequest {

    private final String mName;

    public CreateTopicRequest(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
