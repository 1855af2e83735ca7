/*
 * Queries the provider's video table on background tasks to report download state.
 * retrieveDownloadingSummary fills the DownloadStats object from getInstance with a row count, a
 * summed size, a progress value and one Video per row. retrieveDownloads returns the videos
 * matching a status filter. Both turn rows into Video objects through Video.Builder.consumeCursor.
 * retrieveDownloads holds a lock on this object while querying, and the summary query does not
 * take that lock.
 */
package com.valvorix.video.data.local;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.valvorix.video.background.Task;
import com.valvorix.video.background.ThreadManager;
import com.valvorix.video.data.contract.StatsDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.provider.ProviderContract;
import com.valvorix.video.vo.DownloadStats;
import com.valvorix.video.vo.Video;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DownSumLocalDataSource implements StatsDataSource {

    private final Context mContext;

    private ContentResolver mContentResolver;

    @Inject
    public DownSumLocalDataSource(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void retrieveDownloadingSummary(TransactionCallback<DownloadStats> callback) {
        ThreadManager.startTask(new Task<DownloadStats>(callback) {

            @Override
            protected void doRun(TransactionCallback<DownloadStats> callback) {
                ContentResolver contentResolver = mContext.getContentResolver();
                // Rows whose status is -1 or 4 are left out; the sort expression maps status 2 to
                // 0 and every other status to 1, so status-2 rows come first.
                String selection = "download_status != ? "
                        + "and download_status != ? ";
                String[] selectionArgs = new String[]{Integer.toString(-1),
                        Integer.toString(4)};
                String sortOrder = "case when download_status = 2 then 0 else 1 end";
                Cursor c = contentResolver.query(ProviderContract.Video.CONTENT_URI, null, selection, selectionArgs, sortOrder);
                try {
                    // No matching rows is reported as failure code 1012, not as zeroed stats.
                    if (c == null || c.getCount() == 0) {
                        callback.onFail(new com.valvorix.video.api.Error(1012));
                        return;
                    }
                    DownloadStats s = DownloadStats.getInstance();
                    c.moveToFirst();
                    long sumSize = 0;

                    // Progress comes only from the first row, which after the sort is a status-2
                    // row if one exists; with rows of status 1 at 40 and status 2 at 70, progress
                    // becomes 70.
                    s.setProgress(c.getInt(c.getColumnIndex("download_progress")));
                    s.setCount(c.getCount());

                    do {
                        Video.Builder builder = new Video.Builder();
                        builder.consumeCursor(c);
                        // Sizes add up in a long; three 1,073,741,824-byte files total
                        // 3,221,225,472, beyond the int range.
                        sumSize += c.getLong(c.getColumnIndex("size"));
                        s.addVideo(builder.build());
                    } while (c.moveToNext());

                    s.setSize(sumSize);
                    callback.onSuccess(s);
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
            }
        });
    }

    @Override
    public void retrieveDownloads(final int downloadStatus, final boolean reverse, TransactionCallback<List<Video>> callback) {
        ThreadManager.startTask(new Task<List<Video>>(callback) {

            @Override
            protected void doRun(TransactionCallback<List<Video>> callback) {
                // Synchronizing on the data source makes concurrent retrieveDownloads tasks run
                // their query and cursor walk one at a time.
                synchronized (DownSumLocalDataSource.this) {
                    ContentResolver cr = getContentResolver();
                    String selection = null;
                    String[] selectionArgs = null;
                    // downloadStatus -1 selects every row except status -1; with reverse, the
                    // given status and -1 are both excluded (2 gives "!= 2 and != -1"); otherwise
                    // only the exact status matches.
                    if (downloadStatus == -1) {
                        selection = "download_status != ? ";
                        selectionArgs = new String[]{"-1"};
                    } else if (reverse){
                        selection = "download_status != ? "
                                + "and download_status != ? ";
                        selectionArgs = new String[]{downloadStatus+"", "-1"};
                    } else {
                        selection = "download_status"
                                + " =? ";
                        selectionArgs = new String[] { Integer.toString(downloadStatus) };
                    }

                    Cursor c = cr.query(ProviderContract.Video.CONTENT_URI, null, selection, selectionArgs, null);
                    // Here an empty result is a success with an empty list, unlike the summary,
                    // and the cursor is closed before returning.
                    if (c == null || c.getCount() == 0) {
                        callback.onSuccess(new ArrayList<Video>());
                        if (c != null) {
                            c.close();
                        }
                        return;
                    }

                    List<Video> videos = new ArrayList<>();
                    // The count check above guarantees a first row, so the do-while builds one
                    // Video per row.
                    c.moveToFirst();

                    do {
                        Video.Builder builder = new Video.Builder();
                        builder.consumeCursor(c);
                        videos.add(builder.build());
                    } while (c.moveToNext());

                    c.close();

                    callback.onSuccess(videos);
                }
            }
        });
    }

    /**
     * Caches the context's resolver on first call and reuses it.
     */
    private ContentResolver getContentResolver() {
        if (mContentResolver == null) {
            mContentResolver = mContext.getContentResolver();
        }
        return mContentResolver;
    }
}
