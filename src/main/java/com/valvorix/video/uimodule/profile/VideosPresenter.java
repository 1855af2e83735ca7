/*
 * Drives the user-videos list: it checks that the view is still active, shows the right spinner
 * for the requested page, asks the repository for that page and routes the result back through one
 * shared callback. The page of the latest request is kept in mPageFrom so the callback can tell a
 * first load from a load-more. Favorite actions go to the collection repository and end in a short
 * toast.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;
import android.text.TextUtils;

import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Video;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class VideosPresenter implements VideosContract.Presenter {

    private final VideosContract.View mView;
    private final VideosRepository mRepository;
    private final Context mContext;
    private final CollectionRepository mCollectionRepository;

    /**
     * Page of the most recent request; since one callback serves all requests, each response is
     * read against whatever page was requested last.
     */
    private int mPageFrom;

    @Inject
    public VideosPresenter(VideosContract.View view, VideosRepository videosRepository,
                           CollectionRepository collectionRepository) {
        mView = view;
        mRepository = videosRepository;
        // Needs the view to already have a context; the fragment builds the presenter in onCreate,
        // after attach.
        mContext = mView.getContext();
        mCollectionRepository = collectionRepository;
    }

    @Override
    public void requestUserVideos(String userId, int pageFrom) {
        if (!mView.isInactive()) {
            mView.showError(null);
            mPageFrom = pageFrom;

            if (pageFrom == 0) {
                mView.setProgressIndicator(true);
            } else {
                mView.setLoadingMoreVisible(true);
            }
            Timber.d("fetchuser videos");
            mRepository.fetchUserVideos(userId, pageFrom, mVideosCallback);
        }
    }

    private final TransactionCallback<List<Video>> mVideosCallback = new TransactionCallback<List<Video>>() {
        @Override
        public void onSuccess(List<Video> videos) {
            if (mPageFrom == 0) {
                mView.setProgressIndicator(false);
            } else {
                mView.setLoadingMoreVisible(false);
            }
            // An empty or null result on page 0 becomes an empty-videos error, while on a later
            // page it only stops the load-more footer.
            if (videos != null && !videos.isEmpty()) {
                mView.showSubscribeVideos(videos);
            } else if (mPageFrom == 0) {
                mView.showError(new Error(Error.ERROR_EMPTY_VIDEOS_SHARED));
            }
        }

        @Override
        public void onFail(Error error) {
            if (mPageFrom > 0) {
                mView.setLoadingMoreVisible(false);
            } else {
                mView.setProgressIndicator(false);
            }
            // Errors from any page reach showError, after the spinner that matches the page has
            // been turned off.
            mView.showError(error);
        }
    };

    @Override
    public void openVideo(Video video) {
        mView.showVideo(video);
    }

    @Override
    public void favoriteVideo(String videoCode, String userToken) {
        if (!mView.isInactive()) {
            mCollectionRepository.deleteCollectionVideo(userToken, videoCode, new TransactionCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The toast wording depends on whether the repository returns the string add,
                    // and any other result gets the cancel message.
                    NoticeUtil.toastShort(mContext, TextUtils.equals("add", result) ?
                            mContext.getString(R.string.message_success_favorite_add)
                            : mContext.getString(R.string.message_success_favorite_cancel));
                }

                @Override
                public void onFail(Error error) {
                    NoticeUtil.toastShort(mContext, mContext.getString(R.string.message_error_unknown));
                }
            });
        }
    }


}
