package com.valvorix.video.uimodule.download;

import com.valvorix.video.Idle;

import java.io.OutputStream;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Holds the download of a URL that contains the given text right after its first block of data
 * has been read, until the test lets it go, so that a user's action lands on a running download.
 * HttpURLConnection offers every response to the JDK's default ResponseCache on the thread that
 * reads it; the one here caches nothing.
 */
final class HttpGate implements AutoCloseable {
    private static final List<HttpGate> OPEN = new CopyOnWriteArrayList<>();

    private static final ResponseCache GATES = new ResponseCache() {
        @Override
        public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
            return null;
        }

        @Override
        public CacheRequest put(URI uri, URLConnection connection) {
            for (HttpGate gate : OPEN) {
                if (uri.toString().contains(gate.mUrlPart)) {
                    return gate.mRequest;
                }
            }
            return null;
        }
    };

    private final String mUrlPart;
    private final CountDownLatch mHeld = new CountDownLatch(1);
    private final CountDownLatch mReleased = new CountDownLatch(1);
    private final CacheRequest mRequest = new CacheRequest() {
        @Override
        public OutputStream getBody() {
            return new OutputStream() {
                @Override
                public void write(int b) {
                    hold();
                }

                @Override
                public void write(byte[] b, int off, int len) {
                    hold();
                }
            };
        }

        @Override
        public void abort() {
        }
    };

    private HttpGate(String urlPart) {
        mUrlPart = urlPart;
    }

    static HttpGate at(String urlPart) {
        HttpGate gate = new HttpGate(urlPart);
        OPEN.add(gate);
        ResponseCache.setDefault(GATES);
        return gate;
    }

    private void hold() {
        mHeld.countDown();
        try {
            mReleased.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper until the download is held. */
    void awaitHeld() {
        Idle.until("a download of " + mUrlPart + " held", () -> mHeld.getCount() == 0);
    }

    void release() {
        mReleased.countDown();
    }

    @Override
    public void close() {
        release();
        OPEN.remove(this);
        if (OPEN.isEmpty()) {
            ResponseCache.setDefault(null);
        }
    }
}
