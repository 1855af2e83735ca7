/*
 * Stand-in for com.twitter.sdk.android.tweetcomposer.TweetComposer of the sign-in SDK under
 * com.twitter, which no registry serves. The post is handed to whatever app the user picks to share
 * plain text, with the URL as the text.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;

import java.net.URL;

public class TweetComposer {

    private TweetComposer() {
    }

    public static class Builder {

        private URL mUrl;

        public Builder(Context context) {
        }

        public Builder url(URL url) {
            mUrl = url;
            return this;
        }

        public Intent createIntent() {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            if (mUrl != null) {
                send.putExtra(Intent.EXTRA_TEXT, mUrl.toString());
            }
            return Intent.createChooser(send, null);
        }
    }
}
