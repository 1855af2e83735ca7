// Stand-in for ExoPlayer r2's DefaultBandwidthMeter (com.google.android.exoplayer2.upstream), which
// no registry serves: measures the data sources it listens to. While any transfer is open it counts
// bytes; when the last one ends it takes bytes over elapsed time as the estimate and reports it.
package com.google.android.exoplayer2.upstream;

import android.os.Handler;
import android.os.SystemClock;

public class DefaultBandwidthMeter implements BandwidthMeter, TransferListener<Object> {

    private final Handler mEventHandler;
    private final EventListener mEventListener;
    private int mOpenTransfers;
    private long mStartMs;
    private long mBytes;
    private long mBitrateEstimate = NO_ESTIMATE;

    public DefaultBandwidthMeter() {
        this(null, null);
    }

    public DefaultBandwidthMeter(Handler eventHandler, EventListener eventListener) {
        mEventHandler = eventHandler;
        mEventListener = eventListener;
    }

    @Override
    public synchronized long getBitrateEstimate() {
        return mBitrateEstimate;
    }

    @Override
    public synchronized void onTransferStart(Object source, DataSpec dataSpec) {
        if (mOpenTransfers++ == 0) {
            mStartMs = SystemClock.elapsedRealtime();
            mBytes = 0;
        }
    }

    @Override
    public synchronized void onBytesTransferred(Object source, int bytesTransferred) {
        mBytes += bytesTransferred;
    }

    @Override
    public synchronized void onTransferEnd(Object source) {
        if (mOpenTransfers == 0 || --mOpenTransfers > 0) {
            return;
        }
        final int elapsedMs = (int) (SystemClock.elapsedRealtime() - mStartMs);
        if (elapsedMs <= 0 || mBytes == 0) {
            return;
        }
        final long bytes = mBytes;
        final long bitrate = bytes * 8000 / elapsedMs;
        mBitrateEstimate = bitrate;
        if (mEventHandler != null && mEventListener != null) {
            mEventHandler.post(new Runnable() {
                @Override
                public void run() {
                    mEventListener.onBandwidthSample(elapsedMs, bytes, bitrate);
                }
            });
        }
    }
}
