// Stand-in for ExoPlayer r2's CacheDataSource (com.google.android.exoplayer2.upstream.cache), which
// no registry serves. Reads a key's cached file when there is one; otherwise reads upstream, and a
// read that starts at the beginning is also written to the cache, committed once it reaches the
// end and dropped if it stops before.
package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import timber.log.Timber;

public final class CacheDataSource implements DataSource {

    /** Wait a while if another reader is filling the same key, then read what it cached. */
    public static final int FLAG_BLOCK_ON_CACHE = 1;
    /** Read upstream when the cached file cannot be read. */
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 2;

    private final Cache mCache;
    private final DataSource mUpstream;
    private final int mFlags;

    private Uri mUri;
    private RandomAccessFile mCachedFile;
    private long mCachedRemaining;
    private boolean mReadingUpstream;
    private String mWriteKey;
    private File mWriteFile;
    private OutputStream mWriteOutput;
    private long mExpectedLength;
    private long mWritten;
    private boolean mWriteComplete;

    public CacheDataSource(Cache cache, DataSource upstream, int flags) {
        mCache = cache;
        mUpstream = upstream;
        mFlags = flags;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        mUri = dataSpec.uri;
        String key = dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();
        File writeFile = null;
        if (dataSpec.position == 0 && mCache.getCachedFile(key) == null) {
            try {
                writeFile = mCache.startWrite(key, (mFlags & FLAG_BLOCK_ON_CACHE) != 0);
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
        }
        if (writeFile == null) {
            File cached = mCache.getCachedFile(key);
            if (cached != null) {
                try {
                    return openCached(cached, dataSpec);
                } catch (IOException e) {
                    if ((mFlags & FLAG_IGNORE_CACHE_ON_ERROR) == 0) {
                        throw e;
                    }
                    Timber.w(e, "cache read failed, reading upstream");
                }
            }
        }

        long length;
        try {
            length = mUpstream.open(dataSpec);
        } catch (IOException e) {
            if (writeFile != null) {
                mCache.abortWrite(key, writeFile);
            }
            throw e;
        }
        mReadingUpstream = true;
        if (writeFile != null) {
            mWriteKey = key;
            mWriteFile = writeFile;
            mWriteOutput = new FileOutputStream(writeFile);
            mExpectedLength = length;
            mWritten = 0;
            mWriteComplete = false;
        }
        return length;
    }

    private long openCached(File file, DataSpec dataSpec) throws IOException {
        RandomAccessFile input = new RandomAccessFile(file, "r");
        long remaining = input.length() - dataSpec.position;
        if (remaining < 0) {
            input.close();
            throw new IOException("Position past the end of the cached file");
        }
        if (dataSpec.length != C.LENGTH_UNSET) {
            remaining = Math.min(remaining, dataSpec.length);
        }
        input.seek(dataSpec.position);
        mCachedFile = input;
        mCachedRemaining = remaining;
        return remaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }
        if (mCachedFile != null) {
            if (mCachedRemaining == 0) {
                return C.RESULT_END_OF_INPUT;
            }
            int read = mCachedFile.read(buffer, offset, (int) Math.min(readLength, mCachedRemaining));
            if (read < 0) {
                return C.RESULT_END_OF_INPUT;
            }
            mCachedRemaining -= read;
            return read;
        }
        int read = mUpstream.read(buffer, offset, readLength);
        if (mWriteOutput != null) {
            if (read == C.RESULT_END_OF_INPUT) {
                mWriteComplete = mExpectedLength == C.LENGTH_UNSET || mWritten == mExpectedLength;
            } else {
                try {
                    mWriteOutput.write(buffer, offset, read);
                    mWritten += read;
                } catch (IOException e) {
                    Timber.w(e, "cache write failed, reading on without it");
                    finishWrite(false);
                }
            }
        }
        return read;
    }

    @Override
    public Uri getUri() {
        return mUri;
    }

    @Override
    public void close() throws IOException {
        try {
            if (mCachedFile != null) {
                mCachedFile.close();
            } else if (mReadingUpstream) {
                mUpstream.close();
            }
        } finally {
            mCachedFile = null;
            mReadingUpstream = false;
            if (mWriteOutput != null) {
                finishWrite(mWriteComplete
                        || (mExpectedLength != C.LENGTH_UNSET && mWritten == mExpectedLength));
            }
        }
    }

    private void finishWrite(boolean commit) {
        try {
            mWriteOutput.close();
        } catch (IOException e) {
            commit = false;
        }
        if (commit) {
            mCache.commitWrite(mWriteKey, mWriteFile);
        } else {
            mCache.abortWrite(mWriteKey, mWriteFile);
        }
        mWriteOutput = null;
        mWriteFile = null;
        mWriteKey = null;
    }
}
