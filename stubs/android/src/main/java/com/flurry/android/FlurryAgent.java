/*
 * Stand-in for com.flurry.android.FlurryAgent of the ad and analytics SDK under com.flurry, which
 * no registry serves. It records nothing: build() only starts a local session, logs it when logging
 * is on, and tells the listener on the main looper.
 */
package com.flurry.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    public static class Builder {

        private boolean mLogEnabled;

        private int mLogLevel = Log.WARN;

        private FlurryAgentListener mListener;

        public Builder withLogEnabled(boolean enabled) {
            mLogEnabled = enabled;
            return this;
        }

        /**
         * Nothing is reported anywhere, so captured crashes would go nowhere; the flag is unused.
         */
        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        /**
         * Sessions are not timed, so the value is unused.
         */
        public Builder withContinueSessionMillis(long millis) {
            return this;
        }

        public Builder withLogLevel(int level) {
            mLogLevel = level;
            return this;
        }

        public Builder withListener(FlurryAgentListener listener) {
            mListener = listener;
            return this;
        }

        public void build(Context context, String apiKey) {
            if (mLogEnabled) {
                Log.println(mLogLevel, TAG, "session started for key " + apiKey);
            }
            final FlurryAgentListener listener = mListener;
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSessionStarted();
                    }
                });
            }
        }
    }
}
