/*
 * Drives a video comment screen by passing view requests to the post and user repositories and
 * handing the results back to the view. The Rx-based calls run repository work on the IO scheduler
 * and deliver results on the Android main thread. The follow call uses a callback instead. Each
 * method is independent: calls share no state beyond the injected view, context and repositories.
 */
package com.valvorix.video.uimodule.hybrid.newcomment;

import android.content.Context;
import android.support.annotation.NonNull;

import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.uimodule.hybrid.taglist.vo.DualCacheUtil;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostRepository;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class CommentVideoPresenter implements CommentVideoContract.Presenter {
    private final CommentVideoContract.View mView;
    private final Context mContext;

    private final PostRepository mPostRepository;
    private final UserRepository mUserRepository;

    @Inject
    public CommentVideoPresenter(@NonNull CommentVideoContract.View view, @NonNull PostRepository postRepository, UserRepository userRepository) {
        mView = view;
        // The context is read from the view once, at construction, and is reused later for the
        // follow cache.
        mContext = mView.getContext();
        mPostRepository = postRepository;
        mUserRepository = userRepository;
    }

    @Override
    public void sendPostLike(String postId, String userToken, @CommentVideoContract.LikeType int type) {
        // Any type other than POST_LIKE is treated as an unlike. Only a like updates the view.
        // Unlike success and failure are only logged, so the view never learns the outcome.
        if (type == CommentVideoContract.POST_LIKE)
            mPostRepository.likeUserPost(postId, userToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> {
                                mView.displayLikePost(aBoolean);
                            },
                            throwable -> Timber.d("send like failed"));
        else
            mPostRepository.unlikePost(postId, userToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> Timber.d("send unlike success"),
                            throwable -> Timber.d("send unlike failed"));
    }

    @Override
    public void getPost(String postId, String ut) {
        mPostRepository.getPostDetail(postId, ut).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(postResponse -> {
                            // Unsuccessful responses and errors are dropped silently, so the view
                            // receives nothing in those cases.
                            if (postResponse.isSuccessful())
                                mView.displayPost(postResponse.getPost());
                        }, throwable -> {
                        }
                );
    }

    @Override
    public void getCreatorInfo(String uid, String ut) {
        // observeOn comes before subscribeOn here, but subscribeOn affects the source wherever it
        // sits in the chain. Loading still runs on IO, and the member arrives on the main thread.
        mUserRepository.loadUserInfo(uid, false).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(
                        member -> {
                            mView.displayUser(member);
                        },
                        throwable -> {
                            Timber.e(throwable, "load creator info failed");
                            // Error.adapt turns the throwable into the app's Error type so the
                            // view can show it.
                            mView.showError(Error.adapt(throwable));
                        }
                );
    }

    @Override
    public void subscribeUser(String ut, final String uid, @SubscribeAction int type) {
        mUserRepository.subscribeUser(ut, uid, type, new TransactionCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean aBoolean) {
                mView.followResult(aBoolean);
                // The cache is written only on success and stores the boolean the repository
                // returned. On failure the cache is left unchanged and the view just gets false.
                DualCacheUtil.getInstance(mContext).cacheFollow(mContext, uid, type, aBoolean);
            }

            @Override
            public void onFail(Error error) {
                mView.followResult(false);
            }
        });
    }

    @Override
    public void loadVideoSourceUrl(String videoId, String userToken) {
        // The filter drops null emissions, so a null response neither plays anything nor reports
        // an error.
        mPostRepository.authVideoAccessibility("play", videoId, userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(mediaRate -> mediaRate != null)
                .subscribe(playAuthResponse -> {
                            // An unsuccessful response reports nothing. A successful response with
                            // no available media reports ERROR_PLAY_GET_SOURCE_URL.
                            if (playAuthResponse != null && playAuthResponse.isSuccessful()) {
                                MediaRates rate = playAuthResponse.getAvailableMedia();
                                if (rate == null)
                                    mView.displayLoadingVideoUrlError(videoId, new Error(Error.ERROR_PLAY_GET_SOURCE_URL));
                                else
                                    mView.playVideoOrGif(videoId, rate);
                            }
                        }, throwable -> mView.displayLoadingVideoUrlError(videoId, Error.adapt(throwable))
                );
    }

    @Override
    public void loadVideoSourceUrlForDownload(String videoId, String userToken) {

        // This is the same "play" authorization flow as loadVideoSourceUrl. The only difference is
        // that a usable rate goes to downloadVideoOrGif. Failures still go through
        // displayLoadingVideoUrlError.
        mPostRepository.authVideoAccessibility("play", videoId, userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(mediaRate -> mediaRate != null)
                .subscribe(playAuthResponse -> {
                            if (playAuthResponse != null && playAuthResponse.isSuccessful()) {
                                MediaRates rate = playAuthResponse.getAvailableMedia();
                                if (rate == null)
                                    mView.displayLoadingVideoUrlError(videoId, new Error(Error.ERROR_PLAY_GET_SOURCE_URL));
                                else
                                    mView.downloadVideoOrGif(videoId, rate);
                            }
                        }, throwable -> mView.displayLoadingVideoUrlError(videoId, Error.adapt(throwable))
                );
    }

    @Override
    public void delPostVideo(int position, String ut, String c, String timestamp, String rtstr) {
        // The position is not sent to the repository. It is passed back to the view so the view
        // can locate the deleted item.
        mPostRepository.delPostVideo(ut, c, timestamp, rtstr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(simpleResponse -> {
                            if (simpleResponse != null) {
                                mView.delPostResult(position, simpleResponse.isSuccessful());
                                Timber.d("delPostVideo=" + simpleResponse.isSuccessful());
                            }
                        },
                        throwable -> {
                            // Any error reports the deletion as failed. A null response, by
                            // contrast, leaves the view without any result.
                            mView.delPostResult(position, false);
                            Timber.e("delPostVideo= delPostVideo del error");
                        });
    }
}
