/*
 * Forwards keyword and sharer searches, per-user and tagged video lists, and discover videos to
 * one remote VideosDataSource. The keyword search, sharer search and user videos fail with
 * Error(10142) when NetworkUtil reports no connection. Tagged and discover queries are forwarded
 * without that check. The two search methods wrap the caller's callback in a relay that forwards
 * each outcome, while the other queries pass it through directly.
 */
package com.valvorix.video.data;

import android.content.Context;

import com.jaldevex.me.commons.util.NetworkUtil;
import com.valvorix.video.api.Error;
import com.valvorix.video.data.annotations.PageRanges;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.data.contract.VideosDataSource;
import com.valvorix.video.di.Remote;
import com.valvorix.video.vo.Channel;
import com.valvorix.video.vo.MediaRates;
import com.valvorix.video.vo.SharerAndVideo;
import com.valvorix.video.vo.Video;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class VideosRepository implements VideosDataSource {

    private final VideosDataSource mVrds;

    private final Context mContext;


    @Inject
    public VideosRepository(@Remote VideosDataSource remoteDataSource, Context context) {
        mVrds = remoteDataSource;
        mContext = context;
    }

    @Override
    public List<MediaRates> fetchVideos(Channel channel) {
        return null;
    }

    @Override
    public boolean saveVideos(Channel channel) {
        return false;
    }

    @Override
    public void fetchVideosByKeyword(String keyword, String from, String size, String tag, TransactionCallback<List<SharerAndVideo>> callback) {
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
            return;
        }
        // Results and errors pass through a relay callback that forwards each outcome as received.
        mVrds.fetchVideosByKeyword(keyword, from, size, tag, new TransactionCallback<List<SharerAndVideo>>() {
            @Override
            public void onSuccess(List<SharerAndVideo> episodes) {
                callback.onSuccess(episodes);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });
    }

    @Override
    public void fetchUserVideos(String userId, String userToken, int page, TransactionCallback<List<Video>> callback) {
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
            return;
        }
        // Here the caller's callback goes directly to the remote source, after the same offline
        // check.
        mVrds.fetchUserVideos(userId, userToken, page, callback);
    }

    @Override
    public void fetchTaggedVideos(String userToken, String category, String tag, int page, TransactionCallback<List<Video>> callback) {
        // No connectivity check here, so offline behaviour depends on the remote source.
        mVrds.fetchTaggedVideos(userToken, category, tag, page, callback);
    }

    @Override
    public void fetcheSharersByKeyword(String q, String page, final TransactionCallback<List<SharerAndVideo>> callback) {
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
            return;
        }
        mVrds.fetcheSharersByKeyword(q, page, new TransactionCallback<List<SharerAndVideo>>() {
            @Override
            public void onSuccess(List<SharerAndVideo> members) {
                callback.onSuccess(members);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });
    }

    @Override
    public Observable<List<Video>> fetchDiscoverVideos(@PageRanges String range, String regionId) {
        // Returns the remote Observable as it is; no connectivity check is made, and this class
        // adds nothing when it is subscribed.
        return mVrds.fetchDiscoverVideos(range, regionId);
    }
}
