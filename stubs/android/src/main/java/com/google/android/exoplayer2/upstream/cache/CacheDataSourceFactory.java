// Stand-in for ExoPlayer r2's CacheDataSourceFactory (com.google.android.exoplayer2.upstream.cache),
// which no registry serves: makes data sources that read through a cache.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;

public final class CacheDataSourceFactory implements DataSource.Factory {

    private final Cache mCache;
    private final DataSource.Factory mUpstreamFactory;
    private final int mFlags;

    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory, int flags) {
        mCache = cache;
        mUpstreamFactory = upstreamFactory;
        mFlags = flags;
    }

    @Override
    public DataSource createDataSource() {
        return new CacheDataSource(mCache, mUpstreamFactory.createDataSource(), mFlags);
    }
}
