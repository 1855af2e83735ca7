// Stand-in for danikula videocache's HttpProxyCacheServer (com.danikula.videocache), which no
// registry serves. A small HTTP proxy on 127.0.0.1: a player asks it for getProxyUrl(url), and the
// proxy fetches url, streams it to the player and writes it to a cache file at the same time. A
// url cached in full is served from its file (with byte ranges) or handed out as a file uri. Ranged
// requests into a url not cached yet are passed through uncached. The cache is kept under its
// size limit by deleting the files used longest ago.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * Runs an accept loop on one pooled thread and serves each socket on another. serve reads the
 * request line and any Range header, then picks a cached file, a fresh download that is also
 * written to a .download file, or an uncached pass-through. mDownloading, guarded by the object's
 * lock, lets only one request download a given url at a time. A finished download is renamed into
 * place, reported at 100 percent and followed by a trim of the cache. Progress reaches listeners
 * on the main thread.
 */
public class HttpProxyCacheServer {

    private static final String HOST = "127.0.0.1";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    private static final int TIMEOUT_MS = 10000;

    private final File mCacheDir;
    private final long mMaxCacheSize;
    private final ServerSocket mServerSocket;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, List<CacheListener>> mListeners = new ConcurrentHashMap<>();
    private final Set<String> mDownloading = new HashSet<>();

    private HttpProxyCacheServer(Builder builder) {
        mCacheDir = builder.mCacheDir;
        mMaxCacheSize = builder.mMaxCacheSize;
        mCacheDir.mkdirs();
        try {
            mServerSocket = new ServerSocket(0, 8, InetAddress.getByName(HOST));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the proxy", e);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        });
    }

    /**
     * A file uri when url is cached in full, else the proxy's url for it.
     */
    public String getProxyUrl(String url) {
        // Unlike the library, which returns the original url when its proxy does not answer a
        // check, this stub never checks the proxy, so it hands out a proxy url even after
        // shutdown.
        File cached = cacheFile(url);
        if (cached.exists()) {
            cached.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(cached).toString();
        }
        try {
            return "http://" + HOST + ":" + mServerSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public void registerCacheListener(CacheListener listener, String url) {
        List<CacheListener> listeners = mListeners.get(url);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
            mListeners.put(url, listeners);
        }
        listeners.add(listener);
    }

    public void unregisterCacheListener(CacheListener listener) {
        for (List<CacheListener> listeners : mListeners.values()) {
            listeners.remove(listener);
        }
    }

    public void shutdown() {
        try {
            mServerSocket.close();
        } catch (IOException e) {
            Timber.w(e, "closing proxy socket");
        }
        mExecutor.shutdownNow();
    }

    // ------------------------------------------------------------------ serving

    private void acceptLoop() {
        while (!mServerSocket.isClosed()) {
            try {
                final Socket socket = mServerSocket.accept();
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                });
            } catch (IOException e) {
                if (!mServerSocket.isClosed()) {
                    Timber.w(e, "proxy accept failed");
                }
            }
        }
    }

