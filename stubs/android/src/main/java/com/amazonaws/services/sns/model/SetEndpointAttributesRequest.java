/*
 * Stand-in for com.amazonaws.services.sns.model.SetEndpointAttributesRequest of the notification
 * service SDK under com.amazonaws.services.sns, which no registry serves.
 */
package com.amazonaws.services.sns.model;

import java.util.Map;

/**
 * Unlike the SDK class, this holder does not extend AmazonWebServiceRequest.
 */
public class SetEndpointAttributesRequest {

    private String mEndpointArn;

    private Map<String, String> mAttributes;

    public SetEndpointAttributesRequest withEndpointArn(String endpointArn) {
        mEndpointArn = endpointArn;
        return this;
    }

    public SetEndpointAttributesRequest withAttributes(Map<String, String> attributes) {
        mAttributes = attributes;
        return this;
    }

    public String getEndpointArn() {
        return mEndpointArn;
    }

    public Map<String, String> getAttributes() {
        return mAttributes;
    }
}
