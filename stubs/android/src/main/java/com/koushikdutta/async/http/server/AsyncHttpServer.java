// Stand-in for AndroidAsync's AsyncHttpServer (com.koushikdutta.async.http.server), which no
// registry serves: a server that accepts websockets. Each connection on the listening port is read
// as an HTTP request; an upgrade to a path registered with websocket() gets the handshake reply and
// is handed to that path's callback (on the connection's thread); anything else gets 404.
package com.koushikdutta.async.http.server;

import com.koushikdutta.async.http.WebSocket;
import com.koushikdutta.async.http.WebSocketImpl;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import timber.log.Timber;

public class AsyncHttpServer {

    public interface WebSocketRequestCallback {
        void onConnected(WebSocket webSocket, AsyncHttpServerRequest request);
    }

    private final Map<Pattern, WebSocketRequestCallback> mWebSockets =
            Collections.synchronizedMap(new LinkedHashMap<Pattern, WebSocketRequestCallback>());
    private volatile ServerSocket mServerSocket;

    /**
     * regex must match the whole request path.
     */
    public void websocket(String regex, WebSocketRequestCallback callback) {
        mWebSockets.put(Pattern.compile(regex), callback);
    }

    /**
     * Listens on every interface of the device; a failure to bind is logged.
     */
    public void listen(int port) {
        final ServerSocket serverSocket;
        try {
            serverSocket = new ServerSocket(port);
        } catch (IOException e) {
            Timber.e(e, "cannot listen on port %d", port);
            return;
        }
        mServerSocket = serverSocket;
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        // Each accepted connection gets its own thread, and handle() runs the
                        // websocket callback on it, so callbacks for different connections can run
                        // at the same time. AndroidAsync instead serves every socket from its
                        // single AsyncServer event thread, so its callbacks never overlap.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                handle(socket);
                            }
                        }, "http-server-connection").start();
                    } catch (IOException e) {
                        if (!serverSocket.isClosed()) {
                            Timber.w(e, "accept failed");
                        }
                    }
                }
            }
        }, "http-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Closes the listening socket, which frees the port; connections already handed on stay open.
     */
    public void stop() {
        ServerSocket serverSocket = mServerSocket;
        mServerSocket = null;
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                Timber.w(e, "close failed");
            }
        }
    }

    private void handle(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String requestLine = WebSocketImpl.readLine(in);
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            final Map<String, String> headers = new HashMap<>();
            for (String line = WebSocketImpl.readLine(in); line != null && !line.isEmpty();
                    line = WebSocketImpl.readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
                }
            }
            OutputStream out = socket.getOutputStream();
            WebSocketRequestCallback callback = parts.length >= 2 ? findCallback(parts[1]) : null;
            String key = headers.get("sec-websocket-key");
            String upgrade = headers.get("upgrade");
            if (callback == null || key == null || upgrade == null || !upgrade.equalsIgnoreCase("websocket")) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("ISO-8859-1"));
                out.flush();
                socket.close();
                return;
            }
            StringBuilder reply = new StringBuilder("HTTP/1.1 101 Switching Protocols\r\n")
                    .append("Upgrade: websocket\r\n")
                    .append("Connection: Upgrade\r\n")
                    .append("Sec-WebSocket-Accept: ").append(WebSocketImpl.acceptKey(key)).append("\r\n");
            String protocol = headers.get("sec-websocket-protocol");
            if (protocol != null) {
                reply.append("Sec-WebSocket-Protocol: ").append(protocol.split(",")[0].trim()).append("\r\n");
            }
            reply.append("\r\n");
            out.write(reply.toString().getBytes("ISO-8859-1"));
            out.flush();

            final String path = parts[1];
            callback.onConnected(new WebSocketImpl(socket, in, false), new AsyncHttpServerRequest() {
                @Override
                public String getPath() {
                    return path;
                }

                @Override
                public Map<String, String> getHeaders() {
                    return headers;
                }
            });
        } catch (IOException e) {
            Timber.w(e, "request failed");
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private WebSocketRequestCallback findCallback(String target) {
        int query = target.indexOf('?');
        String path = query < 0 ? target : target.substring(0, query);
        synchronized (mWebSockets) {
            for (Map.Entry<Pattern, WebSocketRequestCallback> entry : mWebSockets.entrySet()) {
                if (entry.getKey().matcher(path).matches()) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }
}
