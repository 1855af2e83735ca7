/*
 * Stand-in for com.google.android.gms.iid.InstanceID of the instance-id SDK under
 * com.google.android.gms, which no registry serves. The instance id is made on the device the first
 * time it is asked for and kept in private SharedPreferences, so it is stable per install; a token
 * is made from it and the sender and scope it is for, so the same request always gets the same
 * token.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.nio.charset.Charset;
import java.util.UUID;

public class InstanceID {

    private static final String PREFS_NAME = "instance_id";

    private static final String KEY_ID = "id";

    private static InstanceID sInstance;

    private final String mId;

    private InstanceID(String id) {
        mId = id;
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (sInstance == null) {
            SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String id = prefs.getString(KEY_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_ID, id).commit();
            }
            sInstance = new InstanceID(id);
        }
        return sInstance;
    }

    /**
     * The extras would tune the request; nothing is requested, so they are unused.
     */
    public String getToken(String authorizedEntity, String scope, Bundle extras) {
        String key = mId + "/" + authorizedEntity + "/" + scope;
        return mId + ":" + UUID.nameUUIDFromBytes(key.getBytes(Charset.forName("UTF-8")))
                .toString().replace("-", "");
    }
}
