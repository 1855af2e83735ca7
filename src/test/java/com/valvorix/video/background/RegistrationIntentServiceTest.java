/*
 * Runs the push registration the way app start queues it and checks what reaches the test backend:
 * the endpoint ARN kept in preferences is the value the session stores. A second run with an
 * endpoint already saved must keep that endpoint and give it the current push token.
 */
package com.valvorix.video.background;

import android.app.Application;
import android.content.Intent;

import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.GetEndpointAttributesRequest;
import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.SignedIn;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationIntentServiceTest {

    @Test
    public void appStartSendsTheEndpointOfThePushTokenAndKeepsAStoredEndpoint() {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.newUser();
        String userToken = UserRepository.getUserToken(app);
        Intent started;
        // Skips other queued services until the one app start sent for registration; it relies on
        // that intent being in the queue.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started.getComponent() == null
                || !RegistrationIntentService.class.getName().equals(started.getComponent().getClassName()));

        // The recorded intent is replayed as a real start, with start ids 1 and 2 for the two
        // runs.
        Robolectric.buildService(RegistrationIntentService.class, started).create().startCommand(0, 1);
        Idle.until("endpoint sent", () -> Stored.pushToken(userToken) != null);
        String arn = PreferenceUtils.getString(app, app.getString(R.string.pref_key_aws_arn));
        assertNotNull(arn);
        assertEquals(arn, Stored.pushToken(userToken));

        // An endpoint stored before (made for an older push token) is kept and given the new token.
        AmazonSNSClient sns = new AmazonSNSClient(null);
        // Creates an endpoint for a different token and saves it as if an earlier run had stored
        // it.
        String stored = sns.createPlatformEndpoint(new CreatePlatformEndpointRequest()
                .withPlatformApplicationArn(app.getString(R.string.amazon_arn)).withToken("older-token"))
                .getEndpointArn();
        PreferenceUtils.saveString(app, app.getString(R.string.pref_key_aws_arn), stored);
        Robolectric.buildService(RegistrationIntentService.class, started).create().startCommand(0, 2);
        Idle.until("stored endpoint sent", () -> stored.equals(Stored.pushToken(userToken)));
        assertEquals(stored, PreferenceUtils.getString(app, app.getString(R.string.pref_key_aws_arn)));
        String token = sns.getEndpointAttributes(new GetEndpointAttributesRequest().withEndpointArn(stored))
                .getAttributes().get("Token");
        // Creating an endpoint for the stored endpoint's token returns the first ARN only if that
        // token is the one the first endpoint holds, so this shows the stored endpoint was given
        // the current token.
        assertEquals(arn, sns.createPlatformEndpoint(new CreatePlatformEndpointRequest()
                .withPlatformApplicationArn(app.getString(R.string.amazon_arn)).withToken(token)).getEndpointArn());
    }
}
