/*
 * Gson model of a media item's playable rates: a version, a length and a ticket string, plus a
 * list of Rate entries that each carry a name, URI, size and rate. Rate.getUri URL-decodes the
 * stored URI on every call and leaves the field unchanged.
 */
package com.valvorix.video.vo;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.List;

public class MediaRates {

    private String ver;

    @SerializedName("length")
    private String mLength;

    @SerializedName("ticket")
    private String mTicket;

    @SerializedName("rates")
    private List<Rate> mRates;

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getTicket() {
        return mTicket;
    }

    public void setTicket(String ticket) {
        mTicket = ticket;
    }

    public String getLength() {
        return mLength;
    }

    public void setLength(String length) {
        mLength = length;
    }

    public List<Rate> getRates() {
        return mRates;
    }

    public void setRates(List<Rate> rates) {
        mRates = rates;
    }

    /**
     * One entry of the rates array; Gson fills it from the name, uri, size and rate keys, or
     * objectFromData parses a single entry from a JSON string.
     */
    public static class Rate {

        @SerializedName("name")
        private String mName;

        @SerializedName("uri")
        private String mUri;

        @SerializedName("size")
        private long mSize;

        @SerializedName("rate")
        private int mRate;

        /**
         * Creates a new Gson per call; the string must be one JSON object shaped like a rate
         * entry.
         */
        public static Rate objectFromData(String str) {
            return new Gson().fromJson(str, Rate.class);
        }


        public String getName() {
            return mName;
        }

        public void setName(String name) {
            this.mName = name;
        }

        /**
         * Null or empty gives "". Otherwise the decoded value is returned and mUri keeps the
         * original, so every call gives the same: "a%2520b" gives "a%20b". URLDecoder also turns
         * '+' into a space.
         */
        public String getUri() {
            if (TextUtils.isEmpty(mUri)) {
                return "";
            }
            String uri;
            try {
                uri = URLDecoder.decode(mUri, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // UTF-8 is supported on every Java platform, so this branch is not expected; it
                // returns the raw text rebuilt with the default charset, still undecoded.
                uri = new String(mUri.getBytes(), Charset.defaultCharset());
            }
            return uri;
        }

        public void setUri(String uri) {
            this.mUri = uri;
        }

        public long getSize() {
            return mSize;
        }

        /**
         * The int argument widens to the long field, so sizes above Integer.MAX_VALUE can come
         * only from JSON.
         */
        public void setSize(int size) {
            this.mSize = size;
        }

        public int getRate() {
            return mRate;
        }

        public void setRate(int rate) {
            this.mRate = rate;
        }

        @Override
        public String toString() {
            return "Metadata{" +
                    "mName='" + mName + '\'' +
                    ", mUri='" + mUri + '\'' +
                    ", mSize=" + mSize +
                    ", mRate=" + mRate +
                    '}';
        }
    }

}
