/*
 * Reads and writes video rows in a content provider's video table as the local side of the video
 * data source. Most fetch methods return null or an empty Observable. fetchVideoPlaylistByCode
 * uses queryVideo to find one row, then loads every row sharing its parent code and sorts them by
 * episode. saveVideo and saveVideos first call truncateVideosTable to prune the table once it
 * reaches its row cap. They then use isVideoExist per code to choose between update and insert,
 * while holding a shared lock object.
 */
package com.valvorix.video.model.data.local;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;

import com.valvorix.video.model.ModelUtils;
import com.valvorix.video.model.annotations.PageRanges;
import com.valvorix.video.model.api.response.ApiResponse2;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.api.response.Page;
import com.valvorix.video.model.api.response.SearchedVideoResponse;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.data.contract.VideosDataSource;
import com.valvorix.video.model.provider.ProviderContract;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.Params;
import com.valvorix.video.model.vo.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

public class VideosLocalDataSource implements VideosDataSource, VideosDataSource.Local {

    /**
     * Row count at which truncateVideosTable starts deleting: with 20000 rows present the prune
     * runs, but with 19999 it does not.
     */
    private static final int CAPACITY_TRENDING_POST_ROWS = 20000;

    private ContentResolver mResolver;

    /**
     * Held by saveVideo and saveVideos around the existence check and the write, so saves through
     * this instance do not interleave between choosing insert or update and applying it.
     */
    private final Object mObject = new Object();

    @Inject
    public VideosLocalDataSource(Context context) {
        this.mResolver = context.getContentResolver();
    }

    @Override
    public Observable<BaseResponse.PostsResponse> fetchDiscoverVideos(@PageRanges String p, String regionId, boolean isBubble) {
        return null;
    }

    @Override
    public Observable<HomeVideo> fetchDiscoverHeaderVideos(String userToken, int p, int s, boolean isDiscover) {
        return null;
    }

    @Override
    public Observable<SearchedVideoResponse> fetchVideosByKeyword(String keyword, String from, String size, @SearchTag String tag, String regionId) {
        return Observable.empty();
    }

    @Override
    public void fetchUserVideos(String userId, int page, TransactionCallback<List<Video>> callback) {
    }

    @Override
    public void fetchTaggedVideos(String userToken, String category, String tag, int page, TransactionCallback<List<Video>> callback) {
    }

    @Override
    public Observable<ApiResponse2<List<Member>, Page>> fetchSharersByKeyword(String q, String page, String regionId) {
        return Observable.empty();
    }

    @Override
    public Observable<BaseResponse.FilterMenuResponse> fetchFilterOptions(String mode, String url) {
        return Observable.empty();
    }

    @Override
    public Observable<BaseResponse.FilterVideoResponse> fetchFilterVideos(String url, Params params, int p, int s) {
        return Observable.empty();
    }

