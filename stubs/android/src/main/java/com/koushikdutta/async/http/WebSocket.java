// Stand-in for AndroidAsync's WebSocket (com.koushikdutta.async.http), which no registry serves: an
// open websocket that sends and receives text messages.
package com.koushikdutta.async.http;

import com.koushikdutta.async.callback.CompletedCallback;

public interface WebSocket {

    interface StringCallback {
        /**
         * Called on the socket's reader thread for each text message.
         */
        void onStringAvailable(String s);
    }

    void send(String string);

    /**
     * Messages that arrived before a callback was set are delivered to it at once.
     */
    void setStringCallback(StringCallback callback);

    /**
     * Called once when the socket closes, from either side or by an error.
     */
    void setClosedCallback(CompletedCallback callback);

    boolean isOpen();

    void close();
}
