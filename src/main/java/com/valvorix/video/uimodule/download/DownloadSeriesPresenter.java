/*
 * Loads downloaded videos from the downloads repository, groups them into Series by parent code
 * and hands them to the view; deletes episodes through the video-details repository. Repository
 * calls run on an IO scheduler and deliver results on the Android main thread, so view methods are
 * touched only from the main thread. Deletions are started without waiting for them to finish. The
 * view is updated at once, and a failed delete only prints its stack trace.
 */
package com.valvorix.video.uimodule.download;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.vo.Series;
import com.valvorix.video.model.vo.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadSeriesPresenter implements DownloadSeriesContract.Presenter {
  private final DownloadSeriesContract.View mView;
  private final VideoDetailsRepository mDetailsRepository;
  private final DownloadsRepository mDownloadsRepo;

  @Inject
  public DownloadSeriesPresenter(
      DownloadSeriesContract.View view,
      VideoDetailsRepository videoRepository,
      DownloadsRepository downloadsRepository) {
    mView = view;
    mDetailsRepository = videoRepository;
    mDownloadsRepo = downloadsRepository;
  }

  @Override public void requestAllDownloads() {
    if (mView.isInactive()) {
      // The view is inactive, pass.
      return;
    }

    // Before loading, the spinner is shown and any previous empty state and error are cleared;
    // both the success and error paths turn the spinner off.
    mView.setProgressIndicator(true);
    mView.setEmptyDownloadsVisibility(View.GONE);
    mView.showError(null);
    mDownloadsRepo.retrieveDownloads(4, false)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(videos -> {
          mView.setProgressIndicator(false);
          // A null or empty result shows the empty view. A non-empty list whose videos all fail
          // the status filter in videoAsSeries still reaches showAllDownloads, as an empty list.
          if (videos != null && !videos.isEmpty()) {
            mView.showAllDownloads(videoAsSeries(videos));
          } else {
            mView.setEmptyDownloadsVisibility(View.VISIBLE);
          }
        }, throwable -> {
          mView.setProgressIndicator(false);
          mView.showError(com.valvorix.video.model.api.Error.adapt(throwable));
        });
  }

  @Override public void onDeleteSeries(Series series) {
    // A null series or one without videos is ignored, so the view is not told to remove it.
    if (series == null || series.getVideos() == null || series.getVideos().size() == 0) {
      return;
    }

    for (Video video : series.getVideos()) {
      deleteVideo(video);
    }
    mView.showRemoveSeries(series);
  }

  @Override public void onDeleteAllSeries(List<Series> allSeries) {
    // Every series here must have a non-null video list. The empty view is shown right after the
    // deletes are started, not after they complete.
    for (Series serie : allSeries) {
      for (Video video : serie.getVideos()) {
        deleteVideo(video);
      }
    }
    mView.setEmptyDownloadsVisibility(View.VISIBLE);
  }

  private void deleteVideo(Video video) {
    mDetailsRepository.deleteEpisodeByCode(video)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(o -> {},
            Throwable::printStackTrace
        );
  }

  /**
   * Videos that share a parent code land in one Series. Its title and picture come from the first
   * such video, and its size is the sum of totalSize. For A1, B1, A2 with parent codes A, B, A,
   * the result holds two series: A with two videos and B with one. Output order follows HashMap
   * iteration, not input order.
   */
  private List<Series> videoAsSeries(List<Video> videos) {
    Map<String, Series> seriesMap = new HashMap<>();
    Series series;
    for (Video v : videos) {
      // Only finished downloads are grouped into series
      if (v.getDownloadStatus() != 4) {
        continue;
      }
      series = seriesMap.get(v.getParentCode());
      if (series == null) {
        series = new Series();
        series.setCode(v.getParentCode());
        series.setTitle(TextUtils.isEmpty(v.getParentTitle()) ? v.getTitle() : v.getParentTitle());
        series.setSeriesPicture(getParentPicture(v));
      }
      series.addVideo(v);
      series.addSize(v.getTotalSize());
      seriesMap.put(v.getParentCode(), series);
    }

    return new ArrayList<Series>(seriesMap.values());
  }

  /**
   * Falls back from the parent picture to the episode picture, then to an empty string.
   */
  private String getParentPicture(Video v) {
    if (v == null) {
      return "";
    }
    if (!TextUtils.isEmpty(v.getParentPicture())) {
      return v.getParentPicture();
    }
    if (!TextUtils.isEmpty(v.getEpisodePicture())) {
      return v.getEpisodePicture();
    }
    return "";
  }

  @Override public void openSeries(Series series) {
    if (series == null) {
      return;
    }

    // The first video decides the screen: a single-type video opens directly, otherwise the whole
    // series opens. The series must hold at least one video for get(0) to succeed.
    if (series.getVideos().get(0).isSingleType()) {
      mView.showDownloadedVideo(series.getVideos().get(0));
    } else {
      mView.showSeries(series);
    }
  }

  @Override public void onEdit() {
    mView.updateEditMode();
  }

  @Override public void deleteSelected(SparseArray<Series> series) {
    // Each selected series goes through onDeleteSeries, so empty ones are skipped; edit mode is
    // then toggled once.
    for (int i = 0; i < series.size(); i++) {
      onDeleteSeries(series.valueAt(i));
    }
    mView.updateEditMode();
  }
}
