/*
 * Subtitle repository that combines a remote source, for subtitle lists and files, with a local
 * store of per-video subtitle settings. fetchSubtitleFile first looks in an in-memory map from url
 * to file path and returns that file if it still exists on disk. Otherwise it downloads through
 * the remote source, records the path in the map and writes it into the video's local setting
 * under the key "path". Settings can also be read and updated directly through the local store.
 */
package com.valvorix.video.data;

import android.content.ContentValues;
import android.text.TextUtils;

import com.valvorix.video.api.Error;
import com.valvorix.video.data.contract.SubtitleDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.di.Remote;
import com.valvorix.video.vo.Subtitle;

import java.io.File;
import java.util.WeakHashMap;

import javax.inject.Inject;

public class SubtitleRepository implements SubtitleDataSource {

    private final SubtitleDataSource mRemote;
    private final SubtitleDataSource.Local mLocal;

    /**
     * Cache from url to downloaded file path. As a WeakHashMap, it may lose entries to garbage
     * collection once a url key is no longer strongly referenced; the file is then fetched again.
     */
    private final WeakHashMap<String, String> mCachedFilePaths = new WeakHashMap<>();

    @Inject
    public SubtitleRepository(@Remote SubtitleDataSource remote,
            SubtitleDataSource.Local local) {
        mRemote = remote;
        mLocal = local;
    }


    public void updateSubtitleSetting(ContentValues cv, String videoCode) {
        mLocal.updateSubtitleSetting(cv, videoCode);
    }


    @Override
    public void fetchAvailableSubtitles(String code, String userToken,
            final TransactionCallback<Subtitle> callback) {
        mRemote.fetchAvailableSubtitles(code, userToken, callback);
    }

    public void fetchSubtitleSetting(String videoCode,
            TransactionCallback<Subtitle.Local> callback) {
        // Successes and failures from the local store are forwarded unchanged, including a null
        // setting if the store reports one.
        final TransactionCallback<Subtitle.Local> vCallback = callback;
        mLocal.fetchSubtitleSetting(
                videoCode,
                new TransactionCallback<Subtitle.Local>() {
                    @Override
                    public void onSuccess(Subtitle.Local localCache) {
                        vCallback.onSuccess(localCache);
                    }

                    @Override
                    public void onFail(Error error) {
                        vCallback.onFail(error);
                    }
                });
    }


    @Override
    public void fetchSubtitleFile(final String videoCode,
            final String url, final TransactionCallback<String> callback) {
        String filePath = mCachedFilePaths.get(url);
        // A null or empty entry skips the cache. An entry whose file no longer exists is removed,
        // so the next lookup for that url skips the disk check.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                callback.onSuccess(filePath);
                return;
            } else {
                mCachedFilePaths.remove(url);
            }
        }
        final String vCode = videoCode;
        mRemote.fetchSubtitleFile(videoCode, url, new TransactionCallback<String>() {
            @Override
            public void onSuccess(String path) {
                // The caller is notified before the path is cached and saved. A caller that asks
                // again for the same url from inside onSuccess finds no cache entry and triggers a
                // second download.
                callback.onSuccess(path);
                mCachedFilePaths.put(url, path);

                ContentValues cv = new ContentValues();
                cv.put("path", path);
                // Only a "path" entry is put in the ContentValues, so this update changes just
                // that value for the video code.
                mLocal.updateSubtitleSetting(cv, vCode);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });
    }
}
