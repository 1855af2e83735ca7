/*
 * Stand-in for com.amazonaws.services.sns.model.GetEndpointAttributesResult of the notification
 * service SDK under com.amazonaws.services.sns, which no registry serves.
 */
package com.amazonaws.services.sns.model;

import java.util.Map;

public class GetEndpointAttributesResult {

    private final Map<String, String> mAttributes;

    public GetEndpointAttributesResult(Map<String, String> attributes) {
        mAttributes = attributes;
    }

    public Map<String, String> getAttributes() {
        return mAttributes;
    }
}
