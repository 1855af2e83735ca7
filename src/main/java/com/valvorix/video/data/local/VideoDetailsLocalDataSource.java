/*
 * Reads and writes video rows through the app's content provider, and reports each result through
 * a TransactionCallback. Every provider step runs inside the doRun of a Task that is handed to
 * ThreadManager.startTask. Episode lists are queried by parent code or by download status, and
 * each cursor row is turned into a Video with Video.Builder. updateEpisodes inserts only videos
 * whose code is not stored yet, using isVideoExist as the check, and applies all of those inserts
 * as one batch. The ContentResolver is fetched lazily and cached in a field that the tasks share.
 */
package com.valvorix.video.data.local;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.text.TextUtils;

import com.jaldevex.me.commons.util.FileUtil;
import com.valvorix.video.api.Error;
import com.valvorix.video.api.response.BaseResponse;
import com.valvorix.video.api.response.BooleanFavoriteReponse;
import com.valvorix.video.background.Task;
import com.valvorix.video.background.ThreadManager;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.data.contract.VideoDetailsDataSource;
import com.valvorix.video.provider.ProviderContract;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.vo.DownloadStats;
import com.valvorix.video.vo.MediaRates;
import com.valvorix.video.vo.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VideoDetailsLocalDataSource implements VideoDetailsDataSource {
    public static final String TAG = "VideoDetailsLocal";
    private final Context mContext;
    /**
     * Filled on first use by getContentResolver. Every task except retrieveDownloadingSummary
     * reads the resolver through that method.
     */
    private ContentResolver mContentResolver;

    @Inject
    public VideoDetailsLocalDataSource(Context context) {
        mContext = context;
    }

    @Override
    public void fetchVideoDetailsByCode(String videoCode, String userToken, boolean locally, TransactionCallback<List<Video>> callback) {

    }

    @Override
    public void requestBooleanFavorite(String userToken, String code, TransactionCallback<Boolean> callback) {
    }

    @Override
    public void authVideoAccessibility(String mode, String videoId, String userToken, TransactionCallback<MediaRates> callback) {

    }

    @Override
    public void fetchDownloadableEpisodesByCode(String parentCode, String userToken, TransactionCallback<List<Video>> c) {
        // The query is not run here: it sits in doRun, and results reach the callback only once
        // ThreadManager runs the task.
        Task<List<Video>> queryTask = new Task<List<Video>>(c) {
            @Override
            protected void doRun(TransactionCallback<List<Video>> callback) {
                ContentResolver cr = getContentResolver();
                String selection = "parent_code = ? ";
                String[] selectionArgs = new String[]{
                        parentCode
                };
                // A null projection asks for all columns, so consumeCursor sees the whole row.
                Cursor c = cr.query(ProviderContract.Video.CONTENT_URI, null,
                        selection, selectionArgs, null);
                List<Video> videos = new ArrayList<>();
                // A null or empty cursor leaves the list empty, and onSuccess still fires with
                // zero videos instead of reporting a failure.
                if (c != null && c.getCount() != 0) {
                    // The count check guarantees at least one row, so the do-while reads the first
                    // row before advancing.
                    c.moveToFirst();
                    do {
                        Video.Builder builder = new Video.Builder();
                        builder.consumeCursor(c);
                        videos.add(builder.build());
                    } while (c.moveToNext());
                }
                if (c != null) c.close();
                callback.onSuccess(videos);
            }
        };
        ThreadManager.startTask(queryTask);
    }

    @Override
    public void requestRelativeVideos(String usertoken, String code, String tag, String type, TransactionCallback<List<Video>> callback) {

    }

    @Override
    public void fetchShareVideoUrl(String userToken, String code, TransactionCallback<BaseResponse> callback) {

    }

    @Override
    public void favorVideo(String userToken, String code, TransactionCallback<BaseResponse> callback) {

    }

    @Override
    public void uploadFavorStatus(String userToken, String code, TransactionCallback<BooleanFavoriteReponse> callback) {

    }

    @Override
    public void requestCommentCount(String userToken, String code, TransactionCallback<Integer> callback) {

    }

    @Override
    public void updateEpisodes(List<Video> videos, TransactionCallback<Boolean> callback) {
        Task<Boolean> task = new Task<Boolean>(callback) {
            @Override
            protected void doRun(TransactionCallback<Boolean> c) {
                // A null list fails at once with the shared error code. An empty list still
                // reaches applyBatch with no operations and then succeeds.
                if (videos == null) {
                    c.onFail(new Error(1012));
                    return;
                }
                ContentResolver cr = getContentResolver();
                ArrayList<ContentProviderOperation> ops = new ArrayList<>();
                for (Video video : videos) {
                    // Each video is looked up by code, and only videos with no stored row are
                    // queued for insert, so repeating a call with the same list adds nothing. Two
                    // entries with the same code in one list are both queued, because every lookup
                    // runs before the batch is applied.
                    int id = isVideoExist(cr, video);
                    if (id == -1) {
                        ContentValues values = video.asContentValues();
                        ContentProviderOperation insert = ContentProviderOperation.newInsert
                                (ProviderContract.Video.CONTENT_URI).withValues(values).build();
                        ops.add(insert);
                    }
                }
                try {
                    // All queued inserts go to the provider as one batch. Either exception reports
                    // the same failure and returns before onSuccess.
                    cr.applyBatch("com.qualevia.watchmee.provider", ops);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    c.onFail(new Error(1012));
                    return;
                } catch (OperationApplicationException e) {
                    e.printStackTrace();
                    c.onFail(new Error(1012));
                    return;
                }
                c.onSuccess(true);
            }
        };
        ThreadManager.startTask(task);
    }

    // Returns the row id of the video with the same code, or -1 if none is stored.
    private int isVideoExist(ContentResolver cr, Video episode) {
        // Only _id and code are projected, since the caller needs nothing but the row id.
        String[] projections = {"_id", "code"};
        String selection = "code = ? ";
        String[] selectionArgs = {
                episode.getCode()
        };
        Cursor c = cr.query(ProviderContract.Video.CONTENT_URI,
                projections, selection, selectionArgs, null);
        int id = -1;
        if (c != null) {
            // If several rows share the code, the first row the cursor returns supplies the id. A
            // null cursor or no match keeps -1.
            if (c.moveToFirst()) {
                id = c.getInt(c.getColumnIndex("_id"));
            }
            c.close();
        }
        return id;
    }

    /**
     * The first call caches the resolver from the injected context, and later calls return that
     * cached instance.
     */
    private ContentResolver getContentResolver() {
        if (mContentResolver == null) {
            mContentResolver = mContext.getContentResolver();
        }
        return mContentResolver;
    }

    @Override
    public void updateEpisodeById(Video episode, TransactionCallback<Boolean> callback) {
        Task<Boolean> task = new Task<Boolean>(callback) {
            @Override
            protected void doRun(TransactionCallback<Boolean> c) {
                ContentValues cv = episode.asContentValues();
                ContentResolver cr = getContentResolver();
                // Targets only the row whose id is episode.getId(). Zero updated rows, for example
                // when that id is not stored, is reported as a failure.
                int updated = cr.update(ContentUris.withAppendedId(ProviderContract.Video.CONTENT_URI, episode.getId()),
                        cv, null, null);
                if (updated > 0) {
                    c.onSuccess(true);
                } else {
                    c.onFail(new Error(1012));
                }
            }
        };
        ThreadManager.startTask(task);
    }

    @Override
    public void deleteEpisodeByCode(Video episode) {
        // The Task gets a null callback, and doRun never calls cb, so nothing is reported back to
        // the caller.
        Task<Video> task = new Task<Video>(null) {
            @Override
            protected void doRun(TransactionCallback<Video> cb) {
                ContentResolver cr = getContentResolver();
                // When a local path is stored, the file's whole parent directory is emptied and
                // then removed, not just the file. If emptying fails, it is only logged and the
                // directory stays.
                if (!TextUtils.isEmpty(episode.getLocalFilePath())) {
                    File file = new File(episode.getLocalFilePath());
                    File parent = file.getParentFile();
                    boolean deleted = FileUtil.deleteContents(parent);
                    if (!deleted) {
                        LogUtils.LOGW(TAG, "Failed to delete " + parent);
                    } else {
                        deleted &= parent.delete();
                    }
                }
                // The row is kept, not deleted: its values are overwritten with
                // episode.defaultContentValues(). This runs whether or not the file removal
                // worked.
                cr.update(ContentUris.withAppendedId(ProviderContract.Video.CONTENT_URI, episode.getId()),
                        episode.defaultContentValues(), null, null);
            }
        };
        ThreadManager.startTask(task);
    }

    @Override
    public void retrieveDownloads(int downloadStatus, boolean reverse, TransactionCallback<List<Video>> callback) {
        Task<List<Video>> task = new Task<List<Video>>(callback) {
            @Override
            protected void doRun(TransactionCallback<List<Video>> c) {
                ContentResolver cr = getContentResolver();
                String selection;
                String[] selectionArgs;
                // There are three filters. With status -1, reverse is ignored and every row whose
                // status is not -1 is selected. With reverse, rows matching neither the given
                // status nor -1 are selected; for example, status 3 gives the args {"3", "-1"}.
                // Otherwise only rows equal to the given status are selected.
                if (downloadStatus == -1) {
                    selection = "download_status != ? ";
                    selectionArgs = new String[]{
                            "-1"
                    };
                } else {
                    if (reverse) {
                        selection = "download_status != ? and " +
                                "download_status != ? ";
                        selectionArgs = new String[]{
                                downloadStatus + "",
                                "-1"
                        };
                    } else {
                        selection = "download_status =? ";
                        selectionArgs = new String[]{
                                Integer.toString(downloadStatus)
                        };
                    }
                }
                Cursor cursor = cr.query(ProviderContract.Video.CONTENT_URI, null, selection,
                        selectionArgs, null);
                // An empty result is a success with an empty list, and the cursor is closed before
                // the early return.
                if (cursor == null || cursor.getCount() == 0) {
                    c.onSuccess(new ArrayList<Video>());
                    if (cursor != null) cursor.close();
                    return;
                }
                List<Video> videos = new ArrayList<>();
                cursor.moveToFirst();
                do {
                    Video.Builder videoBuilder = new Video.Builder();
                    videoBuilder.consumeCursor(cursor);
                    videos.add(videoBuilder.build());
                } while (cursor.moveToNext());
                cursor.close();
                c.onSuccess(videos);
            }
        };
        ThreadManager.startTask(task);
    }

    @Override
    public void requestNextVideo(String code, String userToken, TransactionCallback<Video> callback) {

    }

    @Override
    public void retrieveDownloadingSummary(TransactionCallback<DownloadStats> callback) {
        Task<DownloadStats> task = new Task<DownloadStats>(callback) {

            @Override
            protected void doRun(TransactionCallback<DownloadStats> cb) {
                // Takes the resolver straight from the context rather than through the cached
                // field.
                ContentResolver cr = mContext.getContentResolver();
                // Excludes rows with status -1 or 4. The sort gives status 2 rows the key 0 and
                // all other rows 1, so status 2 rows come first.
                String selection = "download_status != ? and " +
                        "download_status != ? ";
                String[] selectionArgs = new String[]{
                        Integer.toString(-1),
                        Integer.toString(4)
                };
                String sortOrder = " case when download_status = 2 then 0 else 1 end";
                Cursor c = cr.query(ProviderContract.Video.CONTENT_URI, null,
                        selection, selectionArgs /*selection args*/, sortOrder/*sort order*/);

                try {
                    // Here no matching rows is a failure, unlike retrieveDownloads, which succeeds
                    // with an empty list.
                    if (c == null || c.getCount() == 0) {
                        cb.onFail(new Error(1012));
                        return;
                    }
                    // Progress, count and size are set on whatever instance getInstance returns,
                    // and each row's video is appended to it with addVideo.
                    DownloadStats summary = DownloadStats.getInstance();
                    c.moveToFirst();
                    // Progress comes only from the first row, which the sort makes a status 2 row
                    // if one exists. Count is the number of all matching rows.
                    int downloading = c.getInt(c.getColumnIndex("download_progress"));
                    int count = c.getCount();
                    summary.setProgress(downloading);
                    summary.setCount(count);

                    long totalSize = 0;
                    do {
                        Video.Builder builder = new Video.Builder();
                        builder.consumeCursor(c);
                        // Sizes are summed as longs across every matching row; for example, rows
                        // of 100 and 250 give a total of 350.
                        totalSize += c.getLong(c.getColumnIndex("size"));
                        summary.addVideo(builder.build());
                    } while (c.moveToNext());
                    summary.setSize(totalSize);
                    cb.onSuccess(summary);
                } finally {
                    if (c != null) c.close();
                }
            }
        };
        ThreadManager.startTask(task);
    }

}
