/*
 * Plays a downloaded video file and keeps its play position in the play-history store. onCreate
 * reads the Video from the arguments, and onCreateView builds the gesture layout, a hidden toolbar
 * and a video view with a trimmed-down controller. onResume fetches the saved position, starts a
 * loopback HTTP server for .m3u8 files, then calls startPlay. onPause saves the current position,
 * pauses and stops the server. Once the player is prepared, gestures, controller events and
 * completion are wired in, and completion closes the activity.
 */
package com.valvorix.video.uimodule.localplayer;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevex.me.commons.util.CompatUtil;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.httpserver.Server;
import com.valvorix.video.model.data.PlayHistoryRepository;
import com.valvorix.video.model.data.contract.MainThreadCallback;
import com.valvorix.video.model.vo.PlayHistory;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.player.AppMediaController;
import com.valvorix.video.uimodule.player.MediaControllerProxy;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.view.widget.AppVideoView;
import com.valvorix.video.view.widget.GestureDetectorLayout;
import com.valvorix.video.view.widget.NoticeWidget;

import java.io.File;

import okhttp3.HttpUrl;

import timber.log.Timber;

public class LocalPlayerFragment extends BaseFragment {

  /**
   * Stored in onAttach, which runs before onCreate, where it is needed to format the page code.
   */
  private Context mContext;

  private Video mVideo;
  private String mTitle;
  /**
   * Tracking key built from formatter_app_event with "video" and "player_local", passed to the
   * loading-start, loaded and failure events.
   */
  private String mPageCode;

  /**
   * Playback offset to resume from. It comes from the history fetch in onResume or from the player
   * when an error occurs, and is used for seeks in startPlay and onPrepared.
   */
  private int mCurrentPosition;

  private ActionBar mActionBar;
  private PlayHistoryRepository mRepository;
  /**
   * Set only once the player has prepared; pauseVideo resets it when the video view cannot pause.
   */
  private MediaPlayer mMediaPlayer;
  /**
   * Created only for .m3u8 paths in startServer; stopped in onPause, or by startPlay when the
   * fragment is no longer resumed.
   */
  private Server mServer;

  @BindView(R.id.notice_view)
  NoticeWidget mNoticeWidget;

  @BindView(R.id.video_view)
  AppVideoView mVideoView;

  /**
   * Root view of the fragment; it also feeds interpreted gestures to the controller proxy once
   * playback is prepared.
   */
  private GestureDetectorLayout mGestureDetectorLayout;
  private MediaControllerProxy mMediaControllerProxy;

  public static LocalPlayerFragment newInstance(Bundle b) {
    LocalPlayerFragment f = new LocalPlayerFragment();
    f.setArguments(b);
    return f;
  }

