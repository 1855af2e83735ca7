/*
 * Client-side front for PipelineService. It starts the service, binds in onResume and unbinds in
 * onPause, and while bound it forwards download, delete, pause/resume and result-receiver calls.
 * Deletes and bulk pause/resume made while unbound are dropped. Enqueues and single operations are
 * kept in two insertion-ordered maps keyed by video code, which the connection callback replays.
 * Each getInstance call builds a new manager, so pending work and binding state belong to that
 * instance.
 */
package com.valvorix.video.background;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.ResultReceiver;

import com.valvorix.video.R;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.WMAnalytics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager {

    private PipelineService mService;

    /**
     * mBound is true only between onServiceConnected and an unbind or disconnect. mBindRequested
     * covers the gap between bindService and the connection arriving, so that onPause can still
     * unbind.
     */
    private boolean mBound;

    private boolean mBindRequested;

    private ResultReceiver mResultReceiver;

    /**
     * Keyed by video code: enqueueing the same code twice while unbound keeps only the later
     * video, in the first one's position.
     */
    private HashMap<String, Video> mPendingDownloads = new LinkedHashMap<>();

    private Map<String, Video> mPendingOperations = new LinkedHashMap<>();

    private final Context mContext;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            PipelineService.LocalBinder binder = (PipelineService.LocalBinder) service;
            mService = binder.getService();
            mBound = true;
            // Receiver registration comes first, then queued downloads, then queued operations,
            // each replayed in the order it was queued.
            registerResultReceiver();
            handlePendingDownloads();
            handlePendingOperations();
        }

        private void handlePendingOperations() {
            final Iterator<Map.Entry<String, Video>> iter = mPendingOperations.entrySet().iterator();
            while (iter.hasNext()) {
                final Map.Entry<String, Video> entry = iter.next();
                Video task = entry.getValue();
                mService.handleDownloadOperating(task);
                iter.remove();
            }
            mPendingOperations.clear();
        }

        private void handlePendingDownloads() {
            final Iterator<Map.Entry<String, Video>> iter = mPendingDownloads.entrySet().iterator();
            while (iter.hasNext()) {
                final Map.Entry<String, Video> entry = iter.next();
                Video task = entry.getValue();
                mService.enqueueEpisodeDownload(task);
                iter.remove();
            }
            mPendingDownloads.clear();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Only the flag is cleared; mService keeps the old reference, but every forwarding
            // method also checks mBound.
            mBound = false;
        }
    };

    private DownloadManager(ResultReceiver receiver, Context context) {
        mResultReceiver = receiver;
        mContext = context;
        Intent intent = new Intent(mContext, PipelineService.class);
        // Starting the service, not just binding, keeps it alive after later unbinds.
        mContext.startService(intent);
    }


    synchronized public static DownloadManager getInstance(Context context,
                                                           ResultReceiver receiver) {
        return new DownloadManager(receiver, context);
    }

    /**
     * Every call is tracked with Google Analytics. While bound, the video goes straight to the
     * service and any pending copy with the same code is dropped. Otherwise it is queued for the
     * next connection, but no bind is requested here.
     */
    public void enqueue(Video episode) {
        WMAnalytics.trackWithGA(mContext, mContext.getString(R.string.ga_category_download)
                , mContext.getString(R.string.ga_event_download_start)
                , episode.getCode());
        if (mService != null && mBound) {
            mService.enqueueEpisodeDownload(episode);
            if (mPendingDownloads.containsKey(episode.getCode())) {
                mPendingDownloads.remove(episode.getCode());
            }
        } else {
            mPendingDownloads.put(episode.getCode(), episode);
        }
    }

    /**
     * The receiver is unregistered before unbinding, while the service reference is still valid.
     */
    public void onPause() {
        unregisterResultReceiver();
        unbindService();
    }


    public void onResume() {
        bindService();
        registerResultReceiver();
    }


    private void unregisterResultReceiver() {
        if (mService != null && mBound) {
            LogUtils.LOGD(getClass().getSimpleName(), "unregister  register receiver");
            mService.unregisterResultReceiver();
        }
    }


    private void unbindService() {
        LogUtils.LOGD(getClass().getSimpleName(), " on unbind ");
        // Unbinds only after a bind was requested, since Context.unbindService throws for a
        // connection that was never bound.
        if (mBindRequested || mBound) {
            mContext.unbindService(mConnection);
            mBound = false;
            mBindRequested = false;
        }
    }


    private void bindService() {
        LogUtils.LOGD(getClass().getSimpleName(), " bind service ");
        if (!mBound) {
            Intent intent = new Intent(mContext, PipelineService.class);
            mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            mBindRequested = true;
        }
    }


    private void registerResultReceiver() {
        if (mService != null && mBound) {
            LogUtils.LOGD(getClass().getSimpleName(), "register result receiver ");
            if (mResultReceiver != null) {
                mService.registerResultReceiver(mResultReceiver);
            }
        }
    }


    public void deleteDownload(Video episode) {
        if (mService != null && mBound) {
            mService.deleteTaskAndRelatedFile(episode);
        }
    }

    /**
     * Unlike enqueue, an operation made while unbound is queued and also triggers a bind, so it
     * runs once the connection arrives.
     */
    public void handleDownloadOperation(Video video) {
        if (mService != null && mBound) {
            mService.handleDownloadOperating(video);
        } else {
            mPendingOperations.put(video.getCode(), video);
            bindService();
        }
    }

    public void handleDownloadOperationOnVideos(List<Video> videos, boolean resume) {
        if (mService != null && mBound) {
            if (resume) {
                mService.resumeAllDownloads(videos);
            } else {
                mService.pauseAllDownloads(videos);
            }
        }
    }
}
