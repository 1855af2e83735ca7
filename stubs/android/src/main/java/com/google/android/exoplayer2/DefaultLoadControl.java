// Stand-in for ExoPlayer r2's DefaultLoadControl (com.google.android.exoplayer2), which no registry
// serves: the buffering limits a caller asks for. The MediaPlayer behind the player stand-in
// buffers by its own rules, so these are kept for reading only.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.upstream.DefaultAllocator;

public class DefaultLoadControl {

    public final DefaultAllocator allocator;
    public final int minBufferMs;
    public final int maxBufferMs;
    public final long bufferForPlaybackMs;
    public final long bufferForPlaybackAfterRebufferMs;

    public DefaultLoadControl(DefaultAllocator allocator, int minBufferMs, int maxBufferMs,
            long bufferForPlaybackMs, long bufferForPlaybackAfterRebufferMs) {
        this.allocator = allocator;
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
    }
}
