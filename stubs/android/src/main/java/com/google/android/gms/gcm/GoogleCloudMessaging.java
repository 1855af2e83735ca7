/*
 * Stand-in for com.google.android.gms.gcm.GoogleCloudMessaging of the push SDK under
 * com.google.android.gms, which no registry serves: only the scope of push tokens is asked of it.
 */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";

    private GoogleCloudMessaging() {
    }
}
