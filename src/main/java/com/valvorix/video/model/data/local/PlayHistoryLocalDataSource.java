/*
 * Stores and reads video play histories through the app's content provider, keyed by the code
 * column. Saving is an Observable-wrapped upsert: a lookup by code chooses between update and
 * insert, and only the insert path first trims the oldest rows by modified_time to keep the table
 * near its capacity. Fetching resolves a code to a row whose code or parent_code matches, then
 * returns the most recently modified history that shares that row's parent. Removal and the
 * play-time total are handed to ThreadManager tasks, and only the total reports back, through a
 * TransactionCallback.
 */
package com.valvorix.video.model.data.local;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.valvorix.video.model.background.Task;
import com.valvorix.video.model.background.ThreadManager;
import com.valvorix.video.model.data.contract.PlayHistoryDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.provider.ProviderContract;
import com.valvorix.video.model.vo.PlayHistory;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

public class PlayHistoryLocalDataSource implements PlayHistoryDataSource {

    /**
     * Max histories number to be stored locally
     */
    private static final int DEFAULT_HISTORIES_CAPACITY = 3000;

    /**
     * Number of rows to be cleaned up when database reaches its capacity
     */
    private static final int DELETE_STEPS = 10;

    /**
     * Taken from the context once, in the constructor, and used by the Observable and private
     * methods; the task-based methods fetch their own resolver from mContext instead.
     */
    private final ContentResolver mResolver;

    private final Context mContext;

    @Inject
    public PlayHistoryLocalDataSource(Context context) {
        mContext = context;
        mResolver = mContext.getContentResolver();
    }

    @Override
    public Observable<Boolean> savePlayHistory(PlayHistory playHistory) {
        // Nothing is queried until subscription, and each subscriber repeats the lookup and the
        // write.
        return Observable.create(subscriber -> {
            String selection = "code =? ";
            String[] selectionArgs = new String[]{playHistory.getCode()};
            String[] projection = new String[]{"code"};

            Cursor queryC = mResolver.query(ProviderContract.PlayHistory.CONTENT_URI, projection, selection,
                    selectionArgs, null);

            try {
                // A null cursor counts as no match, so the history is inserted rather than
                // updated.
                if (queryC != null && queryC.getCount() != 0) {
                    int rows = mResolver.update(ProviderContract.PlayHistory.CONTENT_URI, playHistory.toContentValues(),
                            selection, selectionArgs);
                    Timber.d("update play history %s : %s", rows, playHistory);
                } else {
                    // Trimming runs only before an insert, because an update adds no row; with
                    // 3000 rows stored, the 10 oldest go, leaving 2990, and the insert makes 2991.
                    ensureTableCapacity();
                    mResolver.insert(ProviderContract.PlayHistory.CONTENT_URI, playHistory.toContentValues());
                    Timber.d("insert play history %s", playHistory);
                }

                // True is emitted on either branch; the update's row count and the insert's result
                // are only logged.
                subscriber.onNext(true);
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                // Closing in finally releases the lookup cursor whether the write succeeded or
                // threw.
                if (queryC != null) queryC.close();
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Counts all rows by querying only _id and comparing the cursor count with
     * DEFAULT_HISTORIES_CAPACITY; below the cap, or with a null cursor, nothing is deleted.
     */
    private void ensureTableCapacity() {
        Cursor c = null;
        try {
            String[] projection = new String[]{"_id"};
            c = mResolver.query(ProviderContract.PlayHistory.CONTENT_URI, projection, null, null, null);
            if (c != null && c.getCount() >= DEFAULT_HISTORIES_CAPACITY) {
                // The subquery names the play_histories table directly and picks the DELETE_STEPS
                // rows with the smallest modified_time, that is, the least recently saved; the
                // limit is bound as the string "10".
                String where = "_id IN " +
                        "(SELECT _id FROM play_histories ORDER BY modified_time ASC LIMIT ? )";
                int rows = mResolver.delete(ProviderContract.PlayHistory.CONTENT_URI, where,
                        new String[]{String.valueOf(DELETE_STEPS)});
                Timber.d(" delete rows %s", rows);
            }
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * Returns the first row whose code or parent_code equals videoCode, or null when nothing
     * matches or the cursor is null; all columns are requested because the PlayHistory constructor
     * reads the whole row, and no sort order is given for several matches.
     */
    private PlayHistory queryPlayHistory(String videoCode) {
        Cursor c = null;
        try {
            String selection = "code = ? OR parent_code = ?";
            c = mResolver.query(ProviderContract.PlayHistory.CONTENT_URI, null, selection,
                    new String[]{videoCode, videoCode}, null);

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                return new PlayHistory(c);
            } else {
                return null;
            }
        } finally {
            if (c != null) c.close();
        }
    }

    @Override
    public Observable<PlayHistory> fetchPlayHistory(String videoCode) {
        return Observable.create(subscriber -> {
            PlayHistory playHistory = queryPlayHistory(videoCode);
            // Only a history that has a parent goes on to the sibling lookup; a missing row, or
            // one with an empty parent_code, emits null even when a row was found.
            if (playHistory != null
                    && !TextUtils.isEmpty(playHistory.getParentCode())) {
                String selection = "parent_code = ? ";
                final String[] selectionArgs = new String[]{playHistory.getParentCode()};
                // Sorting by modified_time descending makes the first row the latest history under
                // the same parent; with siblings saved at times 100 and 200, the one at 200 is
                // emitted.
                Cursor c = mResolver.query(ProviderContract.PlayHistory.CONTENT_URI, null, selection, selectionArgs,
                        "modified_time DESC");
                try {
                    if (c != null && c.getCount() > 0) {
                        c.moveToFirst();
                        subscriber.onNext(new PlayHistory(c));
                    } else {
                        subscriber.onNext(null);
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    if (c != null) c.close();
                    subscriber.onCompleted();
                }
            } else {
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void removePlayHistory(final String videoCode) {
        // The task gets a null callback, so the outcome of the delete is reported to no one.
        ThreadManager.startTask(new Task<Object>(null) {
            @Override
            protected void doRun(TransactionCallback<Object> cb) {
                ContentResolver cr = mContext.getContentResolver();

                String where = "code = ? ";
                Log.d(PlayHistoryLocalDataSource.class.getSimpleName(),
                        "video code " + videoCode);
                final String[] selectArgs = new String[]{videoCode};

                // Only rows whose own code matches are deleted; rows that merely name videoCode as
                // parent_code stay.
                cr.delete(ProviderContract.PlayHistory.CONTENT_URI, where, selectArgs);
            }
        });
    }
    @Override
    public void fetchTotalPlayTime(TransactionCallback<String> callback) {
        ThreadManager.startTask(new Task<String>(callback) {
            @Override
            protected void doRun(TransactionCallback<String> cb) {
                ContentResolver cr = mContext.getContentResolver();

                // An SQL aggregate as the projection gives a single row holding the sum of
                // play_position across every stored history.
                String[] projection = new String[]{"sum(play_position)"};

                Cursor c = cr.query(ProviderContract.PlayHistory.CONTENT_URI, projection, null, null, null);

                try {
                    // With a null or empty cursor, the callback is never called.
                    if (c != null && c.getCount() > 0) {
                        c.moveToFirst();
                        // The sum is read as a long and passed on as its decimal string.
                        cb.onSuccess(Long.toString(c.getLong(0)));
                        Log.d(PlayHistoryLocalDataSource.class.getSimpleName(),
                                "total time " + c.getInt(0));
                    }
                } finally {
                    if (c != null) c.close();
                }
            }
        });
    }
}
