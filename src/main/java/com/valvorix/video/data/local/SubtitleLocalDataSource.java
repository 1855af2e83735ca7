/*
 * Keeps per-video subtitle settings in the provider's subtitles table, one row per video code.
 * saveSubtitle inserts a row only when none exists for its code. updateSubtitleSetting overwrites
 * columns on the matching row. fetchSubtitleSetting reads that row and, when none exists, stores
 * an empty entry through saveSubtitle so later updates have a row to match. Each of these runs on
 * its own ThreadManager background task.
 */
package com.valvorix.video.data.local;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.valvorix.video.background.Task;
import com.valvorix.video.background.ThreadManager;
import com.valvorix.video.data.contract.SubtitleDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.provider.ProviderContract;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.vo.Subtitle;

import javax.inject.Inject;

public class SubtitleLocalDataSource implements SubtitleDataSource.Local {

    private final Context mContext;

    @Inject
    public SubtitleLocalDataSource(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void fetchAvailableSubtitles(String code, String userToken, TransactionCallback<Subtitle> callback) {

    }

    @Override
    public void fetchSubtitleFile(String videoCode, String url, TransactionCallback<String> callback) {

    }

    @Override
    public void saveSubtitle(final Subtitle.Local localCache) {
        ThreadManager.startTask(new Task<Boolean>(null) {
            @Override
            protected void doRun(TransactionCallback<Boolean> callback) {
                ContentResolver cr = mContext.getContentResolver();
                String selection = "code"
                        + " =? ";
                // The code is passed as a bound argument, not spliced into the selection string.
                String[] selectionArgs = new String[] { localCache.code };
                String[] projection = {"code"};
                Cursor queryC = cr.query(ProviderContract.Subtitles.CONTENT_URI,
                        projection, selection, selectionArgs, null);
                try {
                    // An existing row is left untouched, so saving "abc" twice still leaves a
                    // single row with the first values.
                    if (queryC == null || queryC.getCount() == 0) {
                        cr.insert(ProviderContract.Subtitles.CONTENT_URI, localCache.toContentValues());
                    }
                } finally {
                    if (queryC != null) {
                        queryC.close();
                    }
                }
            }
        });
    }

    @Override
    public void updateSubtitleSetting(final ContentValues cv, final String videoCode) {
        ThreadManager.startTask(new Task<Object>(null) {
            @Override
            protected void doRun(TransactionCallback<Object> callback) {
                ContentResolver contentResolver = mContext.getContentResolver();
                String where = "code" +" = ? ";
                String[] selectionArgs = {videoCode};
                // The row count is zero when no row exists for the code yet, for example before
                // fetchSubtitleSetting has created the empty entry.
                long rows = contentResolver.update(ProviderContract.Subtitles.CONTENT_URI, cv, where, selectionArgs);
                LogUtils.LOGD(SubtitleLocalDataSource.class.getSimpleName(), "update rows " + rows);
            }
        });

    }

    @Override
    public void fetchSubtitleSetting(final String videoCode, final TransactionCallback<Subtitle.Local> callback) {
        // The task gets a null callback; results go to the caller's callback captured by the
        // anonymous class, not to backCb.
        ThreadManager.startTask(new Task<Subtitle.Local>(null) {
            @Override
            protected void doRun(TransactionCallback<Subtitle.Local> backCb) {
                ContentResolver cr = mContext.getContentResolver();
                String queryWhere = "code" +" = ? ";
                String[] selectionArgs = {videoCode};
                Cursor c = cr.query(ProviderContract.Subtitles.CONTENT_URI, null, queryWhere, selectionArgs, null);

                try {
                    if (c == null || c.getCount() == 0) {
                        // Failure code 10146 is reported before the empty entry is stored, so the
                        // caller hears of the miss before that row exists.
                        callback.onFail(new com.valvorix.video.api.Error(10146));

                        // Store an empty local entry for this video
                        Subtitle.Local localCache = new Subtitle.Local();
                        localCache.code = videoCode;
                        // saveSubtitle starts a separate task, so the insert may finish after this
                        // one, and its own existence check keeps a repeat call from adding a
                        // second row.
                        saveSubtitle(localCache);
                        return;
                    }

                    // Only the first row is read; saveSubtitle's insert-if-absent rule keeps one
                    // row per code.
                    c.moveToFirst();
                    Subtitle.Local localCache = new Subtitle.Local(c);
                    callback.onSuccess(localCache);
                } finally {
                    if(c != null) {
                        c.close();
                    }
                }
            }
        });
    }
}
