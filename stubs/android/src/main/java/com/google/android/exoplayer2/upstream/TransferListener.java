// Stand-in for ExoPlayer r2's TransferListener (com.google.android.exoplayer2.upstream), which no
// registry serves: hears the bytes a data source moves.
package com.google.android.exoplayer2.upstream;

public interface TransferListener<S> {

    void onTransferStart(S source, DataSpec dataSpec);

    void onBytesTransferred(S source, int bytesTransferred);

    void onTransferEnd(S source);
}
