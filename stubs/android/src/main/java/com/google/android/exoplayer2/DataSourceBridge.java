// Part of the ExoPlayer r2 stand-in (com.google.android.exoplayer2), which no registry serves:
// lets MediaPlayer read a progressive file through a DataSource. A read at another position than
// where the last one ended reopens the source there.
package com.google.android.exoplayer2;

import android.annotation.TargetApi;
import android.media.MediaDataSource;
import android.net.Uri;
import android.os.Build;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

@TargetApi(Build.VERSION_CODES.M)
final class DataSourceBridge extends MediaDataSource {

    private final DataSource mSource;
    private final Uri mUri;
    private long mPosition = -1;
    private long mSize = C.LENGTH_UNSET;

    DataSourceBridge(DataSource source, Uri uri) {
        mSource = source;
        mUri = uri;
    }

    private void openAt(long position) throws IOException {
        if (mPosition != -1) {
            mSource.close();
            mPosition = -1;
        }
        long length = mSource.open(new DataSpec(mUri, position, C.LENGTH_UNSET, null));
        if (length != C.LENGTH_UNSET && mSize == C.LENGTH_UNSET) {
            mSize = position + length;
        }
        mPosition = position;
    }

    @Override
    public synchronized int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        if (size == 0) {
            return 0;
        }
        if (mSize != C.LENGTH_UNSET && position >= mSize) {
            return -1;
        }
        if (position != mPosition) {
            openAt(position);
        }
        int read = mSource.read(buffer, offset, size);
        if (read == C.RESULT_END_OF_INPUT) {
            return -1;
        }
        mPosition += read;
        return read;
    }

    /**
     * The total size, or -1 when the source does not tell it.
     */
    @Override
    public synchronized long getSize() throws IOException {
        if (mPosition == -1) {
            openAt(0);
        }
        return mSize;
    }

    @Override
    public synchronized void close() throws IOException {
        if (mPosition != -1) {
            mPosition = -1;
            mSource.close();
        }
    }
}
