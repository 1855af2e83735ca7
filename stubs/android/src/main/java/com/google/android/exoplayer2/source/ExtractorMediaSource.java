// Stand-in for ExoPlayer r2's ExtractorMediaSource (com.google.android.exoplayer2.source), which no
// registry serves: a single progressive file (mp4, webm, mp3, ...) read through a data source.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public final class ExtractorMediaSource implements MediaSource {

    public interface EventListener {
        void onLoadError(IOException error);
    }

    private final Uri mUri;
    private final DataSource.Factory mDataSourceFactory;
    private final Handler mEventHandler;
    private final EventListener mEventListener;

    /**
     * MediaPlayer picks the container format itself, whatever the extractors factory.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
            DefaultExtractorsFactory extractorsFactory, Handler eventHandler, EventListener eventListener) {
        // The extractors factory is dropped here, unlike ExoPlayer, whose ExtractorMediaSource
        // builds its container parsers from it; in this stub MediaPlayer chooses the format.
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
        return true;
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
