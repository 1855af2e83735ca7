/*
 * An overlay that offers the next video once recommendations arrive. notifyVideosChanged fills the
 * list, shows the first video's title and poster, and starts a six-second countdown; when it
 * finishes, the first video is played. Tapping a list item selects that video instead, and cancel
 * hides the offer and stops the timer. Choices are passed to OnNextVideoClickedListener. The
 * layout changes with orientation: landscape shows the list and poster, portrait shows a single
 * title.
 */
package com.valvorix.video.uimodule.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.util.StyleTextUtils;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.List;

import timber.log.Timber;

public class NextVideoView extends FrameLayout {
  /**
   * Used both as the timer length and as the denominator when the countdown progress is computed.
   */
  private static final int COUNTDOWN_MILLS = 6000;

  private VideosAdapter mAdapter;

  @BindView(R.id.countdown_progress_container)
  View mCountdownProgressContainer;

  @BindView(R.id.progress)
  ProgressBar mCountdownProgressbar;

  @BindView(R.id.next_video_container)
  ViewGroup mNextVideoContainer;

  @BindView(R.id.next_video_title_portrait)
  TextView mPortraitTitleTV;

  @BindView(R.id.next_video_title)
  TextView mNextTitleTV;

  @BindView(R.id.next_video_poster)
  ImageView mNextVideoPosterImg;

  @BindView(R.id.recycler_view)
  RecyclerView mRecommendedVideosRecyclerView;

  /**
   * Only one timer runs at a time; notifyVideosChanged cancels the old one before starting a new
   * one.
   */
  private AutoStartTimer mAutoStartTimer;

  private OnNextVideoClickedListener mOnVideoClickedListener;

  /**
   * Holds the view weakly, so a pending countdown does not keep it reachable; the timer cancels
   * itself once the view is collected.
   */
  private static class AutoStartTimer extends CountDownTimer {
    private WeakReference<NextVideoView> mReference;

    public AutoStartTimer(NextVideoView videoView, long millisInFuture, long
        countDownInterval) {
      super(millisInFuture, countDownInterval);
      mReference = new WeakReference<>(videoView);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      NextVideoView view = mReference.get();
      if (view == null) {
        this.cancel();
      } else {
        // Elapsed share of the countdown in percent, e.g. 1,500 ms left of 6,000 gives 75.
        float progress = 100.0F * (1 - millisUntilFinished * 1.0F / COUNTDOWN_MILLS);
        view.mCountdownProgressbar.setProgress((int) progress);
      }
    }

    @Override
    public void onFinish() {
      // When time runs out, the first recommendation is chosen, as if position 0 were tapped.
      NextVideoView view = mReference.get();
      if (view != null) {
        view.playNextByPosition(0);
        view.mCountdownProgressbar.setVisibility(View.GONE);
      }
    }
  }

  public NextVideoView(Context context) {
    this(context, null);
  }

