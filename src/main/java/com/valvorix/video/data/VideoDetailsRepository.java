/*
 * Combines a remote and a local VideoDetailsDataSource behind the same interface and picks, per
 * call, which one answers. Several remote calls first check NetworkUtil.isConnected() and fail
 * with Error(10142) when it reports no connection; the rest are forwarded as they are. Download
 * bookkeeping goes straight to the local source. The downloadable-episode flow has the most steps:
 * a remote fetch, a local save through updateEpisodes, and a local read-back. It then either makes
 * a fresh download authorization for a single episode or copies tpl and rates from the remote
 * list. The fields mTpl and mRawVideos carry the remote list from handleSyncRemoteData into that
 * read-back's callback.
 */
package com.valvorix.video.data;

import com.jaldevex.me.commons.util.NetworkUtil;
import com.valvorix.video.api.Error;
import com.valvorix.video.api.response.BaseResponse;
import com.valvorix.video.api.response.BooleanFavoriteReponse;
import com.valvorix.video.data.contract.MainThreadCallback;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.data.contract.VideoDetailsDataSource;
import com.valvorix.video.di.Local;
import com.valvorix.video.di.Remote;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.vo.DownloadStats;
import com.valvorix.video.vo.MediaRates;
import com.valvorix.video.vo.Video;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VideoDetailsRepository implements VideoDetailsDataSource {

    private final VideoDetailsDataSource mRemote;

    private final VideoDetailsDataSource mLocal;

    /**
     * These hold the remote episode list of the request whose local read-back is being handled in
     * fetchDownloadableEpisodesByCode. Each read-back sets them just before use.
     */
    private String mTpl;
    private List<Video> mRawVideos;

    @Inject
    public VideoDetailsRepository(@Remote VideoDetailsDataSource remoteDataSource,
                           @Local VideoDetailsDataSource localDetailsSource) {

        mRemote = remoteDataSource;
        mLocal = localDetailsSource;
    }

    @Override
    public void fetchVideoDetailsByCode(String videoCode, String userToken,
                                        boolean locally, final TransactionCallback<List<Video>> callback) {
        // locally=true skips the connectivity check, so stored details can be read offline.
        if (locally) {
            retrieveLocalVideoDetail(videoCode, callback);
        } else if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            // The remote source is asked with locally=false, and its result or error is handed to
            // the caller as received.
            mRemote.fetchVideoDetailsByCode(videoCode, userToken, false, new TransactionCallback<List<Video>>() {
                @Override
                public void onSuccess(List<Video> video) {
                    callback.onSuccess(video);
                }

                @Override
                public void onFail(Error error) {
                    callback.onFail(error);
                }
            });
        }
    }

    private void retrieveLocalVideoDetail(String videoCode, final TransactionCallback<List<Video>> callback) {

        // The local source gets no user token and locally=true. Because of the MainThreadCallback
        // wrapper, the caller's callback runs from a Runnable posted to
        // WatchMeApplication.M_CALLBACK, not inside the local source's own call.
        mLocal.fetchVideoDetailsByCode(videoCode, null, true, new MainThreadCallback<List<Video>>() {
            @Override
            protected void onMTSuccess(List<Video> refactorVideos) {
                callback.onSuccess(refactorVideos);
            }

            @Override
            protected void onMTException(Error error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * Fetches the episodes remotely, stores them locally, then reads them back from local storage.
     * A single episode gets fresh download rates; otherwise the rates of the remote episodes are reused.
     */
    @Override
    public void fetchDownloadableEpisodesByCode(final String parentCode,
                                                final String userToken, final TransactionCallback<List<Video>> callback) {
        // Checked up front, so neither the remote fetch nor the local save starts without a
        // connection.
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
            return;
        }
        // Built before the remote request but invoked only by handleSyncRemoteData, either after
        // the local read-back or with an empty list.
        final TransactionCallback<List<Video>> mediaCallback = new TransactionCallback<List<Video>>() {
            @Override
            public void onSuccess(final List<Video> videos) {

                LogUtils.LOGD(VideoDetailsRepository.class.getSimpleName(),
                        "cached videos= " + videos.toString());
                // A non-empty list whose first item isSingleType takes the single-episode path. An
                // empty list falls through to the loop, which does nothing and reports an empty
                // success.
                if (!videos.isEmpty() && videos.get(0).isSingleType()) {
                    // The mode literal equals AUTH_VIDEO_MODE_DOWNLOAD. The rates come from a
                    // second remote request for parentCode, and only the first video receives
                    // them.
                    mRemote.authVideoAccessibility("download", parentCode, userToken, new TransactionCallback<MediaRates>() {
                        @Override
                        public void onSuccess(MediaRates mediaRates) {
                            // Missing rates, whether the response itself or its getRates() is
                            // null, count as failure with Error(10144) rather than success without
                            // rates.
                            if (mediaRates != null && mediaRates.getRates() != null) {
                                videos.get(0).setMediaRates(mediaRates.getRates());
                                callback.onSuccess(videos);
                            } else {
                                callback.onFail(new Error(10144));
                            }
                        }

                        @Override
                        public void onFail(Error error) {
                            callback.onFail(error);
                        }
                    });
                } else {
                    // Rates are matched by position. With 3 remote and 4 local episodes, local 0
                    // to 2 take the rates of remote 0 to 2 and local 3 keeps whatever it had,
                    // while all 4 get the tpl of the first remote episode.
                    int size = videos.size();
                    for (int i = 0; i < size; i++) {
                        Video video = videos.get(i);
                        video.setTpl(mTpl);
                        if (i < mRawVideos.size())
                            video.setMediaRates(mRawVideos.get(i).getMediaRates());
                    }
                    callback.onSuccess(videos);
                }
            }

            @Override
            public void onFail(Error error) {
                // pass the failure of the cache read on to the caller
                callback.onFail(error);
            }
        };

        // A remote failure goes straight to the caller; on success the list goes to
        // handleSyncRemoteData, which later calls mediaCallback.
        mRemote.fetchDownloadableEpisodesByCode(parentCode, userToken, new TransactionCallback<List<Video>>() {
            @Override
            public void onSuccess(List<Video> videos) {
                handleSyncRemoteData(videos, userToken, mediaCallback);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * Saves the remote episodes locally, reads them back by the first episode's parent code, and
     * hands the local list to mediaCallback with the remote list stored in the fields.
     */
    private void handleSyncRemoteData(List<Video> videos, String userToken, TransactionCallback<List<Video>> mediaCallback) {
        // On a null or empty remote list, nothing is saved and an empty list is returned.
        if (videos == null || videos.isEmpty()) {
            mediaCallback.onSuccess(new ArrayList<Video>());
            return;
        }

        // The first remote episode supplies the parent code for the read-back and the tpl for
        // every episode, so all episodes are taken to share them. The parentCode argument of the
        // original request is not used here.
        final String pCode = videos.get(0).getParentCode();
        final String tpl = videos.get(0).getTpl();
        final List<Video> rawVideos = videos;
        // The read-back starts only after updateEpisodes reports success through its callback; the
        // Boolean value it delivers is not inspected.
        updateEpisodes(videos, new MainThreadCallback<Boolean>() {
            @Override
            protected void onMTSuccess(Boolean aBoolean) {
                mLocal.fetchDownloadableEpisodesByCode(pCode, userToken, new TransactionCallback<List<Video>>() {
                    @Override
                    public void onSuccess(List<Video> localVideos) {
                        // Setting the fields and running mediaCallback under one lock on this
                        // repository keeps another read-back from replacing mTpl and mRawVideos
                        // while the loop in mediaCallback reads them. The single-episode path
                        // returns before its authorization answers, but it does not read the
                        // fields.
                        synchronized (VideoDetailsRepository.this) {
                            mTpl = tpl;
                            mRawVideos = rawVideos;
                            mediaCallback.onSuccess(localVideos);
                        }
                    }

                    @Override
                    public void onFail(Error error) {
                        mediaCallback.onFail(error);
                    }
                });
            }

            @Override
            protected void onMTException(Error error) {
                // A failed save ends the flow and skips the local read-back.
                mediaCallback.onFail(error);
            }
        });
    }

    /**
     * NOTE: it is an internal interface - update local data when received remote data
     *
     * @param callback the local data update callback {@link TransactionCallback}
     * @param videos   video episodes
     */
    @Override
    public void updateEpisodes(List<Video> videos, final TransactionCallback<Boolean> callback) {
        mLocal.updateEpisodes(videos, callback);
    }

    @Override
    public void updateEpisodeById(Video video, TransactionCallback<Boolean> callback) {
        // Episode writes and deletes go to the local source only; nothing is sent to the server.
        mLocal.updateEpisodeById(video, callback);
    }

    @Override
    public void deleteEpisodeByCode(Video video) {
        mLocal.deleteEpisodeByCode(video);
    }

    @Override
    public void retrieveDownloads(int downloadStatus, boolean reverse,
                                  TransactionCallback<List<Video>> callback) {

        // Both download queries are answered by the local source, and no connectivity check is
        // made.
        mLocal.retrieveDownloads(downloadStatus, reverse, callback);
    }

    @Override
    public void authVideoAccessibility(String mode, String videoId, final String userToken,
                                       final TransactionCallback<MediaRates> callback) {
        // Fails at once with Error(10142) when offline; otherwise the remote MediaRates result or
        // error is relayed as received.
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
            return;
        }

        mRemote.authVideoAccessibility(mode, videoId, userToken, new TransactionCallback<MediaRates>() {
            @Override
            public void onSuccess(MediaRates mediaInfo) {
                callback.onSuccess(mediaInfo);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });
    }

    @Override
    public void requestRelativeVideos(String usertoken, String code, String tag, String type,
                                      final TransactionCallback<List<Video>> callback) {
        // Same offline check as above before the remote request.
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
            return;
        }
        mRemote.requestRelativeVideos(usertoken, code, tag, type, new TransactionCallback<List<Video>>() {
            @Override
            public void onSuccess(List<Video> videos) {
                callback.onSuccess(videos);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });
    }

    @Override
    public void requestNextVideo(String code, String userToken, TransactionCallback<Video> callback) {
        // This call and the remote calls after it skip the connectivity check and hand the
        // caller's callback straight to the remote source, so offline handling is left to that
        // source.
        mRemote.requestNextVideo(code, userToken, callback);
    }

    @Override
    public void retrieveDownloadingSummary(TransactionCallback<DownloadStats> status) {
        mLocal.retrieveDownloadingSummary(status);
    }

    @Override
    public void favorVideo(String userToken, String code, TransactionCallback<BaseResponse> callback) {
        mRemote.favorVideo(userToken, code, callback);
    }

    @Override
    public void fetchShareVideoUrl(String userToken, String code, TransactionCallback<BaseResponse> callback) {
        mRemote.fetchShareVideoUrl(userToken, code, callback);
    }

    @Override
    public void requestBooleanFavorite(String userToken, String code, TransactionCallback<Boolean> callback) {
        mRemote.requestBooleanFavorite(userToken, code, callback);
    }

    @Override
    public void requestCommentCount(String userToken, String code, TransactionCallback<Integer> callback) {
        mRemote.requestCommentCount(userToken, code, callback);
    }

    @Override
    public void uploadFavorStatus(String userToken, String code, TransactionCallback<BooleanFavoriteReponse> callback) {
        mRemote.uploadFavorStatus(userToken, code, callback);
    }
}
