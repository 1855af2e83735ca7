/*
 * Hosts video playback inside the details screen. It loads video details through the play
 * presenter, requests stream authorization, passes the stream URL with a cookie header to
 * AppVideoView, and runs an end-of-play overlay with a next-video countdown and a horizontal strip
 * of related videos. A second presenter supplies subtitles; their language, position, on/off state
 * and timeline offset are shown in SubtitleView and written back one setting at a time. The
 * playback position lives in mCurrentPosition, in milliseconds, and is shared by pause, resume,
 * error, completion, rate switch and saved state, while SimplePlayStats receives matching play,
 * pause, stop and exit events. Orientation is driven by a sensor listener, the full-screen button
 * and a lock, and configuration changes re-lay out the toolbar, ad box, end overlay and video
 * size.
 */
package com.valvorix.video.uimodule.player;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ampiri.sdk.listeners.NativeAdCallback;
import com.ampiri.sdk.mediation.ResponseStatus;
import com.ampiri.sdk.nativead.NativeAd;
import com.ampiri.sdk.nativead.NativeAdConfig;
import com.ampiri.sdk.nativead.NativeAdPool;
import com.ampiri.sdk.nativead.NativeAdView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.dalbevel.watchmee.android.player.ui.WcMpNoticeView;
import com.unity3d.ads.misc.Utilities;
import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.DensityUtil;
import com.jaldevex.me.commons.util.FileUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerPlayViewComponent;
import com.valvorix.video.di.component.DaggerSubtitleComponent;
import com.valvorix.video.di.module.PlayPresenterModule;
import com.valvorix.video.di.module.SubtitlePresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.PlayHistory;
import com.valvorix.video.model.vo.Subtitle;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.pretender.util.PackageUtils;
import com.valvorix.video.uimodule.videodetails.VideoDetailFragment;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.util.AdUtils;
import com.valvorix.video.util.DeviceUtils;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.view.widget.AppVideoView;
import com.valvorix.video.view.widget.CustomLoadMoreView;
import com.valvorix.video.view.widget.GestureDetectorLayout;
import com.valvorix.video.view.widget.NoticeWidget;
import com.valvorix.video.view.widget.SitemajiAdView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Implements both presenter View contracts and the listener interfaces of the episode, rate and
 * subtitle-setting dialogs, which it opens as child fragments; each callback becomes a presenter
 * call, a stats event, or both.
 */
