// Stand-in for ExoPlayer r2's DefaultHttpDataSourceFactory (com.google.android.exoplayer2.upstream),
// which no registry serves: makes HTTP data sources with the given user agent and listener.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {

    private final String mUserAgent;
    private final TransferListener<? super DataSource> mListener;

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener<? super DataSource> listener) {
        mUserAgent = userAgent;
        mListener = listener;
    }

    @Override
    public HttpDataSource createDataSource() {
        return new DefaultHttpDataSource(mUserAgent, mListener);
    }
}
