/*
 * Stand-in for com.amazonaws.services.sns.model.CreatePlatformEndpointRequest of the notification
 * service SDK under com.amazonaws.services.sns, which no registry serves.
 */
package com.amazonaws.services.sns.model;

public class CreatePlatformEndpointRequest {

    private String mPlatformApplicationArn;

    private String mToken;

    public CreatePlatformEndpointRequest withPlatformApplicationArn(String arn) {
        mPlatformApplicationArn = arn;
        return this;
    }

    public CreatePlatformEndpointRequest withToken(String token) {
        mToken = token;
        return this;
    }

    public String getPlatformApplicationArn() {
        return mPlatformApplicationArn;
    }

    public String getToken() {
        return mToken;
    }
}
