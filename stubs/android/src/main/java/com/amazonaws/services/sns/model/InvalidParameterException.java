/*
 * Stand-in for com.amazonaws.services.sns.model.InvalidParameterException of the notification
 * service SDK under com.amazonaws.services.sns, which no registry serves: a request the service
 * refuses for a bad parameter.
 */
package com.amazonaws.services.sns.model;

import com.amazonaws.AmazonServiceException;

public class InvalidParameterException extends AmazonServiceException {

    public InvalidParameterException(String message) {
        super(message);
        setErrorCode("InvalidParameter");
        setStatusCode(400);
    }
}
