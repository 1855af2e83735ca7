/*
 * Stand-in for com.amazonaws.services.sns.model.CreatePlatformEndpointResult of the notification
 * service SDK under com.amazonaws.services.sns, which no registry serves.
 */
package com.amazonaws.services.sns.model;

public class CreatePlatformEndpointResult {

    private final String mEndpointArn;

    public CreatePlatformEndpointResult(String endpointArn) {
        mEndpointArn = endpointArn;
    }

    public String getEndpointArn() {
        return mEndpointArn;
    }
}
