package com.jaldevex.me.commons.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.format.Formatter;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * File and storage helpers: app folders, free and total space, deleting and scanning files.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Quietly closes a stream; a null one is skipped.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Deletes a file, or every file and folder under a directory (the directory itself stays).
     *
     * @return true if everything was deleted
     */
    public static boolean deleteContents(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        if (!dir.isDirectory()) {
            return dir.delete();
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return false;
        }
        boolean success = true;
        for (File file : files) {
            if (file.isDirectory()) {
                success &= deleteContents(file);
            }
            success &= file.delete();
        }
        return success;
    }

    /**
     * The app's own folder of the given type on the primary external storage, made if missing;
     * null when that storage is not available.
     */
    public static File getAppPrivateExternalDir(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The app's folders of the given type on every mounted external storage, the primary one
     * first. Storages that are not available are left out.
     */
    public static List<File> getExternalFileDirs(Context context, String type) {
        List<File> dirs = new ArrayList<>();
        for (File dir : ContextCompat.getExternalFilesDirs(context, type)) {
            if (dir != null) {
                dirs.add(dir);
            }
        }
        return dirs;
    }

    /**
     * Free bytes on the storage holding the path; 0 when the path cannot be read.
     */
    public static long getAvailableStorageInBytes(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * Total bytes of the storage holding the path; 0 when the path cannot be read.
     */
    public static long getTotalStorageInBytes(String path) {
        try {
            return new StatFs(path).getTotalBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * Free space on the storage holding the path, formatted for display (e.g. "1.2 GB").
     */
    public static String getAvailableStorage(Context context, String path) {
        return Formatter.formatFileSize(context, getAvailableStorageInBytes(path));
    }

    /**
     * Total space of the storage holding the path, formatted for display.
     */
    public static String getTotalStorage(Context context, String path) {
        return Formatter.formatFileSize(context, getTotalStorageInBytes(path));
    }

    /**
     * Size of a file, or of all files under a directory; 0 for null or a missing file.
     */
    public static long getFileSizeInBytes(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFileSizeInBytes(child);
            }
        }
        return size;
    }

    /**
     * The file system path of a file or media content uri; the uri's own path when the provider
     * gives none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String path = cursor.getString(0);
                    if (path != null) {
                        return path;
                    }
                }
            } catch (RuntimeException ignored) {
                // The provider has no file path column.
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }

    /**
     * Tells the media scanner about a file so that gallery apps show it; with recursive set, a
     * directory's files are scanned too.
     */
    public static void scanFile(Context context, File file, boolean recursive) {
        List<String> paths = new ArrayList<>();
        collectFiles(file, recursive, paths);
        if (!paths.isEmpty()) {
            MediaScannerConnection.scanFile(context.getApplicationContext(),
                    paths.toArray(new String[paths.size()]), null, null);
        }
    }

    private static void collectFiles(File file, boolean recursive, List<String> paths) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (recursive && files != null) {
                for (File child : files) {
                    collectFiles(child, true, paths);
                }
            }
        } else {
            paths.add(file.getPath());
        }
    }
}
