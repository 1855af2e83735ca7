/*
 * Gson deserializer that unwraps a payload. For a JSON object it parses the value under the first
 * of KEYS that is present; if no key is present it parses the whole object, unless the target type
 * is a List. A JSON array is parsed as it is.
 */
package com.valvorix.video.api;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.valvorix.video.util.LogUtils;

import java.lang.reflect.Type;

/**
 * Customize the deserializer to unwrap the payload stored under one of the known keys.
 */
public class WiseDeserializer<T> implements JsonDeserializer<T> {

    /**
     * The order decides ties: an object holding both "video" and "profile" yields the "video"
     * value.
     */
    private static final String[] KEYS = { "video", "follow", "fans", "history", "favorite", "profile", "member" };

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        LogUtils.LOGD(getClass().getSimpleName(), "type of T " + typeOfT.toString());

        JsonElement data = null;
        if (json.isJsonArray()) {
            data = json.getAsJsonArray();
        } else if (json.isJsonObject()) {
            JsonObject jsonObject = json.getAsJsonObject();
            for (String key : KEYS) {
                data = jsonObject.get(key);
                if (data != null) {
                    break;
                }
            }
            // The check reads the type's string form. For a List target with no known key, data
            // stays null, and Gson then returns null; primitive and null JSON also end up as null.
            if (data == null && !typeOfT.toString().contains("List<")) {
                data = jsonObject;
            }
        }

        // A new Gson has no adapter registered, so nested values follow default Gson rules and
        // this deserializer is not called again.
        return new Gson().fromJson(data, typeOfT);
    }
}