  public NextVideoView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NextVideoView(Context context, @Nullable AttributeSet attrs, int
      defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // this indicator view need to consumer the click event
    this.setClickable(true);
    LayoutInflater.from(context)
        .inflate(R.layout.merge_play_next_video_view, this, true);
    ButterKnife.bind(this);

    mRecommendedVideosRecyclerView
        .addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
            .sizeResId(R.dimen.spacing_normal)
            .build());
    mRecommendedVideosRecyclerView.setLayoutManager(new LinearLayoutManager
        (context, LinearLayoutManager.HORIZONTAL, false));
    mAdapter = new VideosAdapter();
    mRecommendedVideosRecyclerView.setAdapter(mAdapter);
    // Item clicks do nothing until a listener is set.
    mAdapter.setOnItemClickListener((adapter, view, position) -> {
      if (mOnVideoClickedListener != null) {
        playNextByPosition(position);
      }
    });
  }

  public void playNextByPosition(int position) {
    // The view is hidden even when the position is out of range or no listener is set.
    this.setVisibility(View.GONE);
    List<Video> recommanded = mAdapter.getData();
    if (position >= 0 && position < recommanded.size()) {
      if (mOnVideoClickedListener != null) {
        mOnVideoClickedListener.onVideoSelected(recommanded.get(position));
      }
    }
  }

  @OnClick(R.id.cancel)
  public void onCancelClicked() {
    // hide the next video container and restore the ui background state.

    mNextVideoContainer.setVisibility(View.INVISIBLE);
    setBackgroundColor(Color.TRANSPARENT);

    if (mAutoStartTimer != null) {
      mAutoStartTimer.cancel();
    }
    if (mOnVideoClickedListener != null) {
      mOnVideoClickedListener.onCancel();
    }
    // release the click event consumer state.
    this.setClickable(false);
  }

  public void setOnVideoClickListener(OnNextVideoClickedListener onNextVideoClickedListener) {
    mOnVideoClickedListener = onNextVideoClickedListener;
  }

  public interface OnNextVideoClickedListener {
    void onVideoSelected(Video video);

    void onCancel();
  }

  public void notifyVideosChanged(List<Video> videos) {
    // Null or empty input changes nothing: no overlay, no timer.
    if (videos == null || videos.isEmpty()) return;

    // onConfigurationChanged fires only on later changes, so the current orientation is applied
    // here.
    rearrangeCountdownViews(getContext().getResources().getConfiguration().orientation ==
        Configuration.ORIENTATION_LANDSCAPE);
    // if and only if we have the recommendation videos, then the view
    // can be shown.
    this.setVisibility(View.VISIBLE);
    //mark the view state as clicking-consumer
    this.setClickable(true);
    this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black_secondary));
    mNextVideoContainer.setVisibility(View.VISIBLE);

    // The first video is both the one shown as next and the one the timer plays in onFinish.
    Video nextVideo = videos.get(0);
    setNextVideoTitle(nextVideo.getTitle());
    ImageLoader.loadImage(getContext(), mNextVideoPosterImg, nextVideo.getEpisodePicture());

    Timber.d("recommended videos %s", videos.size());
    // The adapter's own list is replaced in place before the refresh is signalled.
    mAdapter.getData().clear();
    mAdapter.getData().addAll(videos);
    mAdapter.notifyDataSetChanged();

    //start timer
    mCountdownProgressbar.setVisibility(VISIBLE);
    mCountdownProgressbar.setProgress(0);
    if (mAutoStartTimer != null) {
      mAutoStartTimer.cancel();
    }
    // A 25 ms tick gives about 240 progress updates over the six seconds.
    mAutoStartTimer = new AutoStartTimer(this, COUNTDOWN_MILLS, 25);
    mAutoStartTimer.start();
  }

  private void setNextVideoTitle(String nextVideoTitle) {
    // Both title views get the same text: a colored next-video prefix followed by the title.
    if (mNextTitleTV != null) {
      Context context = getContext();
      CharSequence nextTitle = StyleTextUtils.concat(
          StyleTextUtils.color(ContextCompat.getColor(context, R.color.white_hint),
              context.getString(R.string.formatter_next_video)), nextVideoTitle);
      mNextTitleTV.setText(nextTitle);
      mPortraitTitleTV.setText(nextTitle);
    }
  }

  @Override
  protected void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    rearrangeCountdownViews(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
  }

  /**
   * Landscape aligns the countdown to the left and shows the list and poster; portrait centers it
   * and shows only the portrait title.
   */
  private void rearrangeCountdownViews(boolean isLandscape) {
    if (isLandscape) {
      mRecommendedVideosRecyclerView.setVisibility(View.VISIBLE);
      mNextVideoPosterImg.setVisibility(View.VISIBLE);
      mPortraitTitleTV.setVisibility(View.GONE);
      mNextTitleTV.setVisibility(View.VISIBLE);
      RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mCountdownProgressContainer.getLayoutParams();
      lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      // removeRule exists only from API 17, so on older versions the rule added for the other
      // orientation stays in place.
      if (CompatUtil.IS_ANDROID_17_LATER) {
        lp.removeRule(RelativeLayout.CENTER_HORIZONTAL);
      }
      mCountdownProgressContainer.setLayoutParams(lp);
    } else {
      mRecommendedVideosRecyclerView.setVisibility(View.GONE);
      mNextVideoPosterImg.setVisibility(View.GONE);
      mPortraitTitleTV.setVisibility(View.VISIBLE);
      mNextTitleTV.setVisibility(View.GONE);
      RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mCountdownProgressContainer.getLayoutParams();
      lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
      if (CompatUtil.IS_ANDROID_17_LATER) {
        lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
      }
      mCountdownProgressContainer.setLayoutParams(lp);
    }
  }

  /**
   * Binds each recommendation to one horizontal item: its title and episode poster.
   */
  private static class VideosAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {
    public VideosAdapter() {
      super(R.layout.list_item_video_horizontal_simple_1);
    }

    @Override
    protected void convert(BaseViewHolder helper, Video item) {
      Timber.d("video %s", item);
      helper.setText(R.id.title, item.getTitle());
      ImageLoader.loadImage(helper.convertView.getContext(), (ImageView) helper.getView
          (R.id.poster), item.getEpisodePicture());
    }
  }
}
