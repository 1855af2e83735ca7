// Stand-in for ExoPlayer r2's SimpleCache (com.google.android.exoplayer2.upstream.cache), which no
// registry serves: a cache of whole files in one directory, named by a hash of their key, with the
// evictor run after each commit. A file's modification time marks its last use.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class SimpleCache implements Cache {

    private static final String SUFFIX = ".cache";
    private static final String TEMP_SUFFIX = ".tmp";
    private static final long BLOCK_TIMEOUT_MS = 5000;

    private final File mDirectory;
    private final CacheEvictor mEvictor;
    private final Set<String> mWriting = new HashSet<>();

    /**
     * Temporary files left by an earlier run are deleted.
     */
    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        mDirectory = cacheDir;
        mEvictor = evictor;
        mDirectory.mkdirs();
        File[] leftovers = mDirectory.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().endsWith(TEMP_SUFFIX);
            }
        });
        if (leftovers != null) {
            for (File file : leftovers) {
                file.delete();
            }
        }
    }

    private File fileFor(String key) {
        return new File(mDirectory, hash(key) + SUFFIX);
    }

    private static String hash(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized File getCachedFile(String key) {
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return file;
    }

    /**
     * A blocked caller waits at most BLOCK_TIMEOUT_MS: a writer whose player is paused may hold
     * the key for long.
     */
    @Override
    public synchronized File startWrite(String key, boolean block) throws InterruptedException {
        if (mWriting.contains(key)) {
            long deadline = System.currentTimeMillis() + BLOCK_TIMEOUT_MS;
            long remaining = BLOCK_TIMEOUT_MS;
            while (block && remaining > 0 && mWriting.contains(key)) {
                wait(remaining);
                remaining = deadline - System.currentTimeMillis();
            }
            if (mWriting.contains(key) || fileFor(key).isFile()) {
                return null;
            }
        }
        mWriting.add(key);
        try {
            return File.createTempFile(hash(key), TEMP_SUFFIX, mDirectory);
        } catch (IOException e) {
            mWriting.remove(key);
            return null;
        }
    }

    @Override
    public synchronized void commitWrite(String key, File file) {
        File target = fileFor(key);
        target.delete();
        if (!file.renameTo(target)) {
            file.delete();
        }
        mWriting.remove(key);
        notifyAll();
        File[] cached = mDirectory.listFiles(new FileFilter() {
            @Override
            public boolean accept(File candidate) {
                return candidate.getName().endsWith(SUFFIX);
            }
        });
        if (cached != null) {
            mEvictor.onCacheChanged(Arrays.asList(cached));
        }
    }

    @Override
    public synchronized void abortWrite(String key, File file) {
        file.delete();
        mWriting.remove(key);
        notifyAll();
    }
}
