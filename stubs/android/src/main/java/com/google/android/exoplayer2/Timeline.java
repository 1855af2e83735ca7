// Stand-in for ExoPlayer r2's Timeline (com.google.android.exoplayer2), which no registry serves:
// the windows of media a player has prepared. The player stand-in prepares one window at a time.
package com.google.android.exoplayer2;

public abstract class Timeline {

    /** No media prepared: no window. */
    public static final Timeline EMPTY = new Timeline() {
        @Override
        public int getWindowCount() {
            return 0;
        }

        @Override
        public Window getWindow(int windowIndex, Window window) {
            throw new IndexOutOfBoundsException("Empty timeline, window " + windowIndex);
        }
    };

    public abstract int getWindowCount();

    /**
     * Fills window with the window at windowIndex and returns it.
     */
    public abstract Window getWindow(int windowIndex, Window window);

    public boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public static final class Window {

        /** Whether a seek inside the window is possible. */
        public boolean isSeekable;
        /** Whether the window may still grow (a live stream). */
        public boolean isDynamic;
        public long durationUs = C.TIME_UNSET;

        public long getDurationMs() {
            return durationUs == C.TIME_UNSET ? C.TIME_UNSET : durationUs / 1000;
        }
    }
}
