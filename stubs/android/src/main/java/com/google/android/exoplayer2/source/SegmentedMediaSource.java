// Part of the ExoPlayer r2 stand-in (com.google.android.exoplayer2.source), which no registry
// serves: what the DASH, SmoothStreaming and HLS sources share. MediaPlayer is given the manifest
// uri; it plays HLS, and reports an error for the other two, which it does not read.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public abstract class SegmentedMediaSource implements MediaSource {

    private final Uri mUri;
    private final DataSource.Factory mDataSourceFactory;
    private final Handler mEventHandler;
    private final AdaptiveMediaSourceEventListener mEventListener;

    protected SegmentedMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Handler eventHandler,
            AdaptiveMediaSourceEventListener eventListener) {
        mUri = uri;
        mDataSourceFactory = dataSourceFactory;
        mEventHandler = eventHandler;
        mEventListener = eventListener;
    }

    @Override
    public Uri getUri() {
        return mUri;
    }

    @Override
    public DataSource.Factory getDataSourceFactory() {
        return mDataSourceFactory;
    }

    @Override
    public boolean isProgressive() {
        return false;
    }

    @Override
    public void onLoadError(final IOException error) {
        if (mEventHandler != null && mEventListener != null) {
            mEventHandler.post(new Runnable() {
                @Override
                public void run() {
                    mEventListener.onLoadError(error);
                }
            });
        }
    }
}
