/*
 * Answers download statistics and filtered video lists by querying the video content provider on a
 * background Task started through ThreadManager, turning each cursor row into a Video with
 * Video.Builder. The summary path excludes rows whose status is -1 or 4, sorts status 2 first, and
 * fills the DownloadStats instance with the first row's progress, the row count, each video and
 * the summed size. The list path picks one of three status filters and runs under this object's
 * monitor. Results come back only through the callback handed to each Task.
 */
package com.valvorix.video.model.data.local;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.background.Task;
import com.valvorix.video.model.background.ThreadManager;
import com.valvorix.video.model.data.contract.StatsDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.provider.ProviderContract;
import com.valvorix.video.model.vo.DownloadStats;
import com.valvorix.video.model.vo.Video;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Concrete implementation of a data source as a db.
 */
public class DownSumLocalDataSource implements StatsDataSource {

    private final Context mContext;

    /**
     * Filled lazily by getContentResolver; only the list path uses it, while the summary path asks
     * the context directly.
     */
    private ContentResolver mContentResolver;

    @Inject
    public DownSumLocalDataSource(Context context) {
        mContext = context;
    }

    @Override
    public void retrieveDownloadingSummary(TransactionCallback<DownloadStats> callback) {
        ThreadManager.startTask(new Task<DownloadStats>(callback) {

            @Override
            protected void doRun(TransactionCallback<DownloadStats> cb) {
                ContentResolver cr = mContext.getContentResolver();
                // Excludes rows whose download_status is -1 or 4; the two args bind to the
                // placeholders in order.
                String selection = "download_status"
                        + " != ? and " + "download_status"
                        + " != ? ";
                String args[] = new String[]{
                        Integer.toString(-1),
                        Integer.toString(4)
                };
                // Rows with status 2 get sort key 0 and all others 1, so status 2 rows come first
                // in the cursor.
                String sortOrder = " case when " + "download_status"
                        + " = " + 2 + " then 0 else 1 end";
                Cursor c = cr.query(ProviderContract.Video.CONTENT_URI,
                        null, selection, args, sortOrder);
                try {
                    // A null cursor or no matching rows is reported as a failure with
                    // ERROR_EMPTY_CONTENT, unlike retrieveDownloads, which succeeds with an empty
                    // list.
                    if (c == null || c.getCount() == 0) {
                        cb.onFail(new Error(Error.ERROR_EMPTY_CONTENT));
                        return;
                    }
                    final DownloadStats s = DownloadStats.getInstance();

                    c.moveToFirst();
                    // Progress comes from the first row only, which the sort order makes a status
                    // 2 row whenever one exists.
                    s.setProgress(c.getInt(c.getColumnIndex("download_progress")));

                    long sumSize = 0;
                    // Count is the cursor's row count, set before the loop; three matching rows
                    // give 3.
                    s.setCount(c.getCount());
                    do {
                        Video.Builder builder = new Video.Builder();
                        builder.consumeCursor(c);
                        // Sizes are summed as long, so rows of 100 and 250 give 350.
                        sumSize += c.getLong(c.getColumnIndex("size"));
                        s.addVideo(builder.build());
                    } while (c.moveToNext());
                    s.setSize(sumSize);
                    cb.onSuccess(s);
                } finally {
                    // The finally block closes the cursor on every exit, including the early
                    // empty-content return.
                    if (c != null) c.close();
                }
            }
        });
    }

    @Override
    public void retrieveDownloads(
            final int downloadStatus, final boolean reverse, TransactionCallback<List<Video>> callback) {

        ThreadManager.startTask(new Task<List<Video>>(callback) {
            @Override
            protected void doRun(TransactionCallback<List<Video>> c) {
                // Locks the outer instance so list queries from this data source run one at a
                // time; the summary path does not take this lock.
                synchronized (DownSumLocalDataSource.this) {
                    ContentResolver cr = getContentResolver();
                    String selection;
                    String[] selectionArgs;
                    // Three filters: status -1 selects every row except status -1; reverse selects
                    // every row except the given status and -1; otherwise only rows with exactly
                    // the given status. For example, status 3 with reverse true selects rows whose
                    // status is neither 3 nor -1.
                    if (downloadStatus == -1) {
                        selection = "download_status" + " != ? ";
                        selectionArgs = new String[]{"-1"};
                    } else {
                        if (reverse) {
                            selection = "download_status" + " != ? and " +
                                    "download_status" + " != ? ";
                            selectionArgs = new String[]{downloadStatus + "",
                                    "-1"};
                        } else {
                            selection = "download_status" + " =? ";
                            selectionArgs = new String[]{Integer.toString(downloadStatus)};
                        }
                    }
                    Cursor cursor = cr.query(ProviderContract.Video.CONTENT_URI, null,
                            selection, selectionArgs, null);
                    // No rows or a null cursor still count as success, with an empty list.
                    if (cursor != null && cursor.getCount() != 0) {
                        List<Video> videos = new ArrayList<>();
                        cursor.moveToFirst();
                        do {
                            Video.Builder builder = new Video.Builder();
                            builder.consumeCursor(cursor);
                            videos.add(builder.build());
                        } while (cursor.moveToNext());
                        // The cursor is closed before the callback runs, so the callback never
                        // sees an open cursor.
                        cursor.close();
                        c.onSuccess(videos);
                    } else {
                        c.onSuccess(new ArrayList<Video>());
                        if (cursor != null) cursor.close();
                    }
                }
            }
        });
    }

    /**
     * Caches the resolver on first use; its only caller reaches it inside the synchronized block
     * of retrieveDownloads.
     */
    private ContentResolver getContentResolver() {
        if (mContentResolver == null) {
            mContentResolver = mContext.getContentResolver();
        }
        return mContentResolver;
    }
}
