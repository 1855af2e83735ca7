/*
 * Serves video lists by forwarding almost every call unchanged to the remote source injected as
 * @Remote, and adds a cache layer for playlists only. fetchVideoPlaylistByCode reads the local
 * store first and falls back to the network only when the device is online, the caller allows it,
 * and the cached list is empty, unstamped or older than six hours. Each network playlist is
 * stamped with the current time and written back to the local store in the background, so the next
 * call within the window is answered from the cache.
 */
package com.valvorix.video.model.data;

import android.content.Context;

import com.valvorix.video.model.ModelUtils;
import com.valvorix.video.model.annotations.PageRanges;
import com.valvorix.video.model.api.response.ApiResponse2;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.api.response.Page;
import com.valvorix.video.model.api.response.SearchedVideoResponse;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.data.contract.VideosDataSource;
import com.valvorix.video.model.data.local.VideosLocalDataSource;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.Params;
import com.valvorix.video.model.vo.Video;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class VideosRepository implements VideosDataSource {
    /**
     * Freshness window for cached playlists: 6 hours, or 21,600,000 ms.
     */
    private static long DEFAULT_SYNC_TIME_SPAN = TimeUnit.HOURS.toMillis(6);

    /**
     * Remote source that every method except the playlist lookup simply forwards to.
     */
    private final VideosDataSource mVrds;
    /**
     * Local store, used only by fetchVideoPlaylistByCode to read and save playlists.
     */
    private final VideosLocalDataSource mLocalDS;
    /**
     * Held only for the connectivity check in fetchVideoPlaylistByCode.
     */
    private final Context mContext;

    @Inject
    public VideosRepository(@Remote VideosDataSource remoteDataSource,
                            Context context,
                            VideosLocalDataSource localDataSource) {
        mVrds = remoteDataSource;
        mLocalDS = localDataSource;
        mContext = context;
    }

    @Override
    public Observable<SearchedVideoResponse> fetchVideosByKeyword(String keyword, String from, String size, @SearchTag String tag, String regionId) {
        return mVrds.fetchVideosByKeyword(keyword, from, size, tag, regionId);
    }

    @Override
    public void fetchUserVideos(String from, int size, TransactionCallback<List<Video>> callback) {
        mVrds.fetchUserVideos(from, size, callback);
    }

    @Override
    public void fetchTaggedVideos(String tagCode, String fromType, String top, int size, TransactionCallback<List<Video>> callback) {
        mVrds.fetchTaggedVideos(tagCode, fromType, top, size, callback);
    }

    @Override
    public Observable<ApiResponse2<List<Member>, Page>> fetchSharersByKeyword(String q, String from, String size) {
        return mVrds.fetchSharersByKeyword(q, from, size);
    }

    @Override
    public Observable<BaseResponse.PostsResponse> fetchDiscoverVideos(@PageRanges String p, String regionId, boolean isBubble) {
        return mVrds.fetchDiscoverVideos(p, regionId, isBubble);
    }

    @Override
    public Observable<HomeVideo> fetchDiscoverHeaderVideos(String top, int type, int size, boolean hasGroup) {
        return mVrds.fetchDiscoverHeaderVideos(top, type, size, hasGroup);
    }


    @Override
    public Observable<BaseResponse.FilterMenuResponse> fetchFilterOptions(String apiPrefix, String fields) {
        return mVrds.fetchFilterOptions(apiPrefix, fields);
    }

    @Override
    public Observable<BaseResponse.FilterVideoResponse> fetchFilterVideos(String apiPrefix, Params params, int pageNo, int pageSize) {
        return mVrds.fetchFilterVideos(apiPrefix, params, pageNo, pageSize);
    }

    /**
     * Fetch video played playlist,
     * 1, load local data without internet.
     * 2, load local data firstly and fetch remote data if expires
     */
    @Override
    public Observable<List<Video>> fetchVideoPlaylistByCode(String id, boolean cacheOnly) {
        // Connectivity is read once, when the Observable is built, not when it is subscribed.
        final boolean connected = ModelUtils.isConnected(mContext);

        // gets remote data observable
        Observable<List<Video>> remote = mVrds.fetchVideoPlaylistByCode(id, false)
                .map(videos -> {
                    // Only the first video carries the timestamp, and the freshness test below
                    // reads only that element, so stamping it before the save marks the whole
                    // cached list as fresh.
                    if (videos != null && !videos.isEmpty()) {
                        videos.get(0).setModifiedTime(System.currentTimeMillis());
                    }
                    // The stamped list then goes to doOnNext, which starts a separate io-thread
                    // save; the caller does not wait for it, and its result or error is only
                    // logged.
                    return videos;
                })
                .doOnNext(videos -> mLocalDS.saveVideos(videos)
                        .observeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .subscribe(aBoolean -> Timber.d("save videos %s", aBoolean),
                                Throwable::printStackTrace));

        Observable<List<Video>> local = mLocalDS.fetchVideoPlaylistByCode(id, false);

        // Offline, or when cacheOnly is true, the caller gets whatever the local store emits,
        // whether or not it is stale.
        Observable<List<Video>> observable = local;

        if (connected && !cacheOnly) {
            // concatWith subscribes to remote only after local completes, and first(...)
            // unsubscribes as soon as a list passes, so a fresh cache means no network request; if
            // neither list passes, first emits a NoSuchElementException error. For example, a list
            // saved at 10:00 and read at 15:00 has a gap of 18,000,000 ms, which is within the
            // window, so it is used; read at 17:00 the gap is 25,200,000 ms, so it is skipped and
            // the just-stamped remote list is taken.
            observable = local.concatWith(remote).first(videos -> {
                if (videos != null && !videos.isEmpty()) {
                    Video video = videos.get(0);

                    long current = System.currentTimeMillis();
                    long modified = video.getModifiedTime();
                    // Zero means the list was never stamped by a remote fetch, so it is treated as
                    // stale.
                    if (modified == 0) {
                        return false;
                    }

                    Timber.d("current - modified time = %s", (current - video.getModifiedTime()));
                    // the gap is less than 6 hours, means data is same as remote
                    return current - modified <= DEFAULT_SYNC_TIME_SPAN ? true : false;
                }
                // A null or empty list never counts as fresh; the code moves on to remote, or
                // errors if that list is empty too.
                return false;
            });
        }

        return observable;
    }

    @Override
    public Observable<List<Video>> requestNextVideo(String code) {
        return mVrds.requestNextVideo(code);
    }

    @Override
    public Observable<List<Video>> requestRelatedVideos(String code, String badge, String region) {
        // Emits one list: the next-video list followed by the related list, so the next video
        // comes first. The related request starts only after the first completes, and an error in
        // the first means the related list is never requested.
        return requestNextVideo(code).concatWith(mVrds.requestRelatedVideos(code, badge, region))
                .flatMapIterable(videos -> videos).toList();
    }
}