public class PlayerFragment extends BaseFragment implements PlayContract.View,
        SelectEpisodeFragment.OnEpisodeSelectedListener,
        SelectRateFragment.OnRateSelectedListener,
        SubtitleSettingFragment.OnSubtitleChangeListener,
        SubtitleContract.View {

    private static final String TAG = "PlayerFragment";

    private static final int CACHESZIE = 2;

    /**
     * Bundle key under which onSaveInstanceState stores mCurrentPosition and onViewStateRestored
     * reads it back.
     */
    public static final String STATE_POSITION = "playback_position";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.replay)
    ImageButton mReplay;
    @BindView(R.id.next)
    ImageButton mNext;
    @BindView(R.id.cancel)
    TextView mCancelNext;
    @BindView(R.id.title_next)
    TextView mNextTitle;
    @BindView(R.id.notice_view)
    NoticeWidget mNoticeWidget;
    @BindView(R.id.notice_layout)
    RelativeLayout mNoticeLayout;
    @BindView(R.id.over_layout)
    RelativeLayout mOverLayout;
    @BindView(R.id.progress)
    ProgressBar mCountDownProgress;
    @BindView(R.id.rl_nextcontrol)
    ViewGroup mRlNextcontrol;
    @BindView(R.id.iv_nextpic)
    ImageView mIvNextpic;
    @BindView(R.id.progress_circular) ProgressBar mProgressBar;
    @BindView(R.id.auto_next) ImageButton mAutoNext;
    @BindView(R.id.adv) SitemajiAdView mAdView;
    @BindView(R.id.adv_container) ViewGroup mAdvContainer;
    @BindView(R.id.ry_relative) RecyclerView mRecyclerView;
    @BindView(R.id.video_view)
    AppVideoView mVideoView;
    @BindView(R.id.video_view_container)
    ViewGroup mVideoViewContainer;
    @BindView(R.id.container_baidu) ViewGroup mContainerBaidu;
    @BindView(R.id.tv_notice_subtitle)
    View mTvNoticeSubtitle;
    @BindView(R.id.video_subtitle)
    SubtitleView mSubtitleView;

    /**
     * Ad views looked up by initBaiduAdv in the inflated native-ad layout; they stay null unless
     * PackageUtils.showBaiduAdv() was true when initAdv ran, and showSmallAdView and showBigAdView
     * use them without null checks.
     */
    RelativeLayout bigADLayout;
    ImageView bigImgView;
    ImageView smallIconView;
    RelativeLayout smallADLayout;
    /**
     * Set only by loadAmpiriNative; onResume, onPause and onDestroy forward lifecycle calls to it
     * when it is non-null.
     */
    NativeAd nativeAd;

    private PlayContract.Presenter mPlayPresenter;
    private SubtitleContract.Presenter mSubtitlePresenter;

    /**
     * Position in milliseconds. It is reset to 0 for a new video, episode or stop, set to the
     * duration on completion, and divided by 1000 wherever seconds are reported.
     */
    private int mCurrentPosition;
    private String mVideoId;
    private String mTitle;

    private String mUserToken;
    /**
     * True when the wifi-only preference is off; showVideoDetails passes it to playAuthorize,
     * while the mobile-network alert retries with true.
     */
    private boolean mForcePlay;
    private Context mContext;
    private WcMpNoticeView mWcMpNoticeView;
    private GestureDetectorLayout mRootView;
    private ActionBar mActionBar;

    /**
     * Set when the user presses pause in the controller and cleared on play; while set,
     * resumeVideo does not restart playback and onDestroy skips the exit event.
     */
    private boolean mPauseClicked;
    /**
     * Set by the completion listener and cleared by startPlay; onDestroy checks it so the end
     * event is not submitted a second time.
     */
    private boolean mPlayHasCompleted;
    private MediaControllerProxy mMediaControllerProxy;
    private OrientationEventListener mOrientationEventListener;

    /**
     * Mirrors the controller lock. While it is true the sensor callback does not switch to
     * FULL_SENSOR, and onLock has also disabled the listener.
     */
    private boolean mIsOrientationLocked;

    /**
     * Set by showError whenever it receives a non-null error; it suppresses the user-exit stats
     * event in onDestroy.
     */
    private boolean mIsPlayError;

    private SimplePlayStats mPlayStats;
    private Subtitle mSubtitle;
    private boolean mSubtitleEnabled;

    private VideoDetailsActivity mDetailsActivity;

    private String mPageCode; //page code to track activity events.
    private Map<String, String> mClickParams;
    private VideoRelativeAdapter mAdapter;

    private boolean mShowNextNotice;
    /**
     * Player received by onPrepared while the fragment is active; null before that, so
     * updateVideoViewSize and restoreSubtitleSetting do nothing until preparation.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Bound to the Looper of the thread that constructs the fragment; only used to delay the fade
     * of the subtitle guide.
     */
    private Handler mHandler = new Handler();
    /**
     * Landscape size of the ad box, applied by changeAdPicParams.
     */
    @BindDimen(R.dimen.adv_height_large) float advHeightLarge;
    @BindDimen(R.dimen.adv_width_large) float advWidthLarge;

    /**
     * onCreate reads the arguments through getFragmentArguments, which looks for the keys video_id
     * and video_name.
     */
    public static PlayerFragment newInstance(Bundle b) {
        PlayerFragment f = new PlayerFragment();
        f.setArguments(b);
        return f;
    }

    /**
     * Casts the host to VideoDetailsActivity, so hosting this fragment in another activity throws
     * ClassCastException. Creates the stats recorder and a sensor listener that returns the
     * activity to FULL_SENSOR when the device is held near upright or upside down.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);

        mDetailsActivity = (VideoDetailsActivity) getActivity();
        mContext = context;

        mPlayStats = new SimplePlayStats(mContext);

        mOrientationEventListener = new OrientationEventListener(mContext) {
            @Override public void onOrientationChanged(int orientation) {
                Activity activity = getActivity();

                if (activity == null) return;
                // A requested orientation is not applied while the activity is being recreated.
                if (activity.isChangingConfigurations()) return;

                // Matches angles 0–4, 356–359 and 176–184, that is, within five degrees of upright
                // or upside down; 180 passes, 170 does not. ORIENTATION_UNKNOWN (-1), reported
                // when the device lies flat, also satisfies orientation < 5. FULL_SENSOR replaces
                // a fixed portrait or landscape request made by changeOrientation or
                // onBackOrUpPressed, but only when auto-rotation is enabled and the controller is
                // not locked.
                if ((orientation < 5 || orientation > 355 || (orientation > 175 && orientation < 185))
                        && PlayHelper.isAutoOrientationEnabled(getContext()) && !mIsOrientationLocked) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                }
            }
        };
        mOrientationEventListener.enable();
    }

    /**
     * setRetainInstance(true) keeps this instance across activity recreation, so onCreate runs
     * once and fields such as mVideoId and both presenters survive rotation.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        setRetainInstance(true);

        getFragmentArguments(getArguments());

        // Each presenter is built with this fragment as its View, so its results come back through
        // the PlayContract.View and SubtitleContract.View overrides below.
        mPlayPresenter = DaggerPlayViewComponent.builder()
                .applicationComponent(getAppComponent())
                .playPresenterModule(new PlayPresenterModule(this))
                .build()
                .getPlayPresenter();

        mSubtitlePresenter = DaggerSubtitleComponent.builder()
                .applicationComponent(getAppComponent())
                .subtitlePresenterModule(new SubtitlePresenterModule(this))
                .build()
                .getSubtitleDisplayPresenter();

        // Page code passed to the loading-start, loaded and loaded-failure tracking calls.
        mPageCode = String.format(mContext.getString(R.string.formatter_app_event), "video", "player");
        super.trackLoadingStartEvent(mPageCode);
    }

    @Override public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Keeps the current value when the bundle has no stored position.
            mCurrentPosition = savedInstanceState.getInt(STATE_POSITION, mCurrentPosition);

            mPlayStats.onRestoreState(savedInstanceState);
        }
    }

    /**
     * Reloads details on every resume. That leads through showVideoDetails to a new stream
     * request, so playback is rebuilt each time, resuming from mCurrentPosition.
     */
    @Override public void onResume() {
        super.onResume();
        requestVideoDetails(mVideoId);

        if (nativeAd != null) {
            nativeAd.onActivityResumed();
        }
    }

    /**
     * Marks the start of a play request in the stats before the presenter call; it is used for
     * resume, replay, error retry, next video, episode change and related-item clicks.
     */
    public void requestVideoDetails(String videoId) {
        mPlayStats.onPlayRequestStart();
        mPlayPresenter.loadVideoDetails(videoId, mUserToken);
    }

    @Override public void onPause() {
        // Reads the live position before super.onPause so the presenter and stats get the point
        // where playback stopped; a player in a bad state reports 0.
        int position =  getCurrentPositionInMills();

        mPlayPresenter.onPausingVideo(position, mVideoId);
        mPlayStats.onPlayStop(position);

        super.onPause();

        if (nativeAd != null) {
            nativeAd.onActivityPaused();
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        // Saves the last stored position, not a fresh read from the player; it is updated on
        // pause, error, rate change, completion and video changes.
        outState.putInt(STATE_POSITION, mCurrentPosition);
        mPlayStats.onSaveState(outState);

        super.onSaveInstanceState(outState);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Does nothing until onCreateView has bound the views.
        if (mVideoView != null) {
            updateVideoTitle(mTitle);
            // The toolbar is made visible first so both orientation branches start from the same
            // state; in portrait it is hidden again while the end overlay is showing.
            if (mToolbar.getVisibility() == View.GONE) {
                mToolbar.setVisibility(View.VISIBLE);
            }
            if (isLandscape()) {
                hideToolbar();
                changeAdvParams();
            } else {
                showToolbar();
                if (mShowNextNotice) {
                    mToolbar.setVisibility(View.GONE);
                }
                changeAdvParams();
            }

            // Hides the controller and rebuilds the menu so onPrepareOptionsMenu shows or hides
            // the subtitle item for the new orientation.
            mMediaControllerProxy.hide();
            getActivity().invalidateOptionsMenu();
            mVideoView.notifyVideoOrientation(newConfig.orientation);

            initPlayEndConfigchanged();
            // Resizes the video surface for the new container; this is a no-op until a player has
            // been prepared.
            updateVideoViewSize(mMediaPlayer);
        }
    }

    /**
     * Fits the video into the container and keeps its aspect ratio. Example: a 1080x608 container
     * and a 1280x720 video give a ratio of 1.777; 1080/1.777 = 607.5 < 608, so the size is
     * 1080x607. A 1920x1080 container and a 640x480 video give 1920/1.333 = 1440 > 1080, so the
     * height limits it: 1440x1080.
     */
    private void updateVideoViewSize(MediaPlayer mp) {
        if (mp != null) {
            int videoHeight, videoWidth;
            // Reading the size from a player in an invalid state throws; the surface then keeps
            // its current size.
            try {
                videoHeight = mp.getVideoHeight();
                videoWidth = mp.getVideoWidth();
            } catch (Exception e) {
                return;
            }
            // Uses the last measured container size, which is 0 before the first layout pass.
            int windowWidth = mVideoViewContainer.getMeasuredWidth();
            int windowHeight = mVideoViewContainer.getMeasuredHeight();
            float videoAspectRatio = (float) videoWidth / videoHeight;
            Timber.d("video ration " + videoAspectRatio);

            int newWidth, newHeight;
            if (windowHeight > windowWidth / videoAspectRatio) {
                newWidth = windowWidth;
                newHeight = (int) (windowWidth / videoAspectRatio);
            } else {
                newWidth = (int) (windowHeight * videoAspectRatio);
                newHeight = windowHeight;
            }

            Timber.d("video width %d, video height %d, newwidth %d, new height %d, window width %d, window height %d ",
                    videoWidth, videoHeight, newWidth, newHeight, windowWidth, windowHeight);
            mVideoView.getHolder().setFixedSize(newWidth, newHeight);
            mVideoView.requestLayout();
        }
    }

    /**
     * The ad container and the native big image follow the same size rule; bigImgView is null
     * until initBaiduAdv runs, and changeAdPicParams skips null views.
     */
    private void changeAdvParams() {
        changeAdPicParams(mAdvContainer);
        changeAdPicParams(bigImgView);
    }

    /**
     * Landscape uses fixed dimension resources. Portrait takes a 16:9 height from the display
     * width, subtracts two 50dp margins, and makes the width 300:250 of that height. Example at
     * 1080px wide and density 3: 1080*9/16 = 607, minus 2*150 gives 307, and the width is
     * 307*300/250 = 368; integer division truncates each step.
     */
    private void changeAdPicParams(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (isLandscape()) {
            params.width = (int) advWidthLarge;
            params.height = (int) advHeightLarge;
        } else {
            int displayHeight = DensityUtil.getDisplayWidth(mContext)
                    * 9 / 16 - DensityUtil.dip2px(mContext, 50) * 2;
            params.height = displayHeight;
            params.width = params.height * 300 / 250;
        }
        view.setLayoutParams(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: ButterKnife must bind before any view field is used, setupToolbar must
        // set mActionBar before showToolbar, and initVideoView must create mMediaControllerProxy
        // before any callback uses it.
        mRootView = (GestureDetectorLayout) inflater.inflate(R.layout.fragment_player, container, false);
        ButterKnife.bind(this, mRootView);

        // The user token and the wifi preference are read once per view creation and reused by
        // every presenter request.
        mUserToken = UserRepository.getGlobalCachedUser(mContext).getUserToken();
        mForcePlay = !PreferenceUtils.isPlayWifiOnly(mContext);

        mActionBar = setupToolbar(mRootView, true);
        mActionBar.setHomeAsUpIndicator(R.drawable.ic_container_up_white);

        initAdv();
        showToolbar();

        initRecyclerView();
        initVideoView();
        initPlayEndConfigchanged();

        return mRootView;
    }

    /**
     * Shows and sizes the ad box; the native ad views are inflated only when the package flag
     * enables them.
     */
    private void initAdv() {
        showAdv(true);
        changeAdvParams();

        if (PackageUtils.showBaiduAdv()) {
            initBaiduAdv();
        }
    }

    /**
     * Replaces anything in mContainerBaidu with the native ad layout and keeps references to its
     * big and small variants, which showBigAdView and showSmallAdView switch between.
     */
    private void initBaiduAdv() {
        View view = View.inflate(mContext, R.layout.layout_baidu_native, null);
        mContainerBaidu.removeAllViews();
        mContainerBaidu.addView(view);

        bigImgView = (ImageView) view.findViewById(R.id.card_image);
        smallADLayout = (RelativeLayout) view.findViewById(R.id.small_ad);
        bigADLayout = (RelativeLayout) view.findViewById(R.id.big_ad);
        smallIconView = (ImageView) view.findViewById(R.id.small_card_icon);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // setHasFixedSize tells RecyclerView that adapter changes never alter its own size, so it
        // can skip re-measuring itself.
        mRecyclerView.setHasFixedSize(true);
    }

    /**
     * If the action bar is hidden, it gets a semi-transparent black background in landscape or a
     * transparent one in portrait and is shown. If it is already shown in portrait, only the
     * background is reset to transparent, so a landscape background does not stay after rotation.
     */
    public void showToolbar() {
        if (!mActionBar.isShowing()) {
            if (isLandscape()) {
                mActionBar.setBackgroundDrawable(CompatUtil.getDrawable(mContext, R.color.black_transparency_media));
            } else {
                mActionBar.setBackgroundDrawable(CompatUtil.getDrawable(mContext, R.color.transparency));
            }
            mActionBar.show();
        } else if (!isLandscape()) {
            mActionBar.setBackgroundDrawable(CompatUtil.getDrawable(mContext, R.color.transparency));
        }
    }

    public void hideToolbar() {
        // Hides the bar only in landscape; in portrait the toolbar stays visible when the
        // controller hides.
        if (mActionBar.isShowing() && isLandscape()) {
            mActionBar.hide();
        }
    }

    /**
     * Up uses the same path as back. The subtitle item opens the settings dialog with the current
     * subtitle, and its changes return through the OnSubtitleChangeListener methods below.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackOrUpPressed();
                consumed = true;
                break;
            case R.id.action_subtitle:
                SubtitleSettingFragment.show(mSubtitle, getChildFragmentManager());
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }

        return consumed;
    }

    @OnClick({R.id.cancel, R.id.iv_adclose, R.id.replay, R.id.next, R.id.auto_next})
    public void onClick(View view) {
        // Cancel stops the countdown and the ad close button only hides the ad. Replay reloads the
        // current video's details and hides the end overlay. Next and auto-next both ask the
        // presenter for the next video.
        switch (view.getId()) {
            case R.id.cancel:
                mPlayPresenter.cancelPlayNext();
                break;
            case R.id.iv_adclose:
                showAdv(false);
                break;
            case R.id.replay:
                requestVideoDetails(mVideoId);
                mOverLayout.setVisibility(View.GONE);
                break;
            case R.id.next:
            case R.id.auto_next:
                mPlayPresenter.onPlayNextVideo();
                break;
            default:
                break;
        }
    }

    /**
     * In landscape, back rotates to portrait instead of leaving, and any exception from the
     * rotation request is ignored. In portrait it hides the controller and finishes the activity.
     */
    public void onBackOrUpPressed() {
        FragmentActivity activity = getActivity();
        if (isLandscape()) {
            try {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } catch (Exception e) {
            }
        } else {
            if (mMediaControllerProxy.isShowing()) {
                mMediaControllerProxy.hide();
            }
            activity.finish();
        }
    }

    /**
     * Stops playback and turns off the sensor listener. If subtitles were in use and a local file
     * path is stored, FileUtil.deleteContents removes that content and the stored path is cleared
     * through the subtitle presenter.
     */
    @Override public void onDetach() {
        super.onDetach();
        releaseVideo();
        mOrientationEventListener.disable();
        mOrientationEventListener = null;

        if (mSubtitleEnabled && !TextUtils.isEmpty(mSubtitle.getLocal().path)) {
            FileUtil.deleteContents(new File(mSubtitle.getLocal().path));

            ContentValues cv = new ContentValues(1);
            cv.put("path", "");

            mSubtitlePresenter.onSubtitleSettingsChanged(cv, mVideoId);
        }
    }

    /**
     * A missing title defaults to an empty string; a missing video id leaves mVideoId null.
     */
    public void getFragmentArguments(Bundle b) {
        if (b != null) {
            mVideoId = b.getString("video_id");
            mTitle = b.getString("video_name", "");
        }
    }

    private void initVideoView() {
        // Wraps AppMediaController in MediaControllerProxy, which registerListeners later connects
        // to gestures and controller events. Only the prepared and error listeners are set here;
        // the completion and info listeners are set in registerListeners.
        mMediaControllerProxy = new MediaControllerProxy(mContext, new AppMediaController(mContext));

        mVideoView.setAppMediaController(mMediaControllerProxy);
        mVideoView.setKeepScreenOn(true);
        mVideoView.setOnPreparedListener(mOnPreparedListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
    }

    /**
     * Manually click full screen button to change player orientation, just in porting land mode
     *
     */
    public void changeOrientation() {
        // Portrait switches to sensor landscape and records a full-screen play; landscape switches
        // back to sensor portrait. The sensor listener may later replace either request with
        // FULL_SENSOR.
        if (!isLandscape()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            mPlayStats.onFullScreenPlay(mVideoId);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
        if (active) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private boolean isLandscape() {
        // Returns false when the fragment is not attached, because getResources would throw
        // IllegalStateException there; callers running after detach take the portrait branch.
        return isAdded() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Called with loaded details: stores the video's code and title and refreshes the host
     * activity. It then starts three requests: stream authorization, the next video for the
     * countdown, and related videos by tag and type.
     */
    @Override
    public void showVideoDetails(Video video) {
        mTitle = video.getTitle();
        mVideoId = video.getCode();
        int mVideoTag = video.getTag();
        int mVideoType = video.getType();

        mDetailsActivity.refreshVideoDetails(video);

        updateVideoTitle(mTitle);

        // A single-type video has no episode list, so the controller hides its episode button.
        if (video.isSingleType()) {
            mMediaControllerProxy.setHideEpisodeButton(true);
        } else {
            mMediaControllerProxy.setHideEpisodeButton(false);
        }

        showToolbar();

        requestStream(mForcePlay, mVideoId);
        mPlayPresenter.loadNextVideoDetails(mVideoId, mUserToken);

        mPlayPresenter.findRelativeVideos(mUserToken, mVideoId, String.valueOf(mVideoTag), String.valueOf(mVideoType));
    }

    private void updateVideoTitle(String title) {
        // The toolbar title is shown only in landscape; in portrait it is cleared.
        if (isLandscape()) {
            setToolbarTitle(title,
                    Gravity.LEFT | Gravity.CENTER_VERTICAL);
            setToolbarTitleColor(CompatUtil.getColor(mContext, R.color.white));
        } else {
            setToolbarTitle("", -1);
        }
    }

    /**
     * Loading a different video id resets the resume position to 0, so the new video starts from
     * the beginning unless restorePlayHistory sets a position. The stored cookie is sent as a
     * request header.
     */
    @Override public void prepareVideo(String videoPath, String videoId) {
        String cookie = PreferenceUtils.getString(mContext, "Cookie");
        if (!TextUtils.equals(videoId, mVideoId)) {
            mCurrentPosition = 0;
        }

        mVideoId = videoId;
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Cookie", cookie);

            // setVideoURI(Uri, Map) is looked up by reflection. If the view class has no public
            // method with that signature, getMethod throws, and the catch releases the player and
            // shows the same error as a playback failure.
            Method method = mVideoView.getClass().getMethod("setVideoURI", Uri.class, Map.class);
            method.invoke(mVideoView, Uri.parse(videoPath), headers);
        } catch (Exception e) {
            e.printStackTrace();
            releaseVideo();
            showError(new Error(1008));
        }
    }

    @Override public void restorePlayHistory(PlayHistory playHistory) {
        // Only stores the position; the seek happens later in startPlay or resumeVideo.
        mCurrentPosition = playHistory.position;
    }

    /**
     * Seeks to the stored position and leaves the player paused with the controller showing. Stats
     * record the end of the request and the start of play at that position.
     */
    @Override public void startPlay() {
        super.trackLoadedEvent(mPageCode);

        mPlayHasCompleted = false;
        mVideoView.seekTo(mCurrentPosition);
        mVideoView.pause();

        mPlayStats.onPlayRequestEnd(mVideoId);
        mPlayStats.onPlayStart(mCurrentPosition);

        mMediaControllerProxy.show();
    }

    @Override
    public void showMobileNetworkAlert() {
        // The notice view comes from a ViewStub that is inflated once and cached; its button
        // retries the stream request with mobile data allowed.
        if (mWcMpNoticeView == null) {
            mWcMpNoticeView = (WcMpNoticeView) ((ViewStub) mRootView.findViewById(R.id.viewstub_wcmp_notice_view)).inflate();
        }

        mWcMpNoticeView.show(R.string.message_prompting_mobile_network, -1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestStream(true, mVideoId);
            }
        });
    }

    private void requestStream(boolean forcePlay, String videoId) {
        // The force flag comes from the wifi preference in showVideoDetails, and is true when the
        // mobile-network alert is confirmed.
        mPlayPresenter.playAuthorize("play", videoId, mUserToken, forcePlay);
    }

    @Override public boolean isVideoPaused() {

        return mVideoView.isPaused();
    }

    @Override public void resumeVideo() {
        Timber.d("resume video ");
        // Before restarting, seeks to mCurrentPosition, so playback continues from the position
        // stored by pauseVideo, onError or restorePlayHistory.
        if (!mPauseClicked) { //Already paused the video, so don't resume it repeatly again.
            mMediaControllerProxy.hide();
            mVideoView.seekTo(mCurrentPosition);
            mVideoView.start();
        }
    }

    @Override
    public void pauseVideo() {
        // Stores the live position before pausing so resumeVideo and saved state continue from it.
        // Any exception from a player that is not initialized is logged and swallowed.
        try {
            mMediaControllerProxy.hide();
            mCurrentPosition = getCurrentPositionInMills();

            mPlayStats.onPlayStop(mCurrentPosition);
            // only pause when the player is actually playing and pausable
            if(mVideoView.isPlaying() && mVideoView.canPause()){
                mVideoView.pause();
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.LOGE(getClass().getSimpleName(), "Illegal state error when pause video, the internal player"
                    + "engine has not been initialized");
        }
    }

    private int getCurrentPositionInMills() {
        int position;
        try {
            // Falls back to 0 when the player throws, for example before preparation.
            position = mVideoView.getCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
            position = 0;
        }
        return position;
    }

    @Override
    public void showSwitchRateError() {
        showError(new Error(1008));
    }

    /**
     * Shows the new rate name on the controller, then hides the controller.
     */
    @Override public void showSelectedRate(String rateName) {
        Timber.d("addToBackStack selected rate " + rateName);
        mMediaControllerProxy.setCurrentRate(rateName);
        mMediaControllerProxy.hide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Submits the end event unless completion already did. The user-exit event, with the
        // position in seconds (95400 ms gives 95), is sent only when no error was shown and the
        // user had not paused, and the native ad is destroyed only in that branch.
        if (!mPlayHasCompleted) {
            submitEndEventToAppServer();
        }
        if (!mIsPlayError && !mPauseClicked) {
            mPlayStats.onUserExit(mVideoId, mCurrentPosition / 1000);
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        }
    }

    @Override
    public boolean releaseVideo() {
        // Shows the toolbar and stops playback; returns true only when stopPlayback did not throw
        // IllegalStateException.
        showToolbar();
        boolean reset = false;
        try {
            mVideoView.stopPlayback();
            reset = true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return reset;
    }

    /**
     * Sends nothing until the presenter has video metadata. Reports the watching time from stats
     * in seconds, the position converted from milliseconds, and the ticket from the metadata.
     */
    private void submitEndEventToAppServer() {
        MediaRates info = mPlayPresenter.getVideoMetadata();
        if (info != null) {
            mPlayPresenter.onPlayStopped(mVideoId, info.getTicket(),
                    Long.toString(mPlayStats.getWatchingTimeInSec()), mCurrentPosition / 1000, DeviceUtils.appVersionForStats());
        }
    }

    /**
     * Connects the gesture layout and the full-screen, controller-event, rate, episode and next
     * listeners to the proxy, the completion listener to the video view, and the buffering
     * listener to the player.
     */
    @Override public void registerListeners(MediaPlayer player) {
        mRootView.setOnGestureInterpretedListener(mMediaControllerProxy);
        mMediaControllerProxy.setOnFullScreenListener(mFullScreenListener);
        mMediaControllerProxy.setControllerEventListener(mControllerEventListener);

        mMediaControllerProxy.setOnSelectRateListener(mSelectRateListener);
        mMediaControllerProxy.setOnSelectEpisodeListener(mSelectEpisodeListener);

        mMediaControllerProxy.setPrevNextListeners(null, mNextEpisodeListener);
        mVideoView.setOnCompletionListener(mCompleteListener);
        player.setOnInfoListener(mOnInfoListener);
    }

    /**
     * Detaches the gesture and controller listeners; the completion listener on the video view and
     * the info listener on the player are left in place.
     */
    @Override public void unregisterListeners(MediaPlayer player) {
        mRootView.setOnGestureInterpretedListener(null);
        mMediaControllerProxy.setOnFullScreenListener(null);
        mMediaControllerProxy.setControllerEventListener(null);

        mMediaControllerProxy.setOnSelectRateListener(null);
        mMediaControllerProxy.setOnSelectEpisodeListener(null);
    }

    @Override public void showPlayStopped() {
        // Resets the position so a replay starts at the beginning, then shows the end overlay.
        mCurrentPosition = 0;
        mOverLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVideoPlayError(String error) {
        // The error text is not displayed; stats receive the position in seconds and the notice
        // widget shows the generic playback error.
        mPlayStats.onPlayError(mVideoId, mCurrentPosition / 1000);
        showError(new Error(1008));
    }

    private void initPlayEndConfigchanged() {
        //config 模块两个view的位置摆放
        RelativeLayout.LayoutParams noticeParams = (RelativeLayout.LayoutParams) mNoticeLayout.getLayoutParams();
        if (isLandscape()) {
            noticeParams.addRule(RelativeLayout.ALIGN_TOP, R.id.rl_nextcontrol);
            noticeParams.addRule(RelativeLayout.RIGHT_OF, R.id.rl_nextcontrol);
        } else {
            if (Build.VERSION.SDK_INT >= 17) {
                noticeParams.removeRule(RelativeLayout.ALIGN_TOP);
                noticeParams.removeRule(RelativeLayout.RIGHT_OF);
            }
        }
        mNoticeLayout.setLayoutParams(noticeParams);

        RelativeLayout.LayoutParams nextControlParams = (RelativeLayout.LayoutParams) mRlNextcontrol.getLayoutParams();
        if (isLandscape()) {
            if (Build.VERSION.SDK_INT >= 17) {
                nextControlParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            }
            nextControlParams.topMargin = (int) mContext.getResources().getDimension(R.dimen.next_pic_topmargin);
            nextControlParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.button_height_small);
        } else {
            nextControlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            nextControlParams.topMargin = 0;
            nextControlParams.leftMargin = 0;
        }
        mRlNextcontrol.setLayoutParams(nextControlParams);

        if (isLandscape()) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mIvNextpic.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mIvNextpic.setVisibility(View.GONE);
        }

        if (!isLandscape()) {
        }
    }

    @Override public void showNoticeAtEnd(boolean shown) {
        mShowNextNotice = shown;

        // Hiding the overlay also resets it to its countdown state: auto-next, notice, cancel and
        // progress visible, next and replay hidden, and the related strip moved back to its start
        // position at once (duration 0).
        mOverLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
        // In portrait the overlay covers the toolbar area, so the toolbar is hidden while it shows.
        // onConfigurationChanged re-hides it while mShowNextNotice is set.
        if (!isLandscape()) {
            mToolbar.setVisibility(shown ? View.GONE : View.VISIBLE);
        }
        if (!shown) {
            mAutoNext.setVisibility(View.VISIBLE);
            mNoticeLayout.setVisibility(View.VISIBLE);
            mCancelNext.setVisibility(View.VISIBLE);
            mCountDownProgress.setVisibility(View.VISIBLE);
            mNext.setVisibility(View.GONE);
            mReplay.setVisibility(View.GONE);


                setRelativeVideoAnim(0, 0);

        }
    }

    @Override public void refreshTimer(String time) {
        // The time string must parse as an integer; it becomes the countdown bar's progress.
        mCountDownProgress.setProgress(Integer.parseInt(time));
    }

    @Override public void onNextVideoObtained(Video video) {
        // A null video leaves the previous title. A video without a title clears the text but
        // keeps the old picture.
        if (video != null) {
            if (video.getTitle() != null) {
                mNextTitle.setText(video.getTitle());
                ImageLoader.loadImage(mContext.getApplicationContext(), mIvNextpic, video.getEpisodePicture());
            } else {
                mNextTitle.setText("");
            }
        }
    }

    @Override public void onPlayNextStart(Video video) {
        // A null next video shows an error instead of loading anything.
        if (video != null) {
            requestVideoDetails(video.getCode());
        } else {
            showError(new Error(1009));
        }
    }

    /**
     * Switches the overlay from countdown to manual mode and slides the related strip down over
     * 400 ms. measure(0, 0) passes UNSPECIFIED specs, so the strip reports its natural height even
     * when it has not been laid out. The end offset is the display height minus two margins, the
     * strip height, a thumbnail height at 168:100 of next_pic_width, and 10dp.
     */
    @Override public void onPlayNextCanceled() {
        mNext.setVisibility(View.VISIBLE);
        mReplay.setVisibility(View.VISIBLE);
        mCountDownProgress.setVisibility(View.GONE);
        mAutoNext.setVisibility(View.GONE);
        mCancelNext.setVisibility(View.GONE);
        mIvNextpic.setVisibility(View.GONE);
        mNoticeLayout.setVisibility(View.GONE);

        mRecyclerView.measure(0, 0);
        int recyclerHeight = mRecyclerView.getMeasuredHeight();
        setRelativeVideoAnim(400, (int) (DensityUtil.getDisplayHeight(mContext)
                - getResources().getDimension(R.dimen.search_margin)
                - getResources().getDimension(R.dimen.next_pic_topmargin)
                - recyclerHeight
                - getResources().getDimension(R.dimen.next_pic_width) * 100 / 168)
                - DensityUtil.dip2px(mContext, 10));
    }

    /**
     * Expects a VideoDetailFragment tagged video_player_fragment in the same fragment manager; the
     * found fragment is used without a null check.
     */
    @Override public void onVideoIntentSend(Video video) {
        FragmentManager fm = getFragmentManager();

        if (fm != null) {
            VideoDetailFragment fragment = (VideoDetailFragment) fm.findFragmentByTag("video_player_fragment");
            fragment.onVideoSend(video);
        }
    }

    @Override
    public void refreshRelativeVideos(List<Video> videos) {
        // The first call builds the adapter around the given list; later calls only notify it, so
        // updates must be made to that same list instance.
        if (mAdapter == null) {
            mAdapter = new VideoRelativeAdapter(videos, mOnItemClickListener);
            mAdapter.setLoadMoreView(new CustomLoadMoreView());
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    public String getVideoId() {
        return mVideoId;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void invalidateSubtitlesView(Subtitle subtitle) {
        // Only on Jelly Bean and later: keeps the subtitle, enables subtitles and rebuilds the
        // menu so onPrepareOptionsMenu can show the subtitle item.
        if (CompatUtil.IS_ANDROID_J_LATER) {
            try {
                mSubtitle = subtitle;
                this.mSubtitleEnabled = true;

                getActivity().invalidateOptionsMenu();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override public void restoreSubtitleSetting(Subtitle.Local localCache) {
        LogUtils.LOGD(getClass().getSimpleName(), "local cache " + localCache);

        // Runs only after a player has been prepared. Takes the cached language if it has one,
        // otherwise the device locale code, and resolves it against the remote list. Example: no
        // cached code, locale code fr and remotes [en, es] resolve to en, which is written back
        // into the local setting. Position, on/off state and timeline offset are applied before
        // the file is loaded.
        if (CompatUtil.IS_ANDROID_J_LATER && mMediaPlayer != null) {
            String localCode = LocaleHelper.convertLocalCode(mContext);
            Subtitle.Local local;
            Subtitle.Remote remote;

            if (localCache != null) {
                local = localCache;

                localCode = TextUtils.isEmpty(local.languageCode) ? localCode : localCache.languageCode;
                remote = extractRemoteSubtitle(localCode, mSubtitle.getLanguages());
                local.languageCode = remote.languageCode;
            } else {
                remote = extractRemoteSubtitle(localCode, mSubtitle.getLanguages());
                local = new Subtitle.Local(mVideoId, remote.languageCode);
            }

            mSubtitle.setLocal(local);

            setSubtitlePosition(local.getPosition());
            toggleSubtitle(local.subtitleOn);

            mSubtitleView.adjustTimeline(local.timelineOffsetInMs);
            mSubtitlePresenter.loadSubtitleFile(remote.url, mVideoId);
        }
    }

    /**
     * Get subtitle from remote subtitle list with a specific local code.
     * if there is not that specific local code, then just return
     * the first language in subtitle.
     * @param localCode The specific local code if user has selected from UI.
     * @return The subtitle in remote subtitle list.
     */
    private Subtitle.Remote extractRemoteSubtitle(String localCode, List<Subtitle.Remote> remoteSubtitles) {
        Subtitle.Remote remote;

        for (Subtitle.Remote rt : remoteSubtitles) {
            if (TextUtils.equals(localCode, rt.languageCode)) {
                remote = rt;
                return remote;
            }
        }

        // Falls back to the first entry when no language matches; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        remote = remoteSubtitles.get(0);
        return remote;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void showSubtitle(String subtitleData) {
        // Ignores empty data and any call that arrives when the fragment is not resumed; the data
        // is parsed as SubRip.
        if (!TextUtils.isEmpty(subtitleData) && mSubtitleView != null && !isInactive()) {
            mSubtitleView.setSubtitleDataSource(MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP, subtitleData);
        }
    }

    @Override
    public boolean isInactive() {
        return !isAdded() || !isResumed() ? true : false;
    }

    @Override
    public void showError(Error error) {
        // Tracks the failure, records whether a real error was given for onDestroy, and shows the
        // error with a retry that reloads the current video's details.
        super.trackLoadedFailureEvent(mPageCode);

        mIsPlayError = error != null;

        mNoticeWidget.setTextColor(Color.WHITE);
        mNoticeWidget.displayError(error, new NoticeWidget.OnErrorClickedListener() {
            @Override
            public void handleErrorClick() {
                requestVideoDetails(mVideoId);
            }
        });
    }

    private final View.OnClickListener mNextEpisodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Shows the spinner while the player buffers and hides it when buffering ends; always returns
     * true, so every info event counts as handled.
     */
    private final MediaPlayer.OnInfoListener mOnInfoListener = new MediaPlayer.OnInfoListener() {
        @Override public boolean onInfo(MediaPlayer mp, int what, int extra) {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    setProgressIndicator(true);
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    setProgressIndicator(false);
                    break;
            }
            return true;
        }
    };

    /**
     * Opens the episode dialog with the presenter's episode list; the choice returns through
     * onEpisodeSelected.
     */
    private final View.OnClickListener mSelectEpisodeListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            SelectEpisodeFragment.showDialogAllowingStateLoss(mPlayPresenter.getAllEpisodes(), getChildFragmentManager());
        }
    };

    /**
     * Opens the rate dialog with the available rates and the current rate name; the choice returns
     * through onRateSelected.
     */
    private final View.OnClickListener mSelectRateListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            Timber.d("current rate name "+mPlayPresenter.getCurrentRateName());
            SelectRateFragment.showAllowingStateLoss(mPlayPresenter.getAvailableRates(),
                    mPlayPresenter.getCurrentRateName(), getChildFragmentManager());
        }
    };

    /**
     * Fades the subtitle guide from opaque to transparent over one second; it is posted three
     * seconds after the guide appears and does not change the view's visibility.
     */
    private Runnable mTvNotiveTask = new Runnable() {
        @Override
        public void run() {
            ObjectAnimator tranAnimator = ObjectAnimator.ofFloat(mTvNoticeSubtitle, "alpha", 1f, 0f);
            tranAnimator.setDuration(1000);
            tranAnimator.start();
        }
    };

    /**
     * Stores the player's position so a retry resumes there, stops the stats clock and passes the
     * error codes to the presenter. Returning true marks the error as handled, so MediaPlayer does
     * not go on to call its completion listener.
     */
    private final MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override public boolean onError(MediaPlayer mp, int what, int extra) {
            LogUtils.LOGE("WIME", "what = " + what + ", extra= " + extra +", play positon "+mp.getCurrentPosition());
            mCurrentPosition = mp.getCurrentPosition();
            mPlayStats.onPlayStop(mCurrentPosition);
            mPlayPresenter.onVideoError(mp, extra, what);
            return true;
        }
    };

    private final View.OnClickListener mFullScreenListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            changeOrientation();
        }
    };

    /**
     * Treats the video as watched to the end: the position and stats use the full duration, and
     * the end event is sent here, so onDestroy skips it. The presenter is then told which video
     * and bitrate completed.
     */
    private final MediaPlayer.OnCompletionListener mCompleteListener = new MediaPlayer.OnCompletionListener() {
        @Override public void onCompletion(MediaPlayer mp) {
            mPlayHasCompleted = true;

            int duration = mVideoView.getDuration();
            mCurrentPosition = duration;

            mPlayStats.onPlayStop(duration);
            mPlayStats.onPlayComplete(mVideoId, duration);

            mRootView.setScrollToggle(false);

            mMediaControllerProxy.forbind(true);
            submitEndEventToAppServer();
            mPlayPresenter.onPlayCompleted(mPlayPresenter.getCurrentVideoId(), mPlayPresenter.getCurrentBitrate());
        }
    };

    /**
     * Controller visibility drives the toolbar, and pause and play also show and hide the ad box.
     */
    private final AppMediaController.ControllerEventListener mControllerEventListener = new AppMediaController.ControllerEventListener() {
        @Override public void onHide() {
            hideToolbar();
        }

        @Override public void onShow() {
            showToolbar();
        }

        // Marks a user pause so resumeVideo and onDestroy respect it, reports the position to the
        // presenter, and sends the pause point in seconds to stats.
        @Override public void onPause() {
            int position =  getCurrentPositionInMills();

            mPauseClicked = true;

            mPlayPresenter.onPausingVideo(position, mVideoId);
            mPlayStats.onPlayPauseClicked(mVideoId, position / 1000);
            LogUtils.LOGD(TAG, "TAGonpouse");
            showAdv(true);
        }

        // Clears the user pause and sends the pause duration in seconds and the current position
        // in milliseconds with the play-start event.
        @Override public void onPlay() {
            mPauseClicked = false;

            mPlayStats.onPlayResumeClicked(mVideoId);

            mPlayPresenter.onPlayStartClicked(mVideoId, Long.toString(mPlayStats.getPauseDurationInSec()),
                    getCurrentPositionInMills());
            LogUtils.LOGD(TAG, "TAGonPlay");
            showAdv(false);
        }

        // Locking disables the sensor listener and forces sensor landscape; unlocking enables the
        // listener again, which may then switch to FULL_SENSOR.
        @Override public void onLock(boolean locked) {
            mIsOrientationLocked = locked;

            if (locked) {
                mOrientationEventListener.disable();
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                mOrientationEventListener.enable();
            }
        }

        @Override
        public void onSeekProgress() {
            mPlayStats.onSeekingProgress(mVideoId);
        }
    };

    /**
     * Sizes the surface first. If the fragment is no longer active, it reports a pause at 0;
     * otherwise it keeps the player, starts the presenter's play handling, attaches the subtitle
     * view and asks for subtitles.
     */
    private final MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void onPrepared(MediaPlayer mp) {
            updateVideoViewSize(mp);

            if (isInactive()) {
                if (mPlayPresenter != null) {
                    mPlayPresenter.onPausingVideo(0, mVideoId);
                }
            } else {
                mMediaPlayer = mp;
                mPlayPresenter.onPlayStarted(mp);
                mSubtitleView.setPlayer(mp);

                // On Jelly Bean and later, subtitles are requested on every preparation; below
                // that, only when none are enabled yet.
                if (CompatUtil.IS_ANDROID_J_LATER || !mSubtitleEnabled) {
                    mSubtitlePresenter.requestAvailableSubtitles(mUserToken, mVideoId);
                }
            }
        }
    };

    /**
     * Sends the end event for the episode being left before switching, and resets the position so
     * the new episode starts at 0.
     */
    @Override public void onEpisodeSelected(String episodeCode) {
        submitEndEventToAppServer();

        mPlayStats.onEpisodeSelected(episodeCode);
        mDetailsActivity.refreshVideoDetails(episodeCode);
        mCurrentPosition = 0;
        requestVideoDetails(episodeCode);
    }

    /**
     * Keeps the live position so the presenter can resume the new rate from there. The current
     * bitrate string must parse as a long.
     */
    @Override public void onRateSelected(String rate) {
        mCurrentPosition = getCurrentPositionInMills();
        mPlayPresenter.onSelectRate(rate, mCurrentPosition);

        mPlayStats.onRateChange(mVideoId, Long.parseLong(mPlayPresenter.getCurrentBitrate()));
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first keeps the player menu from being added on top of items added earlier.
        menu.clear();
        inflater.inflate(R.menu.menu_player, menu);
    }

    /**
     * The subtitle item is visible only in landscape and only when subtitles are enabled; the
     * guide check runs on every menu preparation.
     */
    @Override public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_subtitle);

        if (mSubtitleEnabled) {
            menuItem.setVisible(isLandscape());
            showSubtitlePopupGuiding();
        } else {
            menuItem.setVisible(false);
        }
    }

    /**
     * Shows the subtitle guide at most once, in landscape, tracked by a saved preference flag, and
     * schedules its fade.
     */
    private void showSubtitlePopupGuiding() {
        String displayed = mContext.getString(R.string.pref_key_subtitle_guiding_popuped);
        boolean isLandscape = isLandscape();

        if (isLandscape && !PreferenceUtils.getBoolean(mContext, displayed)) {
            mTvNoticeSubtitle.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mTvNotiveTask, 3000);

            PreferenceUtils.saveBooleanConfig(mContext, displayed, true);
        }
    }

    /**
     * Always turns subtitles on. A language different from the current one is loaded, saved and
     * counted; the same language only toggles.
     */
    @Override
    public void onSubtitleLanguageChanged(Subtitle.Remote remote) {
        onSubtitleToggle(true);

        if (!TextUtils.equals(mSubtitle.getLocal().languageCode, remote.languageCode)) {
            LogUtils.LOGD(getClass().getSimpleName(), "on subtitle language changed" + remote.languageCode);
            mSubtitle.getLocal().languageCode = remote.languageCode;

            mSubtitlePresenter.loadSubtitleFile(remote.url, mVideoId);

            ContentValues cv = new ContentValues(1);
            cv.put("language_code", remote.languageCode);

            mSubtitlePresenter.onSubtitleSettingsChanged(cv, mVideoId);
            mPlayStats.onSubtitleLanguageChanged(mVideoId);
        }
    }

    /**
     * Applies the position to the view, the in-memory setting and the stored setting.
     */
    @Override
    public void onSubtitlePositionChanged(int position) {
        setSubtitlePosition(position);

        mSubtitle.getLocal().setPosition(position);

        ContentValues cv = new ContentValues(1);
        cv.put("position", position);

        mSubtitlePresenter.onSubtitleSettingsChanged(cv, mVideoId);
    }

    private void setSubtitlePosition(int position) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mSubtitleView.getLayoutParams();

        // position 1 places the subtitle at the top
        if (position == 1) {
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        } else {
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        }

        mSubtitleView.setLayoutParams(lp);
    }

    /**
     * Changes rendering first, then stores the flag in memory and through the presenter.
     */
    @Override
    public void onSubtitleToggle(boolean on) {
        Timber.d("on subtitle toggle " + on + ", " + (mSubtitle.getLocal().getPosition() == 1));

        toggleSubtitle(on);
        mSubtitle.getLocal().subtitleOn = on;

        ContentValues cv = new ContentValues(1);
        cv.put("subtitle_on", on);

        mSubtitlePresenter.onSubtitleSettingsChanged(cv, mVideoId);
    }

    private void toggleSubtitle(boolean on) {
        Timber.d("toggle subtitle " + on);
        if (on) {
            // The flag sent to stats is true when the position is 1, the top placement.
            mPlayStats.onSubtitleOn(mSubtitle.getLocal().getPosition() == 1, mVideoId);
            mSubtitleView.resumeSubtitleRendering();
        } else {
            mSubtitleView.pauseSubtitleRendering();
            mPlayStats.onSubtitleOff(mVideoId);
        }
    }

    /**
     * The offset is in milliseconds; it is applied to the view and stored the same way as the
     * other settings.
     */
    @Override
    public void onSubtitleTimelineAdjust(int offset) {
        mSubtitle.getLocal().timelineOffsetInMs = offset;
        mPlayStats.onTimelineAdjusted(mVideoId);

        mSubtitleView.adjustTimeline(offset);

        ContentValues cv = new ContentValues(1);
        cv.put("timeline_offset", offset);

        mSubtitlePresenter.onSubtitleSettingsChanged(cv, mVideoId);
    }

    /**
     * Reloads the large ad page on every call, even when hiding. The container is shown only when
     * requested and one of the two ad flags is on; the native ad loads only when requested and its
     * own flag is on.
     */
    public void showAdv(boolean show) {
        mAdView.loadUrl(mContext.getString(R.string.url_adv_large), false);
        mAdvContainer.setVisibility(show && (PackageUtils.showYahooAdv() || PackageUtils.showBaiduAdv()) ? View.VISIBLE : View.GONE);
        loadBaiduNative(show && PackageUtils.showBaiduAdv());
    }

    private DuNativeAd mDuNativeAd;
    /**
     * The native ad object is created on the first request and reused; every later request calls
     * load on it again.
     */
    private void loadBaiduNative(boolean show) {
        if (show) {
            if (mDuNativeAd == null) {
                // The unit id string must parse as an int.
                mDuNativeAd = new DuNativeAd(mContext, Integer.parseInt(AdUtils.getBaiduPlayerNativeId(mContext)), 2);
                mDuNativeAd.setMobulaAdListener(mDuAdListener);
            }
            mDuNativeAd.load();
        }
    }

    /**
     * Errors and clicks are only logged. A loaded ad uses the small layout when it has no image
     * URL and the big one otherwise, and the view work is posted to the UI thread.
     */
    DuAdListener mDuAdListener = new DuAdListener() {
        @Override
        public void onError(DuNativeAd duNativeAd, AdError adError) {
            Log.d("PlayerFragment", "onError : " + adError.getErrorCode());
        }

        @Override
        public void onClick(DuNativeAd duNativeAd) {
            Log.d("PlayerFragment", "onClick : click ad");
        }

        @Override
        public void onAdLoaded(final DuNativeAd duNativeAd) {
            Log.d("PlayerFragment", "onAdLoaded : " + duNativeAd.getTitle());
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String url = duNativeAd.getImageUrl();
                    if (TextUtils.isEmpty(url)) {
                        showSmallAdView(duNativeAd);
                    } else {
                        showBigAdView(duNativeAd);
                    }
                }
            });
        }
    };

    /**
     * Each variant registers its shown view for clicks on mDuNativeAd and hides the other layout.
     */
    private void showSmallAdView(DuNativeAd duNativeAd) {
        ImageLoader.loadImage(mContext, smallIconView, duNativeAd.getIconUrl());
        mDuNativeAd.registerViewForInteraction(smallIconView);
        bigADLayout.setVisibility(View.GONE);
        smallADLayout.setVisibility(View.VISIBLE);
    }

    private void showBigAdView(DuNativeAd duNativeAd) {
        smallADLayout.setVisibility(View.GONE);
        bigADLayout.setVisibility(View.VISIBLE);
        mDuNativeAd.registerViewForInteraction(bigImgView);
        ImageLoader.loadImage(mContext, bigImgView, duNativeAd.getImageUrl());
    }

    /**
     * Builds an ad config around a custom view and stores the ad in nativeAd, which is what the
     * lifecycle calls in onResume, onPause and onDestroy reach. A loaded ad replaces the content
     * of mContainerBaidu, and the other callbacks only log. onActivityResumed is called right
     * after the request.
     */
    private void loadAmpiriNative(boolean show) {
        if (show) {
            NativeAdConfig.Builder adConfigBuilder = new NativeAdConfig.Builder().setAdView(getCustomNativeAdView());

            String adUnitId = AdUtils.getAmpiriPlayerNativeId(mContext);
            nativeAd = NativeAdPool.load(mContext, adUnitId, adConfigBuilder, new NativeAdCallback() {
                @Override
                public void onAdLoaded(@NonNull NativeAd nativeAd) {
                    LogUtils.LOGD("BannerAdnative", "onAdLoaded");
                    View nativeView = nativeAd.renderAdView();

                    if (mContainerBaidu != null && nativeView != null) {
                        mContainerBaidu.removeAllViews();
                        mContainerBaidu.addView(nativeView);
                    }
                }

                @Override
                public void onAdFailed(@NonNull NativeAd nativeAd, @NonNull ResponseStatus responseStatus) {
                    LogUtils.LOGD("BannerAdnative", "onAdFailed");
                }

                @Override
                public void onAdOpened(@NonNull NativeAd nativeAd) {
                    LogUtils.LOGD("BannerAdnative", "onAdOpened");
                }

                @Override
                public void onAdClicked(@NonNull NativeAd nativeAd) {
                    LogUtils.LOGD("BannerAdnative", "onAdClicked");
                }

                @Override
                public void onAdClosed(@NonNull NativeAd nativeAd) {
                    LogUtils.LOGD("BannerAdnative", "onAdClosed");
                }

                @Override
                public void onAdCompleted(@NonNull NativeAd nativeAd) {
                    LogUtils.LOGD("BannerAdnative", "onAdCompleted");
                }
            });

            nativeAd.onActivityResumed();
        }
    }

    @NonNull
    private NativeAdView getCustomNativeAdView() {
        // Inflated with the container as parent only to get layout params; the load callback adds
        // the rendered view.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(mContext)
                .inflate(R.layout.widget_native_ad_custom2, mContainerBaidu, false);
        adView.setCoverImageView(R.id.native_ad_image);
        return adView;
    }


    /**
     * Action 1 is the code the adapter sends on an item click; it loads that item's details as the
     * new video.
     */
    private com.valvorix.video.view.OnItemClickListener mOnItemClickListener = new com.valvorix.video.view.OnItemClickListener() {
        @Override
        public void onItemClick(int position, @ActionType int action) {
            switch (action) {
                case 1: {
                    requestVideoDetails(mAdapter.getItem(position).getCode());
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Animates translationY from 0 to the end value; with a duration of 0 the strip moves there at
     * once.
     */
    private void setRelativeVideoAnim(int during, int endPosition) {
        ObjectAnimator tranAnimator = ObjectAnimator.ofFloat(mRecyclerView, "translationY", 0, endPosition);
        tranAnimator.setDuration(during);
        tranAnimator.start();
    }


    /**
     * Adapter for the related-video strip; it keeps its own reference to the list so that clicks
     * report an item's index in it.
     */
    public static class VideoRelativeAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {
        private final com.valvorix.video.view.OnItemClickListener mOnItemClickListener;
        private final List<Video> mData;

        public VideoRelativeAdapter(List<Video> dataList, com.valvorix.video.view.OnItemClickListener onItemClickListener) {
            super(R.layout.list_item_video_relative, dataList);
            mOnItemClickListener = onItemClickListener;
            mData = dataList;
        }

        @Override
        protected void convert(BaseViewHolder helper, final Video item) {
            RelativeLayout itemview = (RelativeLayout) helper.getView(R.id.itemview);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    itemview.getLayoutParams();
            // Four cards per screen width: (display width - 2 * spacing_huge + 4 * spacing_micro)
            // / 4, with height at 168:100. Example with 1080px, 48 and 6: (1080 - 96 + 24) / 4 =
            // 252, and the height is 252 * 100 / 168 = 150.
            layoutParams.width = (int) ((DensityUtil.getDisplayWidth(mContext) - mContext.getResources().
                    getDimension(R.dimen.spacing_huge) * 2 + mContext.getResources().
                    getDimension(R.dimen.spacing_micro) * (4)) / 4);
            layoutParams.height = layoutParams.width * 100 / 168;
            itemview.setLayoutParams(layoutParams);

            ImageView ivPic = helper.getView(R.id.iv_video_pic);
            TextView tvTitle = helper.getView(R.id.tv_video_title);

            tvTitle.setText(item.getTitle());
            ImageLoader.loadImage(mContext, ivPic, item.getParentPicture());

            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // indexOf returns the index of the first equal item, and action 1 matches the
                    // case handled by the fragment's item listener.
                    mOnItemClickListener.onItemClick(mData.indexOf(item), 1);
                }
            });

        }

    }
}
