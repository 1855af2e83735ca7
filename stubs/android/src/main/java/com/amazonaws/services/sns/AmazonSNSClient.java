/*
 * Stand-in for com.amazonaws.services.sns.AmazonSNSClient of the notification service SDK under
 * com.amazonaws.services.sns, which no registry serves. No service can be reached, so the client
 * answers on the device from a registry kept in memory for the process: an endpoint's ARN is made
 * from its application ARN and push token (the same token always gets the same ARN), topics and
 * subscriptions get ARNs made from their names. An ARN the registry does not hold is answered the
 * way the service answers an unknown one, with a NotFound AmazonServiceException.
 */
package com.amazonaws.services.sns;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.amazonaws.services.sns.model.CreateTopicRequest;
import com.amazonaws.services.sns.model.CreateTopicResult;
import com.amazonaws.services.sns.model.GetEndpointAttributesRequest;
import com.amazonaws.services.sns.model.GetEndpointAttributesResult;
import com.amazonaws.services.sns.model.InvalidParameterException;
import com.amazonaws.services.sns.model.SetEndpointAttributesRequest;
import com.amazonaws.services.sns.model.SubscribeRequest;
import com.amazonaws.services.sns.model.SubscribeResult;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AmazonSNSClient {

    private static final String TOPIC_ARN_PREFIX = "arn:aws:sns:local:000000000000:";

    private static final Map<String, Map<String, String>> sEndpoints = new HashMap<>();

    private static final Set<String> sTopics = new HashSet<>();

    /**
     * The credentials would sign requests to the service; none are sent, so they are unused.
     */
    public AmazonSNSClient(AWSCredentialsProvider credentialsProvider) {
    }

    /**
     * A new endpoint starts enabled with the given token; asking again for the same token
     * returns the same endpoint.
     */
    public CreatePlatformEndpointResult createPlatformEndpoint(
            CreatePlatformEndpointRequest request) {
        String appArn = request.getPlatformApplicationArn();
        String token = request.getToken();
        if (isEmpty(appArn) || isEmpty(token)) {
            throw new InvalidParameterException(
                    "Invalid parameter: PlatformApplicationArn and Token are required");
        }
        String endpointArn = appArn.replaceFirst(":app/", ":endpoint/") + "/" + nameId(token);
        synchronized (sEndpoints) {
            if (!sEndpoints.containsKey(endpointArn)) {
                Map<String, String> attributes = new HashMap<>();
                attributes.put("Token", token);
                attributes.put("Enabled", "true");
                sEndpoints.put(endpointArn, attributes);
            }
        }
        return new CreatePlatformEndpointResult(endpointArn);
    }

    public GetEndpointAttributesResult getEndpointAttributes(
            GetEndpointAttributesRequest request) {
        synchronized (sEndpoints) {
            return new GetEndpointAttributesResult(
                    new HashMap<>(endpoint(request.getEndpointArn())));
        }
    }

    public void setEndpointAttributes(SetEndpointAttributesRequest request) {
        synchronized (sEndpoints) {
            endpoint(request.getEndpointArn()).putAll(request.getAttributes());
        }
    }

    /**
     * Creating a topic that exists returns the same topic.
     */
    public CreateTopicResult createTopic(CreateTopicRequest request) {
        if (isEmpty(request.getName())) {
            throw new InvalidParameterException("Invalid parameter: Name is required");
        }
        String topicArn = TOPIC_ARN_PREFIX + request.getName();
        synchronized (sTopics) {
            sTopics.add(topicArn);
        }
        return new CreateTopicResult(topicArn);
    }

    public SubscribeResult subscribe(SubscribeRequest request) {
        synchronized (sTopics) {
            if (!sTopics.contains(request.getTopicArn())) {
                throw notFound("Topic does not exist");
            }
        }
        return new SubscribeResult(request.getTopicArn() + ":"
                + nameId(request.getProtocol() + "/" + request.getEndpoint()));
    }

    private static Map<String, String> endpoint(String endpointArn) {
        Map<String, String> attributes = sEndpoints.get(endpointArn);
        if (attributes == null) {
            throw notFound("Endpoint does not exist");
        }
        return attributes;
    }

    private static AmazonServiceException notFound(String message) {
        AmazonServiceException e = new AmazonServiceException(message);
        e.setErrorCode("NotFound");
        e.setStatusCode(404);
        e.setServiceName("AmazonSNS");
        return e;
    }

    private static String nameId(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(Charset.forName("UTF-8"))).toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
