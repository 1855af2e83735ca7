package com.valvorix.video.uimodule.hybrid;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Reads what the backend stand-in now holds, to check what the app sent it. */
public final class Backend {
    private Backend() {
    }

    /** GET of a path with its query, e.g. "api/public/profile?mid=100001&usertoken=...". */
    public static JsonObject get(String pathAndQuery) {
        try (Reader in = new InputStreamReader(
                new URL(System.getProperty("valvorix.backend") + pathAndQuery).openStream(),
                StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(pathAndQuery, e);
        }
    }
}
