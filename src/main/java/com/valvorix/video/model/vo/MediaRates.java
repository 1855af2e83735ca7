/*
 * Playback data parsed by Gson: a direct playable url, a list of alternative rates, a ticket, a
 * length, a version and response header lines. getFirstPlayableUrl prefers the direct url and
 * falls back to the decoded uri of the first non-null rate. Cookies are taken from header lines by
 * one static helper that both the whole response and each Rate call.
 */
package com.valvorix.video.model.vo;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.ModelUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.List;

import timber.log.Timber;

public class MediaRates {
    @SerializedName("rates") private List<Rate> mRates;
    @SerializedName("url") private String mPlayableUrl;
    @SerializedName("ticket") private String mTicket;
    @SerializedName("length") private String mLength;
    @SerializedName("header") private List<String> headers;
    private String ver;

    /**
     * Scans the lines in order and, from the first line that starts with Cookie, returns the text
     * between the first and second colon. For "Cookie: a=1:b" it returns " a=1", keeping the
     * leading space. A null or empty list, a list with no such line, or a Cookie line with no
     * colon gives "". A null line in the list throws.
     */
    private static String getCookieFromHeaders(List<String> headers) {
        Timber.d("headers %s", headers);
        if (null == headers || headers.isEmpty()) {
            return "";
        }
        for (String header : headers) {
            if (header.startsWith("Cookie")) {
                String[] cookies = header.split(":");
                return null != cookies && cookies.length > 1 ? cookies[1] : "";
            }
        }
        return "";
    }

    /**
     * Returns the first cookie in all headers
     *
     * @return cookie value string
     */
    public String getCookie() {
        return getCookieFromHeaders(headers);
    }

    public List<String> getHeaders() {
        return headers;
    }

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
     * An empty direct url falls through to the rates just as a null one does. Only the first
     * non-null rate is tried, and its uri may itself be empty, so the result can be "" even when
     * later rates have uris.
     */
    public String getFirstPlayableUrl() {
        if (!TextUtils.isEmpty(mPlayableUrl)) {
            return mPlayableUrl;
        }
        if (mRates == null || mRates.isEmpty()) {
            return "";
        }
        for (Rate rate : mRates) {
            if (null != rate) {
                return rate.getUri();
            }
        }
        return "";
    }

    /**
     * One alternative stream: name, uri, size and rate kept as the strings from the JSON, plus its
     * own header lines.
     */
    public static class Rate {
        @SerializedName("name") private String mName;
        @SerializedName("uri") private String mUri;
        @SerializedName("size") private String mSize;
        @SerializedName("rate") private String mRate;
        @SerializedName("header") private List<String> headers;

        /**
         * A new Gson is made on each call; Gson returns null for empty input.
         */
        public static Rate objectFromData(String str) {
            return new Gson().fromJson(str, Rate.class);
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        /**
         * Returns "" for a null or empty uri. The decoded value, with '+' turned into a space, is
         * returned; mUri keeps the original value.
         */
        public String getUri() {
            if (TextUtils.isEmpty(mUri)) {
                return "";
            }
            String uri;
            try {
                // A malformed percent sequence makes decode throw IllegalArgumentException, which
                // the catch below does not handle.
                uri = URLDecoder.decode(mUri, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // The fallback returns the undecoded uri, read again using the platform default
                // charset.
                uri = new String(mUri.getBytes(), Charset.defaultCharset());
            }
            return uri;
        }

        public void setUri(String uri) {
            mUri = uri;
        }

        public long getSize() {
            // ModelUtils does the parsing, so its handling of null or bad text decides the result.
            return ModelUtils.parseStringToLong(mSize);
        }

        public void setSize(long size) {
            // Stored as decimal text: 2048 becomes "2048", which getSize parses back.
            mSize = String.valueOf(size);
        }

        public int getRate() {
            return ModelUtils.parseStringToInt(mRate);
        }

        public void setRate(int rate) {
            mRate = String.valueOf(rate);
        }

        /**
         * Returns the first cookie in all headers
         *
         * @return cookie value string
         */
        public String getCookie() {
            return MediaRates.getCookieFromHeaders(headers);
        }

        public List<String> getHeaders() {
            return headers;
        }

        @Override
        public String toString() {
            // Shows the raw mUri, not the decoded form that getUri returns.
            return "Rate{" +
                    "mName='" + mName + '\'' +
                    ", mUri='" + mUri + '\'' +
                    ", mSize=" + mSize +
                    ", mRate=" + mRate +
                    ", headers=" + headers +
                    '}';
        }
    }
}
