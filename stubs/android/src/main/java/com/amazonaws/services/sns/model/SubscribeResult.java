/*
 * Stand-in for com.amazonaws.services.sns.model.SubscribeResult of the notification service SDK
 * under com.amazonaws.services.sns, which no registry serves.
 */
package com.amazonaws.services.sns.model;

public class SubscribeResult {

    private final String mSubscriptionArn;

    public SubscribeResult(String subscriptionArn) {
        mSubscriptionArn = subscriptionArn;
    }

    public String getSubscriptionArn() {
        return mSubscriptionArn;
    }
}
