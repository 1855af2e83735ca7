/*
 * Subtitle repository that lists and downloads subtitle files through the remote source and keeps
 * per-video subtitle settings in the local store. Downloaded paths are remembered in memory by URL
 * and reused while the file still exists; each new download's path is also saved to the video's
 * local setting.
 */
package com.valvorix.video.model.data;

import android.content.ContentValues;
import android.text.TextUtils;

import com.valvorix.video.model.data.contract.SubtitleDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Subtitle;

import java.io.File;
import java.util.WeakHashMap;

import javax.inject.Inject;

public class SubtitleRepository implements SubtitleDataSource {

    private final SubtitleDataSource mRemote;
    private final SubtitleDataSource.Local mLocal;
    /**
     * Maps subtitle URL to file path; as a WeakHashMap it can also drop an entry once its URL
     * string is no longer referenced elsewhere.
     */
    private final WeakHashMap<String, String> mCachedFilePaths = new WeakHashMap<>();

    @Inject
    public SubtitleRepository(@Remote SubtitleDataSource remote, SubtitleDataSource.Local local) {
        mRemote = remote;
        mLocal = local;
    }

    public void updateSubtitleSetting(ContentValues cv, String videoCode) {
        mLocal.updateSubtitleSetting(cv, videoCode);
    }

    @Override
    public void fetchAvailableSubtitles(String code, TransactionCallback<Subtitle> callback) {
        mRemote.fetchAvailableSubtitles(code, callback);
    }

    public void fetchSubtitleSetting(String videoCode, final TransactionCallback<Subtitle.Local> callback) {
        mLocal.fetchSubtitleSetting(videoCode, new TransactionCallback<Subtitle.Local>() {
            @Override
            public void onSuccess(Subtitle.Local localCache) {
                callback.onSuccess(localCache);
            }

            @Override
            public void onFail(com.valvorix.video.model.api.Error error) {
                callback.onFail(error);
            }
        });
    }

    @Override
    public void fetchSubtitleFile(String videoCode, final String url, final TransactionCallback<String> callback) {
        final String vcode = videoCode;
        String filePath = mCachedFilePaths.get(url);
        // Example: a path stored for a URL whose file was since deleted fails the exists check, so
        // the entry is removed and the download runs again.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                callback.onSuccess(filePath);
                return;
            }
            mCachedFilePaths.remove(url);
        }

        mRemote.fetchSubtitleFile(videoCode, url, new TransactionCallback<String>() {
            @Override
            public void onSuccess(String path) {
                // The caller is told first, then the path is cached in memory and saved as the
                // video's subtitle setting under the "path" key.
                callback.onSuccess(path);
                mCachedFilePaths.put(url, path);

                // cache the selected subtitle info
                ContentValues cv = new ContentValues();
                cv.put("path", path);
                mLocal.updateSubtitleSetting(cv, vcode);
            }

            @Override
            public void onFail(com.valvorix.video.model.api.Error error) {
                callback.onFail(error);
            }
        });

    }
}
