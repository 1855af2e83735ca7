// Stand-in for ExoPlayer r2's DataSource (com.google.android.exoplayer2.upstream), which no
// registry serves: something bytes of media are read from, opened for a DataSpec.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }

    /**
     * Returns the number of bytes that can be read, or C.LENGTH_UNSET when not known.
     */
    long open(DataSpec dataSpec) throws IOException;

    /**
     * Returns the number of bytes read, or C.RESULT_END_OF_INPUT at the end.
     */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    Uri getUri();

    void close() throws IOException;
}
