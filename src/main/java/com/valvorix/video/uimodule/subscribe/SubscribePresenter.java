/*
 * Drives the subscription video feed screen: it picks which feed to load, starts the matching
 * repository request and maps each callback result onto the view's loading, content, error and
 * paging states. requestSubscribeVideos is the entry point; it records the page in mPageFrom,
 * which the failure callbacks later read, and routes to the trend request, the signed-in
 * subscription request or the signed-out request with recommendations allowed. Page-zero requests
 * read and then replace a stored per-feed refresh time in preferences, so the server receives the
 * time of the previous refresh. Subscribing to a user, toggling a favorite and opening a video or
 * profile are one-call actions that report back through the view or a toast.
 */
package com.valvorix.video.uimodule.subscribe;

import android.content.Context;
import android.text.TextUtils;

import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.model.data.SubscribeRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.SubscribeVideo;
import com.valvorix.video.model.vo.SubscribedVideos;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.PreferenceUtils;

import java.util.List;

import javax.inject.Inject;

public class SubscribePresenter implements SubscribedVideosContract.Presenter {
    private final SubscribedVideosContract.View mView;
    private final Context mContext;

    private final SubscribeRepository mRepository;
    private final UserRepository mUserRepository;
    private final CollectionRepository mCollectionRepository;
    /**
     * Page of the latest requestSubscribeVideos call; the onFail handlers branch on this field
     * rather than on the page their own request used.
     */
    private int mPageFrom;

    @Inject
    SubscribePresenter(SubscribedVideosContract.View view, SubscribeRepository repository,
                       CollectionRepository collectionRepository, UserRepository userRepository) {
        this.mView = view;
        this.mRepository = repository;
        this.mUserRepository = userRepository;
        this.mContext = mView.getContext();
        this.mCollectionRepository = collectionRepository;
    }

    @Override
    public void requestSubscribeVideos(final String token, final int pageFrom,
                                       final String trendPageUrl) {

        // Returns before any view call when the view reports itself inactive, so no indicator is
        // shown and no request is sent.
        if (mView.isInactive()) {
            return;
        }

        // Clears any error left from an earlier request before the new one starts.
        mView.showError(null);

        mPageFrom = pageFrom;
        // Page 0 is a full refresh with the main progress indicator; any other page is a load-more
        // with the footer indicator.
        if (pageFrom == 0) {
            mView.setProgressIndicator(true);
        } else {
            mView.setLoadingMoreVisible(true);
        }

        // A non-empty trend URL takes priority over sign-in state; signed-in users get
        // subscriptions only, and signed-out users get the same request with recommendations
        // allowed.
        if (!TextUtils.isEmpty(trendPageUrl)) {
            fetchTrendVideos(token, pageFrom, trendPageUrl);
        } else if (userLogin()) {
            fetchSubscribeVideos(token, pageFrom, false);
        } else {
            fetchSubscribeUserVideos(token, pageFrom, true);
        }
    }

    /**
     * Public pass-through to fetchSubscribeVideos, also used by its empty-first-page retry.
     */
    public void fetchSubscribeUserVideos(String token, int pageFrom, boolean supportRecommend) {
        fetchSubscribeVideos(token, pageFrom, supportRecommend);
    }

    /**
     * Trend videos.
     */
    private void fetchTrendVideos(String token, final int pageFrom, final String pageUrl) {
        mRepository.fetchTrendVideos(token, pageFrom, pageUrl,
                new TransactionCallback<SubscribedVideos>() {
                    @Override
                    public void onSuccess(SubscribedVideos videos) {
                        mView.setLoadingMoreVisible(false);
                        mView.setProgressIndicator(false);
                        final List<SubscribeVideo> subscribeVideos = videos.getSubscribeVideos();
                        // An empty first page shows the empty-content error and hides the content;
                        // an empty later page marks the list as fully loaded.
                        if (subscribeVideos.isEmpty()) {
                            if (pageFrom == 0) {
                                mView.showError(new Error(Error.ERROR_EMPTY_CONTENT));
                                mView.showContentView(false);
                            }
                            if (pageFrom != 0) {
                                mView.setLoadingMoreEnd();
                            }
                        } else {
                            mView.showSubscribeVideos(subscribeVideos);
                            mView.showRefreshCountNotice(videos.getRefreshCount());
                            mView.showContentView(true);
                            mView.setLoadingMoreVisible(false);
                        }
                    }

                    @Override
                    public void onFail(Error error) {
                        // A failure on a later page shows the load-more error with no detail,
                        // while on the first page it hides content and progress; the error is
                        // shown in both cases.
                        if (mPageFrom > 0) {
                            mView.showLoadingMoreError(null);
                        } else {
                            mView.showContentView(false);
                            mView.setProgressIndicator(false);
                        }
                        mView.showError(error);
                    }
                });
    }

    /**
     * Recommend videos.
     */
    private void fetchRecommendVideos(String token, final int pageFrom) {
        long timeStamp = genRequestTimestamp(pageFrom, R.string.pref_key_last_recommend_time_stamp);
        mRepository.fetchRecommendVideos(token, pageFrom, String.valueOf(timeStamp),
                new TransactionCallback<SubscribedVideos>() {
                    @Override
                    public void onSuccess(SubscribedVideos videos) {
                        mView.setLoadingMoreVisible(false);
                        mView.setProgressIndicator(false);
                        final List<SubscribeVideo> subscribeVideos = videos.getSubscribeVideos();
                        if (subscribeVideos.isEmpty()) {
                            mView.showError(new Error(Error.ERROR_EMPTY_CONTENT));
                            mView.showContentView(false);
                        } else {
                            mView.showSubscribeVideos(subscribeVideos);
                            mView.showRefreshCountNotice(videos.getRefreshCount());
                            mView.showContentView(true);
                        }

                    }

                    @Override
                    public void onFail(Error error) {
                        if (mPageFrom > 0) {
                            mView.setLoadingMoreVisible(false);
                        } else {
                            mView.showContentView(false);
                            mView.setProgressIndicator(false);
                        }
                        mView.showError(error);
                    }
                });
    }

