/*
 * Reads download records from the video table of the content provider and returns them as RxJava
 * streams. `retrieveDownloadingSummary` fills the shared `DownloadStats` instance with the count,
 * total size, the videos and the progress of the first matching row. `retrieveDownloads` returns a
 * list filtered by `download_status`. Each stream builds every `Video` from a cursor row with
 * `Video.Builder.consumeCursor`. It emits once, or not at all when no row matches, and always
 * closes its cursor and completes in a finally block.
 */
package com.valvorix.video.model.data.local;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.valvorix.video.model.data.contract.DownloadsDataSource;
import com.valvorix.video.model.provider.ProviderContract;
import com.valvorix.video.model.vo.DownloadStats;
import com.valvorix.video.model.vo.Video;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class DownloadsLocalDataSource implements DownloadsDataSource {

    private ContentResolver mContentResolver;
    private final Context mContext;

    @Inject
    public DownloadsLocalDataSource(Context context) {
        mContext = context;
    }

    @Override
    public Observable<DownloadStats> retrieveDownloadingSummary() {
        return Observable.create(subscriber -> {
            ContentResolver cr = mContext.getContentResolver();
            // Excludes rows whose `download_status` is -1 or 4; the two values are bound through
            // `selectionArgs` in that order.
            String selection = "download_status != ? and " +
                    "download_status != ? ";

            String[] selectionArgs = {Integer.toString(-1), Integer.toString(4)};

            Cursor cursor = cr.query(ProviderContract.Video.CONTENT_URI, null, selection, selectionArgs, null);
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    // `DownloadStats` is one shared instance, so `defaultValues()` clears totals
                    // from earlier calls before this pass fills it again.
                    DownloadStats stats = DownloadStats.getInstance();
                    stats.defaultValues();
                    stats.setCount(cursor.getCount());

                    long downloadsSize = 0;
                    Video first = null;
                    cursor.moveToFirst();
                    // Uses do/while after `moveToFirst`, which is safe because the count was
                    // checked to be above zero. Example: rows with size 100 and 250 give a total
                    // of 350 and a count of 2.
                    do {
                        Video.Builder builder = new Video.Builder();
                        builder.consumeCursor(cursor);

                        downloadsSize += cursor.getLong(cursor.getColumnIndex("size"));
                        Video video = builder.build();
                        if (first == null) {
                            first = video;
                        }
                        stats.addVideo(video);
                    } while (cursor.moveToNext());
                    // `first` was set on the first pass of the loop, so it is not null here; the
                    // overall progress is taken from that row alone.
                    stats.setProgress(first.getDownloadProgress());
                    stats.setSize(downloadsSize);
                    subscriber.onNext(stats);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                subscriber.onError(ex);
            } finally {
                if (cursor != null) cursor.close();
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<Video>> retrieveDownloads(int statusFilter, boolean reverse) {
        return Observable.create(subscriber -> {
            String selection;
            String[] selectionArgs;
            // Chooses the filter. With -1, every row except status -1 matches. With `reverse`,
            // every row except the given status and -1 matches; for example 2 gives
            // `download_status != '2' and download_status != '-1'`. Otherwise only rows with
            // exactly that status match.
            if (statusFilter == -1) {
                selection = "download_status != ? ";
                selectionArgs = new String[]{"-1"};

            } else {
                if (reverse) {
                    selection = "download_status != ? and " +
                            "download_status != ? ";

                    selectionArgs = new String[]{statusFilter + "", "-1"};
                } else {
                    selection = "download_status =? ";
                    selectionArgs = new String[]{Integer.toString(statusFilter)};
                }
            }

            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(ProviderContract.Video.CONTENT_URI, null, selection, selectionArgs, null);
                // When nothing matches, no list is emitted and the subscriber only gets
                // `onCompleted`.
                if (cursor != null && cursor.getCount() > 0) {
                    List<Video> videos = new ArrayList<>();
                    cursor.moveToFirst();
                    do {
                        Video.Builder builder = new Video.Builder();
                        builder.consumeCursor(cursor);
                        videos.add(builder.build());
                    } while (cursor.moveToNext());
                    subscriber.onNext(videos);
                }
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                if (cursor != null) cursor.close();
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Caches the resolver for `retrieveDownloads`; `retrieveDownloadingSummary` fetches it from
     * the context directly.
     */
    private ContentResolver getContentResolver() {
        if (mContentResolver == null) {
            mContentResolver = mContext.getContentResolver();
        }
        return mContentResolver;
    }


}
