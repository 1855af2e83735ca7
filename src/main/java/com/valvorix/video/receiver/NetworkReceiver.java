package com.valvorix.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldevex.me.commons.util.NetworkUtil;

/**
 * Every broadcast received triggers a connectivity check; the intent is not read.
 */
public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkUtil.checkNetworkConnectivity(context);
    }
}
