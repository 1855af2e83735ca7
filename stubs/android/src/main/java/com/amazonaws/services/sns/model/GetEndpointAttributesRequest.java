/*
 * Stand-in for com.amazonaws.services.sns.model.GetEndpointAttributesRequest of the notification
 * service SDK under com.amazonaws.services.sns, which no registry serves.
 */
package com.amazonaws.services.sns.model;

public class GetEndpointAttributesRequest {

    private String mEndpointArn;

    public GetEndpointAttributesRequest withEndpointArn(String endpointArn) {
        mEndpointArn = endpointArn;
        return this;
    }

    public String getEndpointArn() {
        return mEndpointArn;
    }
}