  /**
   * Toolbar visibility follows the controller's own show and hide; the other controller events
   * need no action here.
   */
  private final AppMediaController.ControllerEventListener mControllerEventListener =
      new AppMediaController.ControllerEventListener() {
        @Override
        public void onShow() {
          LocalPlayerFragment.this.showToolbar();
        }

        @Override
        public void onHide() {
          LocalPlayerFragment.this.hideToolbar();
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onPlay() {
        }

        @Override
        public void onLock(boolean locked) {
        }

        @Override
        public void onSeekProgress() {
        }
      };

  /**
   * Saving the position lets the retry from the error widget resume where playback failed;
   * returning true marks the error as handled, so Android does not go on to call the completion
   * listener.
   */
  private final MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
      LogUtils.LOGE("PlayerFragment Error", "what =" + what +", extra= "+ extra +", play positon "+ mp.getCurrentPosition());
      mCurrentPosition = mp.getCurrentPosition();
      showError(true);
      return true;
    }
  };
  /**
   * Control listeners are registered only here, so gestures and completion have no effect before
   * the player is ready; then it seeks to mCurrentPosition (0 on a fresh start) and plays.
   */
  private final MediaPlayer.OnPreparedListener mOnPreparedListener =
      new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
          trackLoadedEvent(mPageCode);
          registerAllControlListeners();
          mMediaPlayer = mp;
          mVideoView.seekTo(mCurrentPosition);
          mVideoView.start();
        }
      };

  /**
   * Finishing the video acts like pressing back, which closes the player; nothing happens if the
   * fragment is already detached.
   */
  private final MediaPlayer.OnCompletionListener mCompleteListener =
      new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
          LocalPlayerActivity activity = (LocalPlayerActivity) getActivity();
          if (activity != null) {
            activity.onBackPressed();
          }
        }
      };

  /**
   * With true, the failure event is tracked and error 1008 is shown with a retry that calls
   * startPlay; with false, null is passed, which is how startPlay clears an earlier error.
   */
  private void showError(boolean isShowing) {
    if (isShowing) {
      super.trackLoadedFailureEvent(mPageCode);
    }
    mNoticeWidget.displayError(isShowing ? new com.valvorix.video.model.api.Error(1008) : null, new NoticeWidget.OnErrorClickedListener() {
      @Override public void handleErrorClick() {
        startPlay();
      }
    });
  }

  private void showToolbar() {
    if (!mActionBar.isShowing()) {
      mActionBar.show();
    }
  }

  public void hideToolbar() {
    if (mActionBar.isShowing()) {
      mActionBar.hide();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mContext = context;
  }

  /**
   * Without arguments both mVideo and mTitle stay null; with arguments but no video, the title
   * becomes an empty string.
   */
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle b = getArguments();
    if (b != null){
      mVideo = b.getParcelable("com.valvorix.video.DATA");
      mTitle = (mVideo == null ? "" : mVideo.getTitle());
    }
    mRepository = getAppComponent().getPlayHistoryRepository();
    mPageCode = String.format(mContext.getString(R.string.formatter_app_event), "video", "player_local");
    // Start of the load tracked under mPageCode; onPrepared or showError(true) later records the
    // outcome.
    super.trackLoadingStartEvent(mPageCode);
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    mGestureDetectorLayout =
        (GestureDetectorLayout) inflater.inflate(R.layout.fragment_player, container, false);
    // Binding right after inflation fills mNoticeWidget and mVideoView, which initVideoView and
    // the rest of the setup rely on.
    ButterKnife.bind(this,mGestureDetectorLayout);

    setupActionBar();

    // The toolbar starts hidden and then appears only with the media controller, through
    // mControllerEventListener.
    hideToolbar();

    initVideoView();

    return mGestureDetectorLayout;
  }

  /**
   * White title, left and vertically centred, on the translucent media background.
   */
  private void setupActionBar() {
    mActionBar = setupToolbar(mGestureDetectorLayout, true);
    mActionBar.setHomeAsUpIndicator(R.drawable.ic_menu_up_black_bg);
    setToolbarTitle(mTitle, Gravity.LEFT | Gravity.CENTER_VERTICAL);
    setToolbarTitleColor(CompatUtil.getColor(getContext(), R.color.white));
    mActionBar.setBackgroundDrawable(CompatUtil.getDrawable(getContext(), R.color.black_transparency_media));
    mActionBar.setHomeAsUpIndicator(R.drawable.ic_menu_up_black_bg);
  }

  private void initVideoView() {
    // The screen lock, rate and episode buttons are hidden.
    mMediaControllerProxy = new MediaControllerProxy(getActivity(), new AppMediaController(getActivity()));
    mMediaControllerProxy.setHideScreenLock(true);
    mMediaControllerProxy.setHideRateButton(true);
    mMediaControllerProxy.setHideEpisodeButton(true);
    mVideoView.setAppMediaController(mMediaControllerProxy);
    mVideoView.notifyVideoOrientation(Configuration.ORIENTATION_LANDSCAPE);
    mVideoView.setKeepScreenOn(true);
    // Prepared and error listeners are set up front; the completion listener waits until the
    // player has prepared.
    mVideoView.setOnPreparedListener(mOnPreparedListener);
    mVideoView.setOnErrorListener(mOnErrorListener);
  }

  /**
   * The position is saved before pausing, and the server is stopped after it.
   */
  @Override public void onPause() {
    super.onPause();
    pauseVideo();
    stopServer();
  }

  /**
   * The position is written as "play_position" under the video's code. When the view cannot pause,
   * a player that has already prepared is reset instead.
   */
  private void pauseVideo() {
    if (mVideo != null) {
      ContentValues cv = new ContentValues(1);
      cv.put("play_position", mVideoView.getCurrentPosition());
      mRepository.updatePlayHistory(mVideo.getCode(), cv);
    }
    if (mVideoView.canPause()) {
      mVideoView.pause();
    } else if (mMediaPlayer != null) {
      mMediaPlayer.reset();
    }
  }

  private void stopServer() {
    if (mServer != null && mServer.isAlive()) {
      mServer.stop();
    }
  }

  /**
   * With no video in the arguments, nothing is fetched and nothing plays.
   */
  @Override public void onResume() {
    super.onResume();
    if (mVideo != null) {
      // The saved position must arrive before playback starts. If the fetch fails, playback
      // starts without a saved position.
      mRepository.fetchPlayHistory(mVideo.getCode(), new MainThreadCallback<PlayHistory>() {
        @Override protected void onMTSuccess(PlayHistory playHistory) {
          // Position in the player's time base, used by the seeks in startPlay and onPrepared.
          mCurrentPosition = playHistory.position;

          // The server must be up before startPlay points the video view at its loopback URL.
          startServer();
          startPlay();
        }

        @Override protected void onMTException(com.valvorix.video.model.api.Error error) {
          startServer();
          startPlay();
        }
      });
    }
  }

  /**
   * The history callback can arrive after the fragment has paused; then only the server is
   * stopped. An empty path, or any exception during setup, shows the error widget.
   */
  final void startPlay() {
    try {
      if (!isResumed()) {
        stopServer();
      } else {
        showError(false);
        String localFilePath = mVideo.getLocalFilePath();
        Timber.d("local file path %s", localFilePath);
        if (TextUtils.isEmpty(localFilePath)) {
          showError(true);
        } else {
          if (shouldStartServer()) {
            mVideoView.setVideoPath(
                convertM3U8PathToLocalServer(localFilePath.substring((localFilePath.lastIndexOf("/") + 1))));
          } else {
            mVideoView.setVideoPath(localFilePath);
          }
          // A saved position of 0 needs no seek, so the player starts from the beginning.
          if (mCurrentPosition != 0) {
            mVideoView.seekTo(mCurrentPosition);
          }
          mVideoView.start();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      showError(true);
    }
  }

  /**
   * addPathSegment percent-encodes the name, so spaces or other special characters in the file
   * name still form a valid URL.
   */
  private String convertM3U8PathToLocalServer(String episodeCode) {
    HttpUrl.Builder builder = new HttpUrl.Builder();
    builder.scheme("http").host("127.0.0.1").port(8081).addPathSegment(episodeCode);
    LogUtils.LOGE(getClass().getSimpleName(), "http server is " +builder.toString());
    return builder.toString();
  }

  /**
   * The server is rooted at the playlist's parent directory, so files the playlist lists by
   * relative name resolve under the same host. A start failure is only printed, and startPlay
   * still points the view at the loopback URL.
   */
  private void startServer() {
    LogUtils.LOGD(getClass().getSimpleName()," local file path is "+ mVideo.getLocalFilePath());
    if (!TextUtils.isEmpty(mVideo.getLocalFilePath()) && shouldStartServer()) {
      File filePath = new File(mVideo.getLocalFilePath());
      try {
        mServer = new Server(filePath.getParentFile());
        mServer.start();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Case-sensitive: a path ending in ".M3U8" is played directly from the file. The path must not
   * be null.
   */
  private boolean shouldStartServer() {
    return mVideo.getLocalFilePath().endsWith(".m3u8");
  }

  /**
   * Called from onPrepared, so these listeners are registered each time the player prepares.
   */
  private void registerAllControlListeners() {
    mGestureDetectorLayout.setOnGestureInterpretedListener(mMediaControllerProxy);
    mMediaControllerProxy.setControllerEventListener(mControllerEventListener);
    mVideoView.setOnCompletionListener(mCompleteListener);
  }
}
