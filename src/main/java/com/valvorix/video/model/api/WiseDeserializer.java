/*
 * Unwraps server JSON before Gson binds it to the requested type. An array is used as is, an
 * object is used whole for non-list targets, and for list targets the value under the first
 * matching key is taken.
 */
package com.valvorix.video.model.api;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import timber.log.Timber;

public class WiseDeserializer<T> implements JsonDeserializer<T> {

    private static final String[] KEYS =
            new String[]{"video", "follow", "fans", "history", "favorite", "profile", "member"};

    @Override
    public T deserialize(JsonElement je, Type type, JsonDeserializationContext jdc)
            throws JsonParseException {

        Timber.d("type of T " + type.toString());

        JsonElement content = null;
        if (je.isJsonArray()) {
            content = je.getAsJsonArray();
        } else if (je.isJsonObject()) {
            JsonObject obj = je.getAsJsonObject();

            // List targets are spotted from the text of the type name; keys are tried in KEYS
            // order, so an object holding both "fans" and "video" yields the "video" value, and
            // with no match content stays null and null is returned.
            if (type.toString().contains("List<")) {
                for (String key : KEYS) {
                    JsonElement ele = obj.get(key);
                    if (ele != null) {
                        content = ele;
                        break;
                    }
                }
            } else {
                content = obj;
            }
        }
        // A fresh Gson with no registered adapters binds the value, so this deserializer is not
        // entered again for it.
        return new Gson().fromJson(content, type);
    }
}