    private void serve(Socket socket) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            String[] parts = requestLine.split(" ");
            long rangeStart = -1;
            long rangeEnd = -1;
            for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Range")) {
                    Matcher m = RANGE.matcher(line.substring(colon + 1).trim());
                    if (m.matches()) {
                        rangeStart = m.group(1).isEmpty() ? 0 : Long.parseLong(m.group(1));
                        rangeEnd = m.group(2).isEmpty() ? -1 : Long.parseLong(m.group(2));
                    }
                }
            }
            if (parts.length < 2 || parts[1].length() < 2) {
                writeStatus(socket.getOutputStream(), "400 Bad Request");
                return;
            }
            String url = URLDecoder.decode(parts[1].substring(1), "UTF-8");
            File cached = cacheFile(url);
            if (cached.exists()) {
                cached.setLastModified(System.currentTimeMillis());
                serveFile(socket.getOutputStream(), cached, rangeStart, rangeEnd);
            } else if (rangeStart <= 0 && startDownload(url)) {
                try {
                    downloadAndServe(socket.getOutputStream(), url);
                } finally {
                    endDownload(url);
                }
            } else {
                passThrough(socket.getOutputStream(), url, rangeStart, rangeEnd);
            }
        } catch (IOException e) {
            Timber.d(e, "proxy request ended");
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void writeStatus(OutputStream out, String status) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
        out.flush();
    }

    private static void writeHeaders(OutputStream out, String status, String contentType, long length,
            String contentRange) throws IOException {
        StringBuilder headers = new StringBuilder("HTTP/1.1 ").append(status).append("\r\n");
        headers.append("Accept-Ranges: bytes\r\n");
        if (contentType != null) {
            headers.append("Content-Type: ").append(contentType).append("\r\n");
        }
        if (length >= 0) {
            headers.append("Content-Length: ").append(length).append("\r\n");
        }
        if (contentRange != null) {
            headers.append("Content-Range: ").append(contentRange).append("\r\n");
        }
        headers.append("Connection: close\r\n\r\n");
        out.write(headers.toString().getBytes("ISO-8859-1"));
    }

    private static void serveFile(OutputStream out, File file, long rangeStart, long rangeEnd) throws IOException {
        long total = file.length();
        long start = Math.max(0, rangeStart);
        long end = rangeEnd < 0 || rangeEnd >= total ? total - 1 : rangeEnd;
        if (start >= total) {
            writeStatus(out, "416 Range Not Satisfiable");
            return;
        }
        if (rangeStart >= 0) {
            writeHeaders(out, "206 Partial Content", null, end - start + 1,
                    "bytes " + start + "-" + end + "/" + total);
        } else {
            writeHeaders(out, "200 OK", null, total, null);
        }
        InputStream in = new FileInputStream(file);
        try {
            skipFully(in, start);
            copy(in, out, end - start + 1, null);
        } finally {
            in.close();
        }
        out.flush();
    }

    /**
     * Streams the whole url to the client and into a temporary file, which becomes the cache file
     * when every byte has arrived.
     */
    private void downloadAndServe(OutputStream out, final String url) throws IOException {
        HttpURLConnection connection = open(url, -1, -1);
        File temp = new File(mCacheDir, cacheFile(url).getName() + ".download");
        OutputStream fileOut = null;
        boolean complete = false;
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                writeStatus(out, code + " Upstream");
                return;
            }
            final long length = connection.getContentLength();
            writeHeaders(out, "200 OK", connection.getContentType(), length, null);
            fileOut = new FileOutputStream(temp);
            long copied = copy(connection.getInputStream(), out, Long.MAX_VALUE, new Tee(fileOut, url, length, temp));
            out.flush();
            complete = length < 0 || copied == length;
        } finally {
            connection.disconnect();
            if (fileOut != null) {
                fileOut.close();
            }
            if (complete && temp.renameTo(cacheFile(url))) {
                notifyListeners(url, cacheFile(url), 100);
                trimCache();
            } else {
                temp.delete();
            }
        }
    }

    private static void passThrough(OutputStream out, String url, long rangeStart, long rangeEnd) throws IOException {
        HttpURLConnection connection = open(url, rangeStart, rangeEnd);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                writeStatus(out, code + " Upstream");
                return;
            }
            String status = code == HttpURLConnection.HTTP_PARTIAL ? "206 Partial Content" : "200 OK";
            writeHeaders(out, status, connection.getContentType(), connection.getContentLength(),
                    connection.getHeaderField("Content-Range"));
            copy(connection.getInputStream(), out, Long.MAX_VALUE, null);
            out.flush();
        } finally {
            connection.disconnect();
        }
    }

    private static HttpURLConnection open(String url, long rangeStart, long rangeEnd) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setInstanceFollowRedirects(true);
        connection.setRequestProperty("Accept-Encoding", "identity");
        if (rangeStart >= 0) {
            connection.setRequestProperty("Range", "bytes=" + rangeStart + "-" + (rangeEnd >= 0 ? rangeEnd : ""));
        }
        return connection;
    }

    private static void skipFully(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                throw new IOException("Cannot skip to the range start");
            }
            count -= skipped;
        }
    }

    /**
     * Copies up to limit bytes; each block also goes to tee when given. Returns the bytes copied.
     */
    private static long copy(InputStream in, OutputStream out, long limit, Tee tee) throws IOException {
        byte[] buffer = new byte[8192];
        long copied = 0;
        while (copied < limit) {
            int read = in.read(buffer, 0, (int) Math.min(buffer.length, limit - copied));
            if (read < 0) {
                break;
            }
            if (tee != null) {
                tee.write(buffer, read, copied + read);
            }
            out.write(buffer, 0, read);
            copied += read;
        }
        return copied;
    }

    /**
     * Writes the streamed bytes to the cache file and reports each whole percent reached.
     */
    private final class Tee {
        private final OutputStream mFileOut;
        private final String mUrl;
        private final long mLength;
        private final File mFile;
        private int mLastPercent = -1;

        Tee(OutputStream fileOut, String url, long length, File file) {
            mFileOut = fileOut;
            mUrl = url;
            mLength = length;
            mFile = file;
        }

        void write(byte[] buffer, int count, long total) throws IOException {
            mFileOut.write(buffer, 0, count);
            if (mLength > 0) {
                int percent = (int) (total * 100 / mLength);
                if (percent != mLastPercent && percent < 100) {
                    mLastPercent = percent;
                    notifyListeners(mUrl, mFile, percent);
                }
            }
        }
    }

    // ------------------------------------------------------------------ cache files

    private synchronized boolean startDownload(String url) {
        return mDownloading.add(url);
    }

    private synchronized void endDownload(String url) {
        mDownloading.remove(url);
    }

    private File cacheFile(String url) {
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            name = hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        // Keeps an extension only from the known list and only from the last path segment. Names
        // can therefore differ from the library's, which appends any short extension found at the
        // end of the url.
        String extension = MimeExtension.of(url);
        return new File(mCacheDir, extension == null ? name : name + "." + extension);
    }

    private synchronized void trimCache() {
        File[] files = mCacheDir.listFiles();
        if (files == null) {
            return;
        }
        List<File> cached = new ArrayList<>();
        long total = 0;
        for (File file : files) {
            if (!file.getName().endsWith(".download")) {
                cached.add(file);
                total += file.length();
            }
        }
        Collections.sort(cached, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : cached) {
            if (total <= mMaxCacheSize) {
                break;
            }
            long length = file.length();
            if (file.delete()) {
                total -= length;
            }
        }
    }

    private void notifyListeners(final String url, final File file, final int percent) {
        final List<CacheListener> listeners = mListeners.get(url);
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CacheListener listener : listeners) {
                    listener.onCacheAvailable(file, url, percent);
                }
            }
        });
    }

    /**
     * The url path's extension, kept on cache files so a file uri still tells the media type.
     */
    private static final class MimeExtension {
        private static final Set<String> KNOWN = new HashSet<>(Arrays.asList("mp4", "m4v", "webm", "mkv",
                "3gp", "mp3", "m4a", "aac", "ogg", "ts", "flv"));

        static String of(String url) {
            String path = Uri.parse(url).getLastPathSegment();
            int dot = path == null ? -1 : path.lastIndexOf('.');
            String extension = dot < 0 ? null : path.substring(dot + 1).toLowerCase();
            return KNOWN.contains(extension) ? extension : null;
        }
    }

    public static final class Builder {

        /**
         * This builder takes only the size limit, while the library's builder also accepts a cache
         * directory, a file count limit and a file name generator.
         */
        private static final long DEFAULT_MAX_SIZE = 512 * 1024 * 1024;

        private final File mCacheDir;
        private long mMaxCacheSize = DEFAULT_MAX_SIZE;

        /**
         * The cache lives in video-cache under the app's cache directory.
         */
        public Builder(Context context) {
            mCacheDir = new File(context.getCacheDir(), "video-cache");
        }

        public Builder maxCacheSize(long maxSize) {
            mMaxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
