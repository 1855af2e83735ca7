/*
 * Stand-in for com.google.android.gms.gcm.GcmListenerService of the push SDK under
 * com.google.android.gms, which no registry serves. No push service can reach the device, but an
 * Intent started at this service is taken as a message: its extras are the data and its "from"
 * extra the sender. Messages are handed to onMessageReceived one at a time on a worker thread,
 * since handling may block.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GcmListenerService extends Service {

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (intent != null) {
                        Bundle data = intent.getExtras();
                        onMessageReceived(intent.getStringExtra("from"),
                                data != null ? data : new Bundle());
                    }
                } finally {
                    stopSelf(startId);
                }
            }
        });
        return START_NOT_STICKY;
    }

    /**
     * Called on the worker thread for each message; subclasses handle it.
     */
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        mExecutor.shutdown();
        super.onDestroy();
    }
}
