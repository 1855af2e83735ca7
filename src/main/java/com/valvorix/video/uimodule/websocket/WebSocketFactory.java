/*
 * Keeps one process-wide WebSocket in a static field so a connecting screen can hand it to
 * ChatActivity; storing null clears it.
 */
package com.valvorix.video.uimodule.websocket;

import com.koushikdutta.async.http.WebSocket;

public class WebSocketFactory {
    private static WebSocket webSocket;

    public static void setWebSocket(WebSocket mWebSocket) {
        webSocket = mWebSocket;
    }

    public static WebSocket getWebSocket() {
        return webSocket;
    }

}
