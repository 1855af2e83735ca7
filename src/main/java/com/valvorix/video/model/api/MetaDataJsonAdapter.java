/*
 * Reads a video's metadata from JSON with Gson's streaming reader, accepting either an object of
 * string fields or a bare boolean. It returns null for a boolean or for any value that is not an
 * object, and otherwise a Metadata filled from the known keys. On a parse failure it skips the
 * rest of the value, so the reader is left after it and parsing of the enclosing JSON can go on.
 */
package com.valvorix.video.model.api;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.valvorix.video.model.vo.RemoteVideo;

import java.io.IOException;
import java.util.ArrayList;

public class MetaDataJsonAdapter extends TypeAdapter<RemoteVideo.Metadata>
{
    @Override
    public void write(JsonWriter out, RemoteVideo.Metadata value) throws IOException
    {
        out.beginObject();
    }

    @Override
    public RemoteVideo.Metadata read(JsonReader in) throws IOException {

        RemoteVideo.Metadata metadata = null;

        JsonToken token = in.peek();
        // A boolean value carries no metadata, so it is consumed and null is returned.
        if (token.equals(JsonToken.BOOLEAN)) {
            in.skipValue();
        } else {
            // depth counts the containers opened so far (0 none, 1 the object, 2 the title array),
            // so the catch block knows how many to close.
            int depth = 0;
            try {
                in.beginObject();
                depth = 1;
                // Created only after beginObject succeeds, so a non-object value yields null,
                // while a failure partway returns the fields read up to that point.
                metadata = new RemoteVideo.Metadata();
                while (in.hasNext()) {
                    // Each known key must hold a string; nextString also accepts a number, but a
                    // null, object or array value throws and sends control to the recovery below,
                    // leaving later fields unset.
                    switch (in.nextName()) {
                        case "episode":
                            metadata.episode = in.nextString();
                            break;
                        case "summary":
                            metadata.summary = in.nextString();
                            break;
                        case "genre":
                            in.skipValue();
                            break;
                        case "duration":
                            metadata.duration = in.nextString();
                            break;
                        case "rating":
                            metadata.rating = in.nextString();
                            break;
                        case "director":
                            metadata.director = in.nextString();
                            break;
                        case "cast":
                            metadata.cast = in.nextString();
                            break;
                        case "region":
                            metadata.region = in.nextString();
                            break;
                        case "releasedate":
                            metadata.releaseDate = in.nextString();
                            break;
                        case "language":
                            metadata.language = in.nextString();
                            break;
                        case "playcount":
                            metadata.playCount = in.nextString();
                            break;
                        // title is the only list and every element must be a string, e.g.
                        // ["A","B"] gives a two-item list.
                        case "title":
                            in.beginArray();
                            depth = 2;
                            metadata.title = new ArrayList<String>();
                            while (in.hasNext()) {
                                metadata.title.add(in.nextString());
                            }
                            in.endArray();
                            depth = 1;
                            break;
                        // Unknown keys are skipped whole, whatever type their value has.
                        default:
                            in.skipValue();
                            break;
                    }
                }
                in.endObject();
                depth = 0;
            } catch (Exception e) {
                e.printStackTrace();
                // Skip what is left of this value so the reader is positioned after it.
                if (depth == 0) {
                    in.skipValue();
                }
                // Drains and closes each open container, innermost first; e.g. a failure inside
                // title (depth 2) skips the remaining elements and ends the array, then finishes
                // and closes the object.
                for (; depth > 0; depth--) {
                    while (in.hasNext()) {
                        in.skipValue();
                    }
                    if (depth == 2) {
                        in.endArray();
                    } else {
                        in.endObject();
                    }
                }
            }
        }

        return metadata;
    }
}
