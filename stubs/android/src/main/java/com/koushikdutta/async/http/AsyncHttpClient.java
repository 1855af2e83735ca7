// Stand-in for AndroidAsync's AsyncHttpClient (com.koushikdutta.async.http), which no registry
// serves: opens websockets. The connection and handshake run on a new thread, and the callback
// gets the open socket or the error from that thread.
package com.koushikdutta.async.http;

import android.net.Uri;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.SecureRandom;

import javax.net.ssl.SSLSocketFactory;

public class AsyncHttpClient {

    private static final int CONNECT_TIMEOUT_MS = 10000;

    private static AsyncHttpClient sDefaultInstance;

    public interface WebSocketConnectCallback {
        void onCompleted(Exception ex, WebSocket webSocket);
    }

    public static synchronized AsyncHttpClient getDefaultInstance() {
        if (sDefaultInstance == null) {
            sDefaultInstance = new AsyncHttpClient();
        }
        return sDefaultInstance;
    }

    /**
     * uri may be http, https, ws or wss; protocol, if not null, is asked for in the handshake.
     */
    public void websocket(final String uri, final String protocol, final WebSocketConnectCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WebSocket webSocket;
                try {
                    webSocket = connect(Uri.parse(uri), protocol);
                } catch (IOException | RuntimeException e) {
                    callback.onCompleted(e, null);
                    return;
                }
                callback.onCompleted(null, webSocket);
            }
        }, "websocket-connect").start();
    }

    private static WebSocket connect(Uri uri, String protocol) throws IOException {
        String scheme = uri.getScheme() == null ? "http" : uri.getScheme().toLowerCase();
        boolean secure = scheme.equals("https") || scheme.equals("wss");
        String host = uri.getHost();
        int port = uri.getPort() != -1 ? uri.getPort() : secure ? 443 : 80;
        Socket socket = secure ? SSLSocketFactory.getDefault().createSocket() : new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            byte[] nonce = new byte[16];
            new SecureRandom().nextBytes(nonce);
            String key = Base64.encodeToString(nonce, Base64.NO_WRAP);
            String path = uri.getEncodedPath() == null || uri.getEncodedPath().isEmpty() ? "/" : uri.getEncodedPath();
            if (uri.getEncodedQuery() != null) {
                path += "?" + uri.getEncodedQuery();
            }
            StringBuilder request = new StringBuilder();
            request.append("GET ").append(path).append(" HTTP/1.1\r\n")
                    .append("Host: ").append(host).append(':').append(port).append("\r\n")
                    .append("Upgrade: websocket\r\n")
                    .append("Connection: Upgrade\r\n")
                    .append("Sec-WebSocket-Key: ").append(key).append("\r\n")
                    .append("Sec-WebSocket-Version: 13\r\n");
            if (protocol != null) {
                request.append("Sec-WebSocket-Protocol: ").append(protocol).append("\r\n");
            }
            request.append("\r\n");
            OutputStream out = socket.getOutputStream();
            out.write(request.toString().getBytes("ISO-8859-1"));
            out.flush();

            InputStream in = new BufferedInputStream(socket.getInputStream());
            String status = WebSocketImpl.readLine(in);
            if (status == null || !status.matches("HTTP/1\\.\\d 101.*")) {
                throw new IOException("Websocket handshake refused: " + status);
            }
            String accept = null;
            for (String line = WebSocketImpl.readLine(in); line != null && !line.isEmpty();
                    line = WebSocketImpl.readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Accept")) {
                    accept = line.substring(colon + 1).trim();
                }
            }
            if (!WebSocketImpl.acceptKey(key).equals(accept)) {
                throw new IOException("Websocket handshake: wrong Sec-WebSocket-Accept");
            }
            return new WebSocketImpl(socket, in, true);
        } catch (IOException | RuntimeException e) {
            socket.close();
            throw e;
        }
    }
}
