/*
 * Presenter that drives subtitle display through SubtitleRepository. requestAvailableSubtitles
 * fetches a video's language list, passes a non-empty result to the view and then requests that
 * video's saved settings. loadSubtitleFile passes fetched subtitle text to the view while it is
 * active. onSubtitleSettingsChanged writes changed values back. mPreviousCode and mLoadedAlready
 * are shared between the request method and its callback to avoid refetching, and to ignore
 * answers for a video that is no longer current.
 */
package com.valvorix.video.uimodule.player.subtitle;

import android.content.ContentValues;
import android.text.TextUtils;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.SubtitleRepository;
import com.valvorix.video.model.data.contract.MainThreadCallback;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Subtitle;

import javax.inject.Inject;

public class SubtitleDisplayPresenter implements SubtitleContract.Presenter {
    private final SubtitleContract.View mView;
    private final SubtitleRepository mRepository;

    private boolean mLoadedAlready;
    private String mPreviousCode;

    @Inject
    public SubtitleDisplayPresenter(SubtitleContract.View view, SubtitleRepository repository) {
        this.mView = view;
        this.mRepository = repository;
    }

    @Override
    public void loadSubtitleFile(String fileUrl, String videoCode) {
        if (!mView.isInactive()) {
            mRepository.fetchSubtitleFile(videoCode, fileUrl, new MainThreadCallback<String>() {
                @Override
                protected void onMTSuccess(String s) {
                    mView.showSubtitle(s);
                }

                @Override
                protected void onMTException(Error error) {

                }
            });
        }
    }

    @Override
    public void requestAvailableSubtitles(String videoCode) {
        // Fetches when the code differs or no fetch has succeeded yet. A repeat call for the same
        // code before success therefore issues another request.
        if (!TextUtils.equals(mPreviousCode, videoCode) || !mLoadedAlready) {
            mLoadedAlready = false;
            mPreviousCode = videoCode;
            mRepository.fetchAvailableSubtitles(videoCode, new TransactionCallback<Subtitle>() {
                @Override
                public void onSuccess(Subtitle subtitle) {
                    // A result for a code that has since been replaced is discarded, leaving the
                    // flag untouched.
                    if (!TextUtils.equals(mPreviousCode, videoCode)) {
                        return;
                    }
                    // Marked loaded even when the list is empty, so an empty answer is not
                    // refetched for the same code.
                    mLoadedAlready = true;
                    if (subtitle != null && subtitle.getLanguages() != null && !subtitle.getLanguages().isEmpty()) {
                        mView.invalidateSubtitlesView(subtitle);
                        requestSubtitleSettings(mPreviousCode);
                    }
                }

                @Override
                public void onFail(Error error) {
                    mLoadedAlready = false;
                }
            });
        }
    }

    @Override
    public void requestSubtitleSettings(String videoCode) {
        mRepository.fetchSubtitleSetting(videoCode, new MainThreadCallback<Subtitle.Local>() {
            @Override
            protected void onMTSuccess(Subtitle.Local localCache) {
                mView.restoreSubtitleSetting(localCache);
            }

            @Override
            protected void onMTException(Error error) {
                // The view receives null on failure, so it must treat null as "no saved settings".
                mView.restoreSubtitleSetting(null);
            }
        });
    }

    @Override
    public void onSubtitleSettingsChanged(ContentValues cv, String videoCode) {
        // Null or empty values skip the repository call entirely.
        if (cv != null && cv.size() != 0) {
            mRepository.updateSubtitleSetting(cv, videoCode);
        }
    }
}
