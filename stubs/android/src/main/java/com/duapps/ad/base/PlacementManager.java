/*
 * Stand-in for com.duapps.ad.base.PlacementManager of the ad SDK under com.duapps, which no
 * registry serves: the placement ids named in the configuration given to DuAdNetwork.init, in the
 * order they appear.
 */
package com.duapps.ad.base;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlacementManager {

    private static PlacementManager sInstance;

    private final List<Integer> mPlacementIds = new ArrayList<>();

    private PlacementManager() {
    }

    public static synchronized PlacementManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PlacementManager();
        }
        return sInstance;
    }

    /**
     * Replaces the ids with the numeric "pid" values found at any depth of the JSON. Text that is
     * not JSON leaves the list empty.
     */
    synchronized void setConfig(String configJson) {
        mPlacementIds.clear();
        if (TextUtils.isEmpty(configJson)) {
            return;
        }
        try {
            collect(new JSONTokener(configJson).nextValue());
        } catch (JSONException e) {
            Logger.d("PlacementManager", "config is not JSON: " + e.getMessage());
        }
    }

    private void collect(Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object child = object.opt(key);
                if ("pid".equals(key)) {
                    try {
                        mPlacementIds.add(Integer.parseInt(String.valueOf(child).trim()));
                    } catch (NumberFormatException ignored) {
                    }
                } else {
                    collect(child);
                }
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                collect(array.opt(i));
            }
        }
    }

    public synchronized List<Integer> getPlacementIds() {
        return new ArrayList<>(mPlacementIds);
    }
}
