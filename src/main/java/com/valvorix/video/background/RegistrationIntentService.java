/*
 * Registers the device for push messages. It obtains a GCM token, maps it to an Amazon SNS
 * platform endpoint whose ARN is cached in preferences, keeps that endpoint's token current and
 * enabled, and reports the ARN to the app's API. onCreate builds the SNS client from a Cognito
 * credentials provider. onHandleIntent then runs the whole flow on the IntentService worker
 * thread, so the blocking SNS calls stay off the main thread. A newly created endpoint is also
 * subscribed to the default topic, and every endpoint creation, successful or not, passes its
 * result to the ARN store.
 */
package com.valvorix.video.background;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.AmazonSNSClient;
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
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class RegistrationIntentService extends IntentService {



    /**
     * Attribute keys of an SNS endpoint, used to compare the endpoint's stored token and enabled
     * flag against the current state.
     */
    private static final String TOKEN = "Token";
    private static final String ENABLED = "Enabled";


    private AmazonSNSClient mClient;


    public RegistrationIntentService() {
        // The name only labels the worker thread.
        super("RegistrationGCMToken");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CognitoCachingCredentialsProvider credentialsProvider = null;
        try {
            // The provider and client are built inside a catch-all, so a failure leaves mClient
            // null and every later intent is ignored.
            credentialsProvider = new CognitoCachingCredentialsProvider(
                    this,
                    getString(R.string.amazon_cognito_identity_pool_id),
                    Regions.AP_NORTHEAST_1 // Region
            );
            mClient = new AmazonSNSClient(credentialsProvider);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (mClient == null) {
            return;
        }
        // [START get_token]
        InstanceID instanceID = null;
        String token = null;
        try {
            instanceID = InstanceID.getInstance(this);
            // Fetching the token blocks and can throw; any failure leaves token null and the
            // intent ends just below.
            token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
        } catch (Exception e) {
            Timber.e("caught error", e);
        }

        if (TextUtils.isEmpty(token)) {
            return;
        }
        // [END get_token]
        // register to aws sns if needed
        boolean registrationNeeded = false;
        boolean updateEndpointAttrsNeeded = false;
        String endpointArn = retrieveArn();
        // No cached ARN means a first registration: the endpoint is created, and the new ARN is
        // subscribed to the default topic.
        if (TextUtils.isEmpty(endpointArn)) {
            endpointArn = createEndPoint(token);
            createAndSubScribeTopic(endpointArn);
        }

        Timber.d("GCM token received\n endpoint arn: " + endpointArn);

        try {
            GetEndpointAttributesRequest geaReq =
                    new GetEndpointAttributesRequest()
                            .withEndpointArn(endpointArn);

            GetEndpointAttributesResult geaRes =
                    mClient.getEndpointAttributes(geaReq);

            // An update is needed unless the endpoint holds exactly this token and has Enabled
            // equal to true, ignoring case. For example, a cached endpoint that still holds an
            // older token leads to an update. A missing attribute throws here and, like any other
            // lookup failure, falls to the catch.
            updateEndpointAttrsNeeded =
                    !(geaRes.getAttributes().get(TOKEN).equals(token)
                            &&
                            geaRes.getAttributes().get(ENABLED).equalsIgnoreCase
                                    ("true"));

        } catch (Exception e) {
            e.printStackTrace();
            // Any lookup failure, such as an endpoint that no longer exists, leads to creating a
            // new endpoint. In that case updateEndpointAttrsNeeded stays false, so no attribute
            // update follows.
            registrationNeeded = true;
        }

        if (registrationNeeded) {
            endpointArn = createEndPoint(token);
        }
        // An empty ARN here means creation failed as well, so neither the update nor the server
        // sync runs.
        if (!TextUtils.isEmpty(endpointArn)) {
            if (updateEndpointAttrsNeeded) {
                // Rewrites Token and Enabled on the existing endpoint. A failure is only logged,
                // and the ARN is still synced afterwards.
                Map<String, String> attributes = new HashMap<>();
                attributes.put("Token", token);
                attributes.put("Enabled", "true");
                SetEndpointAttributesRequest seaReq =
                        new SetEndpointAttributesRequest().withAttributes
                                (attributes)
                                .withEndpointArn(endpointArn);

                try {
                    mClient.setEndpointAttributes(seaReq);
                } catch (AmazonClientException e) {
                    e.printStackTrace();
                }
            }
            syncMessagingToken(endpointArn);
        }

    }

    private void createAndSubScribeTopic(String endpointArn) {
        // create topic first
        try {
            // SNS createTopic returns the ARN of an existing topic with the same name, so
            // repeating this does not add topics.
            CreateTopicRequest createTopicRequest = new CreateTopicRequest(getString
                    (R.string.default_sns_topic_name));
            CreateTopicResult createTopicResult = mClient.createTopic(createTopicRequest);
            String topicArn = createTopicResult.getTopicArn();

            // The application protocol subscribes a platform endpoint, so messages published to
            // the topic are pushed to this device.
            SubscribeRequest subReq = new SubscribeRequest(topicArn, "application", endpointArn);
            SubscribeResult subscribeResult = mClient.subscribe(subReq);
            Timber.d("subscribe arn " + subscribeResult.getSubscriptionArn());
        } catch (AmazonClientException e) {
            e.printStackTrace();
        }

    }

    private String retrieveArn() {
        return PreferenceUtils.getString(this, getString(R.string.pref_key_aws_arn));
    }

    /**
     * Returns the new endpoint ARN, or null on failure, and passes the value to storeEndpointArn
     * in both cases.
     */
    private String createEndPoint(String token) {
        String endpointArn = null;
        try {
            CreatePlatformEndpointRequest cpeReq =
                    new CreatePlatformEndpointRequest()
                            .withPlatformApplicationArn
                                    (getString(R.string.amazon_arn))
                            .withToken(token);

            CreatePlatformEndpointResult cpeRes =
                    mClient.createPlatformEndpoint(cpeReq);
            endpointArn = cpeRes.getEndpointArn();
            Timber.d(" register aws sns success: " + endpointArn);


        } catch (InvalidParameterException e) {
            e.printStackTrace();
            String message = e.getMessage();
            // SNS rejects a duplicate token with a message that names the existing endpoint. The
            // pattern captures that ARN from the message so the endpoint is reused instead of
            // lost.
            Pattern p =
                    Pattern
                            .compile(".*Endpoint (arn:aws:sns[^ ]+) already exists " +
                                    "with the same token.*");
            Matcher m = p.matcher(message);
            if (m.matches()) {
                endpointArn = m.group(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        storeEndpointArn(endpointArn);
        return endpointArn;

    }

    private void syncMessagingToken(String arn) {
        // The ARN is sent only when a user token is present. Because the cached ARN is kept, a
        // later run tries the sync again.
        String userToken = UserRepository.getUserToken(this);

        if (TextUtils.isEmpty(userToken) || TextUtils.isEmpty(arn)) {
            return;
        }

        WatchMeApplication application = (WatchMeApplication) getApplication();
        ApiService apiService = application.getApplicationComponent().apiService();

        // The call is asynchronous; success is only logged and failures are ignored.
        Call<ApiResponse> call = apiService.submitMessagingToken(arn);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse>
                    response) {
                if (response.body() == null || !response.isSuccessful()) {
                    return;
                }

                Timber.d("sync messaging token ");
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

            }
        });
    }


    private void storeEndpointArn(String endpointArn) {
        PreferenceUtils.saveString(this, getString(R.string.pref_key_aws_arn),
                endpointArn);

    }
}
