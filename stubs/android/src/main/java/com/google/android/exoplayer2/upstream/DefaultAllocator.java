// Stand-in for ExoPlayer r2's DefaultAllocator (com.google.android.exoplayer2.upstream), which no
// registry serves: the buffer segment size a load control asks for. The MediaPlayer behind the
// player stand-in allocates its own buffers, so the values are kept for reading only.
package com.google.android.exoplayer2.upstream;

public final class DefaultAllocator {

    public final boolean trimOnReset;
    public final int individualAllocationSize;

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
        this.trimOnReset = trimOnReset;
        this.individualAllocationSize = individualAllocationSize;
    }
}
