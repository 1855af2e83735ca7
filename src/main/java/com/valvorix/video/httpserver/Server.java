/*
 * Serves the files under one root directory over HTTP on the loopback address. start() binds PORT
 * and runs acceptLoop on a daemon thread, which hands each accepted socket to its own daemon
 * thread running serve(). serve() reads each request line and its headers and calls respond().
 * respond() maps the path through resolve(), applies any Range header and streams the bytes with
 * copy(). stop() closes the shared server socket, which ends the accept loop; start, stop and
 * isAlive synchronize on the instance because they share mServerSocket and mAcceptThread.
 */
package com.valvorix.video.httpserver;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Locale;

import timber.log.Timber;

/**
 * Small HTTP/1.1 file server on port PORT that serves the files of one directory, so the player
 * can stream a downloaded HLS playlist (.m3u8) and its segments (.ts) as it would from the web.
 * GET and HEAD only, byte ranges supported, one thread per connection. Paths that lead out of the
 * directory get 404.
 */
public class Server {

    public static final int PORT = 8081;

    private static final int SOCKET_READ_TIMEOUT_MS = 15000;
    private static final int BUFFER_SIZE = 64 * 1024;
    private static final Charset ASCII = Charset.forName("US-ASCII");

    private final File mRootDir;
    private ServerSocket mServerSocket;
    private Thread mAcceptThread;

    public Server(File rootDir) {
        mRootDir = rootDir;
    }

    /**
     * Binds the port and starts accepting connections.
     *
     * @throws IOException when the port cannot be bound, e.g. another server holds it
     */
    public synchronized void start() throws IOException {
        final ServerSocket serverSocket = new ServerSocket();
        try {
            // Lets a restart bind the port while connections of an earlier socket still linger in
            // TIME_WAIT.
            serverSocket.setReuseAddress(true);
            // Binding only the loopback address makes the server reachable from this device alone.
            serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        } catch (IOException e) {
            // Closes the unbound socket so a failed start leaks no descriptor, then rethrows to
            // the caller.
            serverSocket.close();
            throw e;
        }
        mServerSocket = serverSocket;
        // The loop gets the local socket, not the field, so it keeps checking the socket it
        // started with after stop() clears the field.
        mAcceptThread = new Thread(() -> acceptLoop(serverSocket), "LocalHttpServer");
        mAcceptThread.setDaemon(true);
        mAcceptThread.start();
    }

    /**
     * Closes the port; connections being served end with their current response.
     */
    public synchronized void stop() {
        if (mServerSocket != null) {
            try {
                // Closing makes the blocked accept() throw SocketException, which ends acceptLoop.
                mServerSocket.close();
            } catch (IOException e) {
                Timber.w(e, "closing the server socket");
            }
            mServerSocket = null;
        }
        if (mAcceptThread != null) {
            mAcceptThread.interrupt();
            mAcceptThread = null;
        }
    }

    public synchronized boolean isAlive() {
        return mServerSocket != null && !mServerSocket.isClosed()
                && mAcceptThread != null && mAcceptThread.isAlive();
    }

