/*
 * Keeps a per-video subtitle settings row in the content provider's subtitles table, matched by
 * video code. Every implemented operation is queued through ThreadManager.startTask. Saving
 * inserts only when no row with that code exists, and updating writes the given columns to the
 * matching row. Fetching returns the row through the caller's callback; when the row is absent, it
 * reports ERROR_DB_ITEM_NOT_EXIST and then saves a row holding only the code, so later setting
 * updates have a row to match.
 */
package com.valvorix.video.model.data.local;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.background.Task;
import com.valvorix.video.model.background.ThreadManager;
import com.valvorix.video.model.data.contract.SubtitleDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.provider.ProviderContract;
import com.valvorix.video.model.vo.Subtitle;

import javax.inject.Inject;

public class SubtitleLocalDataSource implements SubtitleDataSource.Local {

    private final Context mContext;

    @Inject
    public SubtitleLocalDataSource(Context context) {
        mContext = context;
    }

    @Override
    public void saveSubtitle(final Subtitle.Local subtitle) {
        ThreadManager.startTask(new Task<Boolean>(null) {
            @Override
            protected void doRun(TransactionCallback<Boolean> cb) {
                ContentResolver cr = mContext.getContentResolver();
                String selection = "code =? ";
                String[] selectionArgs = new String[]{subtitle.code};
                String[] projection = new String[]{"code"};
                Cursor queryC = cr.query(ProviderContract.Subtitles.CONTENT_URI, projection, selection,
                        selectionArgs, null);
                try {
                    // An existing row is left untouched, so saving never overwrites stored
                    // settings; a null cursor counts as absent.
                    if (queryC == null || queryC.getCount() == 0) {
                        cr.insert(ProviderContract.Subtitles.CONTENT_URI, subtitle.toContentValues());
                    }
                } finally {
                    if (queryC != null) queryC.close();
                }
            }
        });
    }

    @Override
    public void updateSubtitleSetting(final ContentValues values, final String videoCode) {
        ThreadManager.startTask(new Task<Object>(null) {
            @Override
            protected void doRun(TransactionCallback<Object> cb) {
                ContentResolver cr = mContext.getContentResolver();

                String where = "code = ? ";
                String[] selectionArgs = new String[]{videoCode};

                // With no row for videoCode, the update matches zero rows and nothing is stored
                // until a row exists, such as the one fetchSubtitleSetting seeds.
                cr.update(ProviderContract.Subtitles.CONTENT_URI, values, where, selectionArgs);
            }
        });
    }

    @Override
    public void fetchSubtitleSetting(final String code,
                                     final TransactionCallback<Subtitle.Local> callback) {
        // The task is built with a null callback; results go straight to the callback argument
        // captured from the method.
        ThreadManager.startTask(new Task<Subtitle.Local>(null) {
            @Override
            protected void doRun(TransactionCallback<Subtitle.Local> cb) {
                ContentResolver cr = mContext.getContentResolver();

                String selection = "code = ? ";
                final String[] selectionArgs = new String[]{code};
                Cursor c = cr.query(ProviderContract.Subtitles.CONTENT_URI, null, selection, selectionArgs, null);
                try {
                    if (c != null && c.getCount() != 0) {
                        c.moveToFirst();
                        Subtitle.Local subtitle = new Subtitle.Local(c);
                        callback.onSuccess(subtitle);
                    } else {
                        // The caller gets onFail before the seed row is saved, and the save still
                        // skips the insert if a row for the code exists by then.
                        callback.onFail(new Error(Error.ERROR_DB_ITEM_NOT_EXIST));
                        Subtitle.Local localCache = new Subtitle.Local();
                        localCache.code = code;
                        saveSubtitle(localCache);
                    }
                } finally {
                    if (c != null) c.close();
                }
            }
        });
    }

    @Override
    public void fetchAvailableSubtitles(String videoCode, TransactionCallback<Subtitle> callback) {

    }

    @Override
    public void fetchSubtitleFile(String subtitles, String targetFolder, TransactionCallback<String> callback) {

    }
}
