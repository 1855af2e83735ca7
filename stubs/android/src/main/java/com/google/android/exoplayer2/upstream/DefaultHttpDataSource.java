// Stand-in for ExoPlayer r2's DefaultHttpDataSource (com.google.android.exoplayer2.upstream), which
// no registry serves: reads a uri over HttpURLConnection from the DataSpec's position (a Range
// request), following redirects, and reports the transfer to its listener.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DefaultHttpDataSource implements HttpDataSource {

    private static final int TIMEOUT_MS = 8000;

    private final String mUserAgent;
    private final TransferListener<? super DataSource> mListener;
    private HttpURLConnection mConnection;
    private InputStream mInput;
    private Uri mUri;

    public DefaultHttpDataSource(String userAgent, TransferListener<? super DataSource> listener) {
        mUserAgent = userAgent;
        mListener = listener;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        mUri = dataSpec.uri;
        HttpURLConnection connection = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setInstanceFollowRedirects(true);
        connection.setRequestProperty("Accept-Encoding", "identity");
        if (mUserAgent != null) {
            connection.setRequestProperty("User-Agent", mUserAgent);
        }
        if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
            String range = "bytes=" + dataSpec.position + "-";
            if (dataSpec.length != C.LENGTH_UNSET) {
                range += dataSpec.position + dataSpec.length - 1;
            }
            connection.setRequestProperty("Range", range);
        }
        int code = connection.getResponseCode();
        if (code < 200 || code > 299) {
            connection.disconnect();
            // A status outside 2xx throws a plain IOException here, unlike ExoPlayer, which throws
            // HttpDataSource.InvalidResponseCodeException carrying the response code.
            throw new IOException("HTTP " + code + " for " + dataSpec.uri);
        }
        mConnection = connection;
        mInput = connection.getInputStream();

        // The length comes only from Content-Length here, unlike ExoPlayer, which also falls back
        // to the Content-Range header.
        long length = parseLength(connection.getHeaderField("Content-Length"));
        if (code == HttpURLConnection.HTTP_OK && dataSpec.position > 0) {
            // The server ignored the range: skip to the position.
            skipFully(dataSpec.position);
            length = length == C.LENGTH_UNSET ? C.LENGTH_UNSET : length - dataSpec.position;
        }
        if (dataSpec.length != C.LENGTH_UNSET && (length == C.LENGTH_UNSET || length > dataSpec.length)) {
            length = dataSpec.length;
        }
        if (mListener != null) {
            mListener.onTransferStart(this, dataSpec);
        }
        return length;
    }

    private static long parseLength(String value) {
        try {
            return value == null ? C.LENGTH_UNSET : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return C.LENGTH_UNSET;
        }
    }

    private void skipFully(long count) throws IOException {
        byte[] skipBuffer = new byte[4096];
        while (count > 0) {
            int read = mInput.read(skipBuffer, 0, (int) Math.min(count, skipBuffer.length));
            if (read < 0) {
                throw new IOException("End of data before position");
            }
            count -= read;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }
        // Reads are not capped at the length open returned, unlike ExoPlayer, which ends input
        // after that many bytes, so a server that ignored the range can yield more.
        int read = mInput.read(buffer, offset, readLength);
        if (read < 0) {
            return C.RESULT_END_OF_INPUT;
        }
        if (mListener != null) {
            mListener.onBytesTransferred(this, read);
        }
        return read;
    }

    @Override
    public Uri getUri() {
        return mUri;
    }

    @Override
    public void close() throws IOException {
        if (mConnection == null) {
            return;
        }
        try {
            mInput.close();
        } finally {
            mConnection.disconnect();
            mConnection = null;
            mInput = null;
            if (mListener != null) {
                mListener.onTransferEnd(this);
            }
        }
    }
}
