package com.valvorix.video;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a device gives the app that Robolectric leaves out: an ANDROID_ID, and the sticky
 * connectivity broadcast that the app's NetworkReceiver gets when it registers.
 */
public final class Device {
    private Device() {
    }

    public static void online() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID,
                "a1b2c3d4e5f60718");
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
