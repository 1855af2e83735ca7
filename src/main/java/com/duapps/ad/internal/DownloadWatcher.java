package com.duapps.ad.internal;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Singleton that watches the downloads provider and tells listeners, once per package name, which
 * package a download's referer names, along with the download URL.
 */
public class DownloadWatcher {

    private static DownloadWatcher instance;

    private Context context;

    private List reportedPackages = new ArrayList();

    private List handledIds = new ArrayList();

    private ArrayList listeners = new ArrayList();

    private static final Uri downloadsUri = Uri.parse("content://downloads");

    private static final String TAG = DownloadWatcher.class.getSimpleName();

    private final Handler handler;

    private final ContentObserver observer;

    /**
     * The Handler binds to the calling thread's looper, so the first getInstance call must come
     * from a thread that has one. Observer callbacks then run on that thread.
     */
    private DownloadWatcher(Context context) {
        this.handler = new Handler(new DownloadHandlerCallback(this));
        this.observer = new UriObserver(this, this.handler);
        this.context = context;
    }

    public static DownloadWatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadWatcher.class) {
                if (instance == null) {
                    // Keeps the application context so the singleton does not hold an Activity
                    // alive.
                    instance = new DownloadWatcher(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    void handleUri(Uri uri) {
        List uriPath = uri.getPathSegments();
        String idStr;
        if (uriPath != null && uriPath.size() > 1) {
            idStr = (String) uriPath.get(1);
            synchronized (handledIds) {
                if (handledIds.contains(idStr)) {
                    return;
                }
                handledIds.add(idStr);
            }
            reportPackage(idStr);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ex) {
            }
        }
    }

    /**
     * Reads only the first row. Any exception, including one thrown by a listener, is swallowed,
     * and the cursor is always closed.
     */
    private void reportPackage(String id) {
        Cursor cursor = null;
        try {
            cursor = queryDownloads(id);
            if (cursor == null) {
                return;
            }
            long l = System.currentTimeMillis();
            if (cursor.moveToNext()) {
                String url = cursor.getString(9);
                String referer = cursor.getString(15);
                if (!TextUtils.isEmpty(referer)) {
                    String packageName = Uri.parse(referer).getQueryParameter("packageName");
                    if (!TextUtils.isEmpty(packageName)) {
                        // Each package name is reported at most once per process.
                        synchronized (reportedPackages) {
                            if (reportedPackages.contains(packageName)) {
                                return;
                            }
                            reportedPackages.add(packageName);
                        }
                        // Listeners run on this thread while the lock is held. Adding a listener
                        // from inside a callback ends the loop with an exception, which is
                        // swallowed.
                        synchronized (listeners) {
                            Iterator localIterator = listeners.iterator();
                            while (localIterator.hasNext()) {
                                DownloadListener listener = (DownloadListener) localIterator.next();
                                listener.onPackageReported(packageName, url);
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
        } finally {
            closeQuietly(cursor);
        }
    }

    private Cursor queryDownloads(String id) {
        char[] idChars = id.toCharArray();
        StringBuilder builder = new StringBuilder();
        builder.append("content://downloads").append("/").append("public_downloads").append("/");
        for (int i = 0; i < idChars.length; ++i) {
            builder.append(idChars[i]);
        }
        return context.getContentResolver().query(Uri.parse(builder.toString()), null, null, null, null);
    }

    public void register() {
        this.context.getContentResolver().registerContentObserver(downloadsUri, true, observer);
    }

    public void addListener(DownloadListener listener) {
        if (!this.listeners.contains(listener)) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
    }

}