    private void acceptLoop(ServerSocket serverSocket) {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket), "LocalHttpServer-conn");
                worker.setDaemon(true);
                worker.start();
            } catch (SocketException e) {
                // closed by stop()
                break;
            } catch (IOException e) {
                // Any other failure of a single accept is logged, and the loop keeps accepting.
                Timber.w(e, "accepting a connection");
            }
        }
    }

    private void serve(Socket socket) {
        try {
            // A read that waits longer than 15 s throws SocketTimeoutException, an IOException, so
            // an idle kept-alive connection is closed.
            socket.setSoTimeout(SOCKET_READ_TIMEOUT_MS);
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, ASCII));
            boolean keepAlive = true;
            while (keepAlive) {
                String requestLine = reader.readLine();
                if (TextUtils.isEmpty(requestLine)) {
                    break;
                }
                String range = null;
                // An HTTP/1.0 connection closes after one response unless a Connection header
                // overrides it; "Connection: keep-alive" holds no "close" and sets close to false.
                boolean close = requestLine.endsWith("HTTP/1.0");
                String header;
                while ((header = reader.readLine()) != null && !header.isEmpty()) {
                    String lower = header.toLowerCase(Locale.US);
                    if (lower.startsWith("range:")) {
                        // Keeps the value after "Range:", e.g. "bytes=0-99".
                        range = header.substring(6).trim();
                    } else if (lower.startsWith("connection:")) {
                        close = lower.contains("close");
                    }
                }
                // respond() returns false after a 400 or 405, which ends the connection whatever
                // the client asked.
                keepAlive = respond(out, requestLine, range) && !close;
            }
        } catch (IOException e) {
            Timber.d("connection ended: %s", e.getMessage());
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Writes the response to one request. Returns false when the connection must close.
     */
    private boolean respond(OutputStream out, String requestLine, String range)
            throws IOException {
        // "GET /a/seg1.ts HTTP/1.1" splits into method, target and version; only the first two are
        // read.
        String[] parts = requestLine.split(" ");
        if (parts.length < 2) {
            writeStatus(out, "400 Bad Request");
            return false;
        }
        String method = parts[0];
        boolean head = "HEAD".equals(method);
        if (!head && !"GET".equals(method)) {
            writeStatus(out, "405 Method Not Allowed");
            return false;
        }
        File file = resolve(parts[1]);
        if (file == null) {
            writeStatus(out, "404 Not Found");
            // A 404 leaves the connection open for the next request.
            return true;
        }

        // An empty file gives end = -1 and count 0, so a 200 with an empty body.
        long length = file.length();
        long start = 0;
        long end = length - 1;
        boolean partial = false;
        if (range != null && range.startsWith("bytes=")) {
            String spec = range.substring(6);
            int dash = spec.indexOf('-');
            try {
                if (dash == 0) {
                    // "bytes=-500": the last 500 bytes
                    start = Math.max(0, length - Long.parseLong(spec.substring(1).trim()));
                } else if (dash > 0) {
                    // "bytes=100-" keeps end at the last byte; "bytes=100-199" sets end to 199,
                    // and an end past the file is cut to length - 1.
                    start = Long.parseLong(spec.substring(0, dash).trim());
                    String last = spec.substring(dash + 1).trim();
                    if (!last.isEmpty() && !last.contains(",")) {
                        end = Math.min(end, Long.parseLong(last));
                    }
                }
                partial = true;
            } catch (NumberFormatException e) {
                // end is assigned only after its number parses, so an unparsable range falls back
                // to the whole file with 200.
                partial = false;
                start = 0;
            }
            if (partial && (start >= length || start > end)) {
                out.write(("HTTP/1.1 416 Range Not Satisfiable\r\nContent-Range: bytes */" + length
                        + "\r\nContent-Length: 0\r\n\r\n").getBytes(ASCII));
                out.flush();
                return true;
            }
        }

        // E.g. start 100 and end 199 of a 1000-byte file give count 100 and Content-Range "bytes
        // 100-199/1000".
        long count = end - start + 1;
        StringBuilder headers = new StringBuilder();
        headers.append(partial ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n")
                .append("Content-Type: ").append(mimeType(file.getName())).append("\r\n")
                .append("Accept-Ranges: bytes\r\n")
                .append("Content-Length: ").append(count).append("\r\n");
        if (partial) {
            headers.append("Content-Range: bytes ").append(start).append('-').append(end)
                    .append('/').append(length).append("\r\n");
        }
        headers.append("\r\n");
        out.write(headers.toString().getBytes(ASCII));
        // HEAD gets the same headers, Content-Length included, but no body.
        if (!head) {
            copy(file, start, count, out);
        }
        out.flush();
        return true;
    }

    /**
     * The readable file under the root that the request path names, or null.
     */
    private File resolve(String target) throws IOException {
        // The query string is cut off before decoding, so "/a/seg1.ts?t=1" names "/a/seg1.ts";
        // URLDecoder also turns "+" into a space.
        int query = target.indexOf('?');
        String path = URLDecoder.decode(query >= 0 ? target.substring(0, query) : target, "UTF-8");
        File root = mRootDir.getCanonicalFile();
        File file = new File(root, path).getCanonicalFile();
        // Canonical paths resolve ".." and symbolic links before the prefix test. The trailing
        // separator keeps a sibling such as "rootX" and the root itself from passing, so "/../x"
        // gives null and a 404.
        if (!file.getPath().startsWith(root.getPath() + File.separator)
                || !file.isFile() || !file.canRead()) {
            return null;
        }
        return file;
    }

    private static void copy(File file, long start, long count, OutputStream out)
            throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(start);
            // This stream reads the same descriptor as raf, so it starts at the seek position.
            InputStream in = new FileInputStream(raf.getFD());
            byte[] buffer = new byte[BUFFER_SIZE];
            long left = count;
            while (left > 0) {
                // Reads at most the bytes still owed; the int cast holds because the value never
                // exceeds BUFFER_SIZE.
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                // Stops at end of file even when fewer than count bytes were written.
                if (read == -1) {
                    break;
                }
                out.write(buffer, 0, read);
                left -= read;
            }
        }
    }

    private static void writeStatus(OutputStream out, String status) throws IOException {
        // Content-Length 0 tells the client the empty response is complete, so it can reuse the
        // connection.
        out.write(("HTTP/1.1 " + status + "\r\nContent-Length: 0\r\n\r\n").getBytes(ASCII));
        out.flush();
    }

    private static String mimeType(String name) {
        // Matching is by extension and ignores case: "SEG1.TS" gives video/mp2t, and an unknown
        // name gives application/octet-stream.
        String lower = name.toLowerCase(Locale.US);
        if (lower.endsWith(".m3u8") || lower.endsWith(".m3u")) {
            return "application/vnd.apple.mpegurl";
        } else if (lower.endsWith(".ts")) {
            return "video/mp2t";
        } else if (lower.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }
}
