/*
 * Loads and clears the watch history for the history screen. requestVideoHistories asks
 * HistoryRepository for the user's videos and keeps the last non-empty result in mVideos.
 * requestClearHistories first asks the view to confirm. On the forced call it deletes the history
 * through HistoryRepository and removes each remembered video from PlayHistoryRepository.
 * Repository results arrive through TransactionCallback and become progress, list, empty and error
 * calls on the view.
 */
package com.valvorix.video.uimodule.history;

import android.content.Context;
import android.view.View;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.HistoryRepository;
import com.valvorix.video.model.data.PlayHistoryRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class MoreHistoriesPresenter implements MoreHistoriesContract.Presenter {

    private final MoreHistoriesContract.View mView;

    private final HistoryRepository mHistoryRepository;

    private final Context mContext;
    private final PlayHistoryRepository mPlayHistoryRepository;
    /**
     * The last non-empty history list, used only to know which video codes to remove from play
     * history when clearing; it stays null until a load returns items.
     */
    private List<Video> mVideos;

    @Inject
    public MoreHistoriesPresenter(MoreHistoriesContract.View view,
                           HistoryRepository historyRepository,
                           PlayHistoryRepository repository) {
        mView = view;
        mHistoryRepository = historyRepository;
        mContext = mView.getContext();
        mPlayHistoryRepository = repository;
    }

    @Override
    public void openHistory(Video video) {
        mView.showWatchedVideo(video);
    }

    @Override
    public void requestVideoHistories(String userToken, String startTime, String endTime) {
        // Only loading checks whether the view is active; clearing does not.
        if (mView.isInactive()) {
            return;
        }

        // Resets the empty notice and the error and shows progress before the call, so no earlier
        // state stays visible while loading.
        mView.setEmptyVisibility(View.GONE);

        mView.showError(null);
        mView.setProgressIndicator(true);

        mHistoryRepository
                .fetchVideoHistoriesByUser(userToken, startTime, endTime, new TransactionCallback<List<Video>>() {
                    @Override
                    public void onSuccess(List<Video> videos) {
                        mView.setProgressIndicator(false);
                        // A null list and an empty list both count as no history: the empty notice
                        // appears and mVideos keeps its previous value.
                        if (videos != null && !videos.isEmpty()) {
                            mVideos = videos;
                            mView.showNextGroupHistories(videos);
                        } else {
                            mView.setEmptyVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(Error error) {
                        mView.setProgressIndicator(false);
                        mView.showError(error);
                    }
                });
    }

    @Override
    public void requestNextPageHistories(String userToken, String previousGroupId, String startTime, String pageToken) {
    }

    @Override
    public void requestClearHistories(boolean force, String userToken) {
        // Without force, only the confirmation is raised; the view calls back later with force
        // true.
        if (!force) {
            mView.alertClearingHistories();
        } else {
            LogUtils.LOGD(this.getClass().getSimpleName(), "clearing histories");
            mView.showError(null);
            mView.setProgressIndicator(true);
            mHistoryRepository
                    .deleteAllVideoHistories(userToken, new TransactionCallback<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody responseBody) {
                            mView.setProgressIndicator(false);
                            // The empty list clears the adapter, and the empty notice is then
                            // shown in its place.
                            mView.showNextGroupHistories(new ArrayList<>());
                            mView.setEmptyVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFail(Error error) {
                            mView.setProgressIndicator(false);
                            mView.showError(error);
                        }
                    });

            // This removal runs right after the delete request is issued, not inside its
            // callbacks, and it uses the codes from the last load that returned items; for
            // example, after a load of three videos, removePlayHistory is called three times.
            if (mVideos != null && !mVideos.isEmpty()) {
                for (Video video : mVideos) {
                    mPlayHistoryRepository.removePlayHistory(video.getCode());
                }
            }
        }
    }
}