    private void fetchSubscribeVideos(final String token, final int pageFrom,
                                      final boolean supportRecommend) {
        // Seconds value from genRequestTimestamp; on page 0 this is the previous refresh time, and
        // the stored value has already been replaced by the current time.
        final long timeStamp = genRequestTimestamp(pageFrom, R.string.pref_key_last_home_time_stamp);
        mRepository.fetchSubscribedVideos(pageFrom, token, String.valueOf(timeStamp),
                supportRecommend, new TransactionCallback<SubscribedVideos>() {
                    @Override
                    public void onSuccess(SubscribedVideos result) {
                        LogUtils.LOGD(SubscribePresenter.class.getSimpleName(), "page from " + pageFrom);

                        final List<SubscribeVideo> videos = result.getSubscribeVideos();

                        if (videos.isEmpty()) {
                            // The retry runs at most once, since it passes supportRecommend true
                            // and so reaches the else branch if it is still empty. Multiplying
                            // back to milliseconds drops the sub-second part: a stored
                            // 1,700,000,123,456 ms becomes 1,700,000,123 s and is saved as
                            // 1,700,000,123,000.
                            if (pageFrom == 0 && !supportRecommend) {
                                // First page came back empty: request again with recommendations.
                                // The previous refresh time is stored back so the retry sends it.
                                PreferenceUtils.saveLong(mContext,
                                        mContext.getString(R.string.pref_key_last_home_time_stamp),
                                        timeStamp * 1000);
                                fetchSubscribeUserVideos(token, pageFrom, true);
                            } else {
                                // Empty later page, or empty even after the recommendation retry:
                                // only the indicators are cleared and nothing new is shown.
                                mView.setLoadingMoreVisible(false);
                                mView.setProgressIndicator(false);
                            }
                        } else {
                            mView.setLoadingMoreVisible(false);
                            mView.setProgressIndicator(false);
                            mView.showSubscribeVideos(videos);
                            mView.showRefreshCountNotice(result.getRefreshCount());
                        }
                    }

                    @Override
                    public void onFail(Error error) {
                        // Later-page failures go to the load-more error; first-page failures go to
                        // the main error view.
                        if (mPageFrom > 0) {
                            mView.setLoadingMoreVisible(false);
                            mView.showLoadingMoreError(error);
                        } else {
                            mView.setProgressIndicator(false);
                            mView.showError(error);
                        }
                    }
                });
    }

    /**
     * Page 0 returns the stored time and saves the current time under the same key, so each
     * refresh sends the time of the one before; later pages send the current time. The result is
     * milliseconds divided by 1000, e.g. 1,700,000,123,456 becomes 1,700,000,123.
     */
    private long genRequestTimestamp(int pageFrom, int keyResId) {
        long timeStamp;
        if (pageFrom == 0) {
            String timestampKey = mContext.getString(keyResId);
            timeStamp = PreferenceUtils.getLong(mContext, timestampKey);
            PreferenceUtils.saveLong(mContext, timestampKey, System.currentTimeMillis());
        } else {
            timeStamp = System.currentTimeMillis();
        }
        return timeStamp / 1000;
    }

    @Override
    public void openVideo(SubscribeVideo video) {
        // A null video is ignored.
        if (video != null) {
            mView.showVideo(video);
        }
    }

    @Override
    public void requestSubscribeUser(final String userId, int action) {
        // Signed-in users subscribe with the cached user's token; anyone else is sent to the login
        // view and no request is made.
        if (userLogin()) {
            mUserRepository.subscribeUser(UserRepository.getGlobalCachedUser(mContext).getUserToken(), userId, action,
                    new TransactionCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            LogUtils.LOGD(SubscribePresenter.class.getSimpleName(),
                                    "subscribe success");
                            // Reports the userId that was requested, not a value taken from the
                            // response.
                            mView.showSubscribeSuccess(userId);
                        }

                        @Override
                        public void onFail(Error error) {
                            mView.showSubscribeFailed();
                        }
                    });
        } else {
            mView.showLoginView();
        }
    }

    @Override
    public void openUserProfile(Member member) {
        mView.showUserProfile(member);
    }

    @Override
    public void favoriteVideo(String videoCode, String userToken) {
        // deleteCollectionVideo serves both directions; the returned string picks the toast, where
        // exactly "add" gives the added message and anything else, including null, gives the
        // cancelled message.
        mCollectionRepository.deleteCollectionVideo(userToken, videoCode,
                new TransactionCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        NoticeUtil.toastShort(mContext, TextUtils.equals("add", s) ?
                                mContext.getString(R.string.message_success_favorite_add) :
                                mContext.getString(R.string.message_success_favorite_cancel));
                    }

                    @Override
                    public void onFail(Error error) {
                        // Any failure shows the same generic message; the Error is not inspected.
                        NoticeUtil.toastShort(mContext,
                                mContext.getString(R.string.message_error_unknown));
                    }
                });
    }

    private boolean userLogin() {
        return UserRepository.isUserSignIn(mContext);
    }
}
