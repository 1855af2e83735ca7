package com.valvorix.video.pretender.util;

import android.content.Context;

import java.io.File;

public class FileUtils {

    //获得根目录
    public static File getExternalStorageDirectory(Context context) {
        File file = context.getExternalFilesDir(null);
        return file;
    }

    /**
     * Returns <external files dir>/app, created if absent; a failed mkdirs is not reported.
     */
    public static File getAppSdCache(Context context) {
        File cacheFile = new File(getExternalStorageDirectory(context),
                getCacheName());
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        return cacheFile;
    }

    /**
     * Returns <external files dir>/app/apk, created the same way.
     */
    public static File getApkFileDir(Context context) {
        File cacheFile = new File(getAppSdCache(context),
                getAppCacheName());
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        return cacheFile;
    }

    public static File getPicFileDir(Context context) {
        File picFile = new File(getAppSdCache(context),
                getPicCacheName());
        if (!picFile.exists()) {
            picFile.mkdirs();
        }
        return picFile;
    }

    public static String getCacheName() {
        return "app";
    }

    /**
     * Walks directories recursively and deletes the regular files found; the directories
     * themselves are not deleted.
     */
    public static void deleteFile(File oldPath) {
        if (oldPath.isDirectory()) {
            File[] files = oldPath.listFiles();
            for (File file : files) {
                deleteFile(file);
            }
        } else {
            oldPath.delete();
        }
    }

    public static String getAppCacheName() {
        return "apk";
    }

    public static String getPicCacheName() {
        return "pic";
    }

}
