/*
 * Presents a paged list of discover videos and lets the user mark one as a favorite.
 * requestDiscoverVideos fetches one page from VideosRepository on an IO thread and handles the
 * result on the main thread. It then sets the view's progress, list, empty, end-of-list or error
 * state, and treats the first page differently from later pages. Only one page request is live at
 * a time, because each call cancels the subscriptions held in the shared CompositeSubscription.
 * favoriteVideo passes the user token and video code to CollectionRepository and reports the
 * result as a short toast, using the context taken from the view at construction.
 */
package com.valvorix.video.uimodule.highlight;

import android.content.Context;
import android.text.TextUtils;

import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.util.LogUtils;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HighLightPresenter implements HighLightContract.Presenter {

    private final HighLightContract.View mView;

    private final VideosRepository mRepository;

    /**
     * Holds the subscription of the current page request so that the next request can cancel it.
     */
    private final CompositeSubscription mSubscriptions;

    Context mContext;

    private final CollectionRepository mCollectionRepository;

    @Inject
    public HighLightPresenter(HighLightContract.View view,
                       VideosRepository repository,
                       CollectionRepository collectionRepository) {
        mView = view;
        // The context is read once here, so the view must already be able to supply one when the
        // presenter is built; both toasts later use it.
        mContext = mView.getContext();
        mRepository = repository;
        mCollectionRepository = collectionRepository;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void requestDiscoverVideos(int pageFrom, String url, boolean isBubble) {
        // An inactive view gets no calls at all, not even the error reset below.
        if (mView.isInactive()) {
            return;
        }

        // Unsubscribes any earlier page request so its late results cannot reach the view after
        // this one starts; the composite stays usable for the add at the end.
        mSubscriptions.clear();
        // Clears any error left by a previous attempt before the new load begins.
        mView.showError(null);

        if (isStartPage(pageFrom)) {
            mView.setProgressIndicator(true);
        }

        // Kept in a final local so the three callbacks below can read it.
        final boolean isStartPage = isStartPage(pageFrom);
        Subscription subscription = mRepository
                .fetchDiscoverVideos(String.valueOf(pageFrom), url, isBubble)
                .map(postsResponse -> {
                    LogUtils.LOGD("highlight", postsResponse.toString());
                    return postsResponse.getPosts();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(staticPosts -> {
                    // Example: page 1 with no posts shows the empty page, while page 3 with no
                    // posts shows the end-of-list marker; a non-empty page is passed on with the
                    // start-page flag.
                    if (staticPosts != null && !staticPosts.isEmpty()) {
                        mView.showVideos(staticPosts, isStartPage);
                        mView.setLoadingMoreVisible(false);
                    } else if (isStartPage) {
                        mView.showEmptyPage();
                    } else {
                        mView.showLoadMoreEnd();
                    }
                }, throwable -> {
                    Error error = Error.adapt(throwable);
                    // A failed first page hides the progress and shows the full error page, while
                    // a failed later page only reports a load-more error and leaves the loaded
                    // items in place.
                    if (isStartPage) {
                        mView.setProgressIndicator(false);
                        mView.showError(error);
                        mView.showErrorPage();
                    } else {
                        mView.showLoadingMoreError(error);
                    }
                }, () -> {
                    // Only the first page turned the progress on, so only the first page turns it
                    // off here.
                    if (isStartPage) {
                        mView.setProgressIndicator(false);
                    }
                });
        mSubscriptions.add(subscription);
    }

    private boolean isStartPage(int pageFrom) {
        // Pages are numbered from 1, and only page 1 counts as the start page.
        return pageFrom == 1;
    }

    @Override
    public void openVideo(Video video) {
        mView.showVideo(video);
    }

    @Override
    public void favoriteVideo(String videoCode, String userToken) {
        mCollectionRepository
                .deleteCollectionVideo(userToken, videoCode,
                        new TransactionCallback<String>() {
                            @Override
                            public void onSuccess(String type) {
                                // The add message appears only when type equals "add" exactly; any
                                // other value, including null, shows the cancel message.
                                NoticeUtil.toastShort(mContext, TextUtils.equals("add", type) ?
                                        mContext
                                                .getString(R.string.message_success_favorite_add) :
                                        mContext.getString(
                                                R.string.message_success_favorite_cancel));
                            }

                            @Override
                            public void onFail(Error error) {
                                // Every failure shows the same generic message, and the error
                                // details are not shown.
                                NoticeUtil.toastShort(mContext,
                                        mContext.getString(R.string.message_error_unknown));
                            }
                        });
    }

    private boolean userLogin() {
        return UserRepository.isUserSignIn(mContext);
    }
}
