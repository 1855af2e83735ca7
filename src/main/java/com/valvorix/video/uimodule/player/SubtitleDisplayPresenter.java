/*
 * Drives subtitle display for one view by fetching from SubtitleRepository and pushing results to
 * the view. requestAvailableSubtitles fetches a video's languages; on a non-empty result it
 * updates the view and then calls requestSubtitleSettings to restore the saved setting.
 * loadSubtitleFile fetches one file and passes the returned URL to showSubtitle. mPreviousCode and
 * mLoadedAlready record the last video requested and whether its languages loaded, so a repeat
 * call for the same video is skipped.
 */
package com.valvorix.video.uimodule.player;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.valvorix.video.model.data.SubtitleRepository;
import com.valvorix.video.model.data.contract.MainThreadCallback;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Subtitle;

import javax.inject.Inject;

public class SubtitleDisplayPresenter implements SubtitleContract.Presenter {

  private final SubtitleContract.View mView;
  private final SubtitleRepository mRepository;
  private final Context mContext;

  private String mPreviousCode;
  private boolean mLoadedAlready;

  @Inject
  public SubtitleDisplayPresenter(SubtitleContract.View view, SubtitleRepository repository) {
    mView = view;
    mContext = mView.getContext();
    mRepository = repository;
  }

  @Override
  public void loadSubtitleFile(String onlineUrl, String videoCode) {
    if (mView.isInactive()) return;

    mRepository.fetchSubtitleFile(videoCode, onlineUrl, new TransactionCallback<String>() {
      @Override
      public void onSuccess(String url) {
        mView.showSubtitle(url);
      }

      @Override
      public void onFail(com.valvorix.video.model.api.Error error) {

      }
    });
  }

  @Override
  public void requestAvailableSubtitles(String userToken, final String videoCode) {
    // A fetch happens when the code changes or when the last fetch has not yet succeeded. A second
    // call for the same loaded code does nothing.
    if(!TextUtils.equals(mPreviousCode, videoCode) || !mLoadedAlready){
      mLoadedAlready = false;
      mPreviousCode = videoCode;
      mRepository.fetchAvailableSubtitles(videoCode, userToken, new TransactionCallback<Subtitle>() {
        @Override
        public void onSuccess(Subtitle availableLanguage) {
          // Ignores a late answer for an older request. For example, if X and then Y are
          // requested, X's response is dropped.
          if (!TextUtils.equals(videoCode, mPreviousCode)) return;
          // Set even when the result has no languages, so an empty answer is not fetched again for
          // the same code.
          mLoadedAlready = true;
          if(availableLanguage != null && availableLanguage.getLanguages() != null && !availableLanguage.getLanguages().isEmpty()) {
            mView.invalidateSubtitlesView(availableLanguage);
            requestSubtitleSettings(mPreviousCode);
          }
        }

        @Override
        public void onFail(com.valvorix.video.model.api.Error error) {
          mLoadedAlready = false;
        }
      });
    }
  }

  @Override
  public void requestSubtitleSettings(String videoCode) {
    mRepository.fetchSubtitleSetting(videoCode, new MainThreadCallback<Subtitle.Local>() {
      @Override protected void onMTSuccess(Subtitle.Local localCache) {
        mView.restoreSubtitleSetting(localCache);
      }

      // On failure the view still gets a call, with null in place of the saved setting.
      @Override protected void onMTException(com.valvorix.video.model.api.Error error) {
        mView.restoreSubtitleSetting(null);
      }
    });
  }

  @Override public void onSubtitleSettingsChanged(ContentValues contentValues, String code) {
    // Null or empty values skip the repository write.
    if (contentValues == null || contentValues.size() == 0) return;
    mRepository.updateSubtitleSetting(contentValues, code);
  }

}
