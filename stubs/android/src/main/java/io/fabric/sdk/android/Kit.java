/*
 * Stand-in for io.fabric.sdk.android.Kit of the kit loader under io.fabric, which no registry
 * serves: a part started by Fabric.with, which then gives it the application context.
 */
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {

    private Context mContext;

    void attach(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
