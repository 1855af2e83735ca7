// Stand-in for ExoPlayer r2's LeastRecentlyUsedCacheEvictor
// (com.google.android.exoplayer2.upstream.cache), which no registry serves: keeps the cache under
// a size by deleting the files used longest ago.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class LeastRecentlyUsedCacheEvictor implements CacheEvictor {

    private final long mMaxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        mMaxBytes = maxBytes;
    }

    @Override
    public void onCacheChanged(List<File> cachedFiles) {
        List<File> files = new ArrayList<>(cachedFiles);
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            if (total <= mMaxBytes) {
                break;
            }
            long length = file.length();
            if (file.delete()) {
                total -= length;
            }
        }
    }
}