    @Override
    public Observable<List<Video>> fetchVideoPlaylistByCode(String videoCode, boolean cacheOnly) {
        // Emits at most one list and always reaches onCompleted. Nothing is emitted when no row
        // matches the code or no sibling rows exist, and a query or sort exception is printed
        // rather than sent to onError.
        return Observable.create(observer -> {
            final Video video = queryVideo(videoCode);
            if (video == null) {
                observer.onCompleted();
            } else {
                Timber.d("video code %s, parent code %s", video, video.getParentCode());
                // Siblings are the rows whose parent_code equals the parent code of the row found
                // by queryVideo.
                String selection = "parent_code = ? ";
                Cursor c = null;
                try {
                    c = mResolver.query(ProviderContract.Video.CONTENT_URI,
                            null,
                            selection,
                            new String[]{video.getParentCode()},
                            null);

                    if (null != c && c.getCount() > 0) {
                        List<Video> videos = new ArrayList<Video>();
                        c.moveToFirst();
                        do {
                            videos.add(new Video.Builder().consumeCursor(c).build());
                        } while (c.moveToNext());

                        // Order by episode number, numerically when both numbers parse
                        Collections.sort(videos, (o1, o2) -> {
                            String loca = o1.getEpisodeNumber();
                            String locb = o2.getEpisodeNumber();

                            int ia = ModelUtils.parseStringToInt(loca);
                            int ib = ModelUtils.parseStringToInt(locb);

                            // Any episode whose parse result is -1 sends the pair to plain string
                            // comparison. Numbers 2 and 10 give 2 - 10 = -8, so 2 sorts first,
                            // whereas as strings "10" would sort before "2".
                            if (ia != -1 && ib != -1) {
                                return ia - ib;
                            } else {
                                return loca.compareTo(locb);
                            }
                        });
                        observer.onNext(videos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != c) {
                        c.close();
                    }
                    observer.onCompleted();
                }
            }
        });
    }

    /**
     * Returns the first row whose code or parent_code equals videoCode, or null when nothing
     * matches or the cursor is null. With several matches the provider's default order decides
     * which row is returned. The cursor is closed on every path, and query exceptions reach the
     * caller.
     */
    public Video queryVideo(String videoCode) {
        Video video = null;
        Cursor c = null;
        try {
            String selection = "code = ? OR parent_code = ?";
            c = mResolver.query(ProviderContract.Video.CONTENT_URI,
                    null,
                    selection,
                    new String[]{videoCode, videoCode},
                    null);

            if (null != c && c.getCount() > 0) {
                c.moveToFirst();
                video = new Video.Builder().consumeCursor(c).build();
            }
        } finally {
            if (null != c) {
                c.close();
            }
        }

        return video;
    }

    @Override
    public Observable<List<Video>> requestNextVideo(String code) {
        return null;
    }

    @Override
    public Observable<List<Video>> requestRelatedVideos(String code, String tag, String type) {
        return null;
    }

    @Override
    public Observable<Boolean> saveVideo(Video item) {
        return Observable.create(observer -> {
            // Pruning happens before mObject is taken; truncateVideosTable locks on the instance
            // instead.
            truncateVideosTable();
            synchronized (mObject) {
                // The check and the write are two separate provider calls, not one transaction;
                // mObject only orders saves made through this instance.
                if (isVideoExist(item.getCode())) {
                    mResolver.update(ProviderContract.Video.CONTENT_URI,
                            item.asContentValues(),
                            "code = ? ",
                            new String[]{item.getCode()});
                } else {
                    mResolver.insert(ProviderContract.Video.CONTENT_URI, item.asContentValues());
                }
            }
            observer.onNext(true);
            observer.onCompleted();
        });
    }

    @Override
    public Observable<Boolean> saveVideos(List<Video> items) {
        return Observable.create(observer -> {
            truncateVideosTable();
            synchronized (mObject) {
                final ArrayList<ContentProviderOperation> batch = new ArrayList<>();
                // One timestamp is shared by every row in the batch, so rows saved together get
                // the same modified_time.
                long currentMillis = System.currentTimeMillis();

                for (Video video : items) {
                    ContentValues cv = video.asContentValues();
                    cv.put("modified_time", currentMillis);

                    // Each check sees the table as it was before the batch was applied, so two
                    // items carrying the same new code both become inserts.
                    if (isVideoExist(video.getCode())) {
                        String selection = "code = ? ";
                        String[] selectionArgs = new String[]{video.getCode()};
                        ContentProviderOperation update = ContentProviderOperation.newUpdate(ProviderContract.Video.CONTENT_URI)
                                .withValues(cv)
                                .withSelection(selection, selectionArgs)
                                .build();
                        batch.add(update);
                    } else {
                        ContentProviderOperation insert = ContentProviderOperation.newInsert(ProviderContract.Video.CONTENT_URI)
                                .withValues(cv)
                                .build();
                        batch.add(insert);
                    }
                }

                try {
                    Timber.d("apply batch %s", batch.size());
                    // Emits true only after the whole batch has applied. A RemoteException or
                    // OperationApplicationException is printed and passed to onError.
                    mResolver.applyBatch("com.qualevia.watchmee.provider", batch);
                    observer.onNext(true);
                } catch (RemoteException | OperationApplicationException e) {
                    e.printStackTrace();
                    observer.onError(e);
                } finally {
                    observer.onCompleted();
                }
            }
        });
    }

    /**
     * True when the query returns at least one row with this code; a null cursor counts as absent.
     * Because it is synchronized on the instance, it cannot run at the same time as
     * truncateVideosTable.
     */
    private synchronized boolean isVideoExist(String videoCode) {
        String selection = "code = ?";
        Cursor cursor = null;
        try {
            cursor = mResolver.query(ProviderContract.Video.CONTENT_URI,
                    new String[]{"code"},
                    selection,
                    new String[]{videoCode}, null);

            if (null == cursor) {
                return false;
            }

            if (cursor.getCount() <= 0) {
                return false;
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return true;
    }

    /**
     * Counts all rows while projecting only _id. At or above CAPACITY_TRENDING_POST_ROWS, it
     * deletes every row whose download_status is -1 and keeps all others, so the table stays above
     * the cap if few rows qualify.
     */
    public synchronized void truncateVideosTable() {
        Cursor c = null;
        try {
            final String[] projection = {"_id"};
            c = mResolver.query(ProviderContract.Video.CONTENT_URI, projection, null, null, null);
            if (c != null && c.getCount() >= CAPACITY_TRENDING_POST_ROWS) {

                String selection = "download_status= ?";
                String[] selectionArgs = {String.valueOf(-1)};
                int rowDeleted = mResolver.delete(ProviderContract.Video.CONTENT_URI,
                        selection,
                        selectionArgs);

                // The total logged here is the row count from before the delete.
                Timber.w("delete rows %s , all rows %s", rowDeleted, c.getCount());
            }
        } finally {
            if (null != c) {
                c.close();
            }
        }
    }
}
