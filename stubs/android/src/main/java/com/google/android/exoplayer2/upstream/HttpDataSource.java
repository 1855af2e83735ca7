// Stand-in for ExoPlayer r2's HttpDataSource (com.google.android.exoplayer2.upstream), which no
// registry serves: a data source reading over HTTP.
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {

    interface Factory extends DataSource.Factory {
        @Override
        HttpDataSource createDataSource();
    }
}
