/*
 * Stand-in for com.amazonaws.services.sns.model.CreateTopicResult of the notification service SDK
 * under com.amazonaws.services.sns, which no registry serves.
 */
package com.amazonaws.services.sns.model;

public class CreateTopicResult {

    private final String mTopicArn;

    public CreateTopicResult(String topicArn) {
        mTopicArn = topicArn;
    }

    public String getTopicArn() {
        return mTopicArn;
    }
}
