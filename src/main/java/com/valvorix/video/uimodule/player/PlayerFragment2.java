/*
 * Hosts the video player screen. It reads a video code and a local-play flag from its arguments,
 * and onCreate builds three presenters with Dagger: playback, subtitles and recommendations.
 * onCreateView binds the player view and the ad container. onStart asks the playback presenter to
 * load the playlist unless the player is already prepared, and the presenters then call back into
 * the View methods here to show details, rates and errors. Player events from the EasyVideoPlayer
 * callback save play history, request subtitles after preparation, load recommendations on
 * completion, and show or hide the ad block on pause and start.
 */
package com.valvorix.video.uimodule.player;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualevia.watchme.player.EasyVideoPlayer;
import com.qualevia.watchme.player.MediaRate;
import com.qualevia.watchme.player.PlayError;
import com.qualevia.watchme.player.subtitle.SubtitlePosition;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerPlayerViewComponent2;
import com.valvorix.video.di.component.DaggerRecommendedVideosViewComponent;
import com.valvorix.video.di.component.DaggerSubtitleComponent;
import com.valvorix.video.di.module.PlayPresenterModule2;
import com.valvorix.video.di.module.RecommendVideosPresenterModule;
import com.valvorix.video.di.module.SubtitlePresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.AdModel;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.PlayHistory;
import com.valvorix.video.model.vo.Subtitle;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.adv.CustomNativeAdBlockView;
import com.valvorix.video.uimodule.player.subtitle.SubtitleContract;
import com.valvorix.video.uimodule.player.subtitle.SubtitleSettingFragment;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PlayerFragment2 extends BaseFragment implements PlayerContract2.View,
        PlayerContract2.RecommendedVideosView,
        PlaylistFragment.OnEpisodeSelectedListener,
        SubtitleContract.View, SubtitleSettingFragment.OnSubtitleChangeListener {

    /**
     * Argument keys that newInstance writes and onCreate reads back.
     */
    private static final String EXTRA_VIDEO_CODE = "player_fragment_video_code";

    private static final String EXTRA_LOCALLY_PLAY = "locally_play";

    @BindView(R.id.player)
    EasyVideoPlayer mPlayerView;

    @BindView(R.id.adv_container)
    ViewGroup mContainerPlayerBaidu;
    /**
     * Created in onAttach, which runs before onCreateView hands it to the player, so the player
     * never gets a null callback.
     */
    private BaseEasyVideoEventsCallback mEasyVideoCallback;

    private PlayerContract2.Presenter mPresenter;
    private SubtitleContract.Presenter mSubtitlePresenter;

    /**
     * Starts as the argument code and is replaced in showVideoDetails, so subtitle requests, error
     * retries and the playlist highlight follow the episode now shown.
     */
    private String mCurrentVideoCode;

    private PlaylistFragment mPlaylistFragment;

    /**
     * Stays null until the subtitle presenter calls invalidateSubtitlesView; the landscape toolbar
     * menu is added only after it is set.
     */
    private Subtitle mSubtitle;


    private PlayerToDetailsListener mPlayerToDetailsListener;

    /**
     * Built lazily in showRecommendedPlayableVideos and null until recommendations arrive, which
     * is why onNext and onReplay check it first.
     */
    private NextVideoView mNextVideosView;

    private ViewGroup mRootView;

    private PlayerContract2.RecommendedVideosPresenter mRecommendedVideosPresenter;

    /**
     * Stays false when the arguments are missing, which selects the remote play presenter.
     */
    private boolean mLocallyPlay;

    private CustomNativeAdBlockView mCustomBaidu;


    public static PlayerFragment2 newInstance(String videoCode, boolean locallyPlay) {
        PlayerFragment2 fragment = new PlayerFragment2();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_VIDEO_CODE, videoCode);
        bundle.putBoolean(EXTRA_LOCALLY_PLAY, locallyPlay);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set only when the host activity implements the listener; otherwise showVideoDetails
        // skips the notification.
        if (getActivity() instanceof PlayerToDetailsListener) {
            mPlayerToDetailsListener = (PlayerToDetailsListener) getActivity();
        }
        mEasyVideoCallback = new BaseEasyVideoEventsCallback(context) {

            @Override
            public void onEpisodesBtnClicked(EasyVideoPlayer player) {
                super.onEpisodesBtnClicked(player);
                showVideosPlaylist();
            }

            @Override
            public void onPrepared(EasyVideoPlayer player) {
                super.onPrepared(player);
                // Subtitles are requested only once media is prepared, so each new source starts a
                // fresh lookup for the current code.
                mSubtitlePresenter.requestAvailableSubtitles(mCurrentVideoCode);
            }

            @Override
            public void onCompletion(EasyVideoPlayer player) {
                super.onCompletion(player);
                // Returns null when the code is not in the loaded playlist; recommendations are
                // then skipped, but history is still saved.
                Video v = mPresenter.findVideoFromPlaylist(mCurrentVideoCode);
                if (v != null) {
                    mRecommendedVideosPresenter.requestRecommendedPlayableVideos(
                            mCurrentVideoCode, String.valueOf(v.getTag()), String.valueOf(v.getType())
                    );
                }
                // Position 0 is saved on completion so the next load starts from the beginning
                // rather than at the end.
                savePlayHistory(mPlayerView.getSourceRateInfo(),
                        0);
            }

            @Override
            public void onNext(EasyVideoPlayer player) {
                if (mNextVideosView != null) {
                    // Index 0 plays the first recommended video; onReplay passes -1 instead.
                    mNextVideosView.playNextByPosition(0);
                }
            }

            @Override
            public void onReplay() {
                super.onReplay();
                if (mNextVideosView != null) {
                    mNextVideosView.playNextByPosition(-1);
                }
                savePlayHistory(mPlayerView.getSourceRateInfo(),
                        0);
            }

            @Override
            public void onPaused(EasyVideoPlayer player) {
                super.onPaused(player);
                // Saves the live position so a later load resumes there, then reloads the ad block
                // while playback is paused.
                savePlayHistory(player.getSourceRateInfo(),
                        player.getCurrentPosition());
                Timber.d("onPaused");
                showAdv(true);
            }

            @Override
            public void onStarted(EasyVideoPlayer player) {
                super.onStarted(player);
                // Starting playback hides and empties the ad container and stops the ad view.
                showAdv(false);
            }

            @Override
            public void onReset(EasyVideoPlayer player) {
                super.onReset(player);
                savePlayHistory(player.getSourceRateInfo(),
                        player.getCurrentPosition());
            }

            @Override
            public void onClickVideoFrame(EasyVideoPlayer player) {
                super.onClickVideoFrame(player);
                // A tap on the video closes the playlist panel, but only while it is attached.
                if (mPlaylistFragment != null && mPlaylistFragment.isAdded()) {
                    mPlaylistFragment.dismiss();
                }
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCurrentVideoCode = bundle.getString(EXTRA_VIDEO_CODE);
            mLocallyPlay = bundle.getBoolean(EXTRA_LOCALLY_PLAY);
        }

        // The local-play flag picks which presenter the same component returns; both receive this
        // fragment as their view.
        if (mLocallyPlay) {
            mPresenter = DaggerPlayerViewComponent2.builder()
                    .applicationComponent(getAppComponent())
                    .playPresenterModule2(new PlayPresenterModule2(this))
                    .build()
                    .getLocalPlayerPresenter();
        } else {
            mPresenter = DaggerPlayerViewComponent2.builder()
                    .applicationComponent(getAppComponent())
                    .playPresenterModule2(new PlayPresenterModule2(this))
                    .build()
                    .getPlayPresenter();
        }

        mSubtitlePresenter = DaggerSubtitleComponent.builder()
                .applicationComponent(getAppComponent())
                .subtitlePresenterModule(new SubtitlePresenterModule(this))
                .build()
                .getSubtitleDisplayPresenter();

        mRecommendedVideosPresenter = DaggerRecommendedVideosViewComponent.builder()
                .applicationComponent(getAppComponent())
                .recommendVideosPresenterModule(new RecommendVideosPresenterModule(this))
                .build()
                .getVideosPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind fills mPlayerView and mContainerPlayerBaidu; those fields are null
        // until this line runs.
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_watchme_player, container, false);
        ButterKnife.bind(this, mRootView);

        // The callback is attached before any load, so prepare and start events from the first
        // source reach it.
        mPlayerView.setCallback(mEasyVideoCallback);
        initAdView();
        return mRootView;
    }

    private void initAdView() {
        // Two AdModel entries, each with its native id from AdConfig, are given to one ad block
        // view with the options for the video-detail location.
        AdModel baiduAdmodel = new AdModel(AdModel.TYPE_BAIDU_PLAYER, AdConfig.getBaiduPlayerNativeId(mContext));
        AdModel flurryAdmodel = new AdModel(AdModel.TYPE_FLURRY_PLAYER, AdConfig.getFlurryPlayerNativeId(mContext));
        mCustomBaidu = new CustomNativeAdBlockView(mContext, mContainerPlayerBaidu, baiduAdmodel, flurryAdmodel,
                AdConfig.getConfigOption(mContext, AdConfig.AdLocal.VIDEODETAIL));
        mCustomBaidu.loadAdv();
    }


    /**
     * True only reloads the ad. False hides the container, removes its children and stops the
     * block, so the next loadAdv has to fill it again.
     */
    private void showAdv(boolean show) {
        if (show) {
            mCustomBaidu.loadAdv();
        } else {
            mContainerPlayerBaidu.setVisibility(View.GONE);
            mContainerPlayerBaidu.removeAllViews();
            mCustomBaidu.stop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start; the prepared checks in loadVideoDetails keep a video that is
        // already set up from loading again.
        loadVideoDetails(mCurrentVideoCode);
    }

    private void loadVideoDetails(String videoCode) {
        // The play-request state on the callback starts only when no prepared source exists.
        if (mEasyVideoCallback != null && !mPlayerView.isPrepared()) {
            mEasyVideoCallback.onPlayRequestStart();
        }
        Timber.d("video code %s", videoCode);
        if (!mPlayerView.isPrepared()) {
            mPresenter.loadVideoPlaylist(videoCode, false);
        }
    }

    public void refreshPlayer(String videoCode) {
        if (mPlayerView != null) {
            // Resetting first clears the prepared state, so loadVideoDetails goes on to load the
            // new code.
            mPlayerView.reset();
        }
        loadVideoDetails(videoCode);
    }

    @Override
    public void invalidateSubtitlesView(Subtitle subtitle) {
        mSubtitle = subtitle;
        // Re-checks the current orientation so the subtitle menu appears at once in landscape now
        // that mSubtitle is set.
        updateToolbarMenu(mContext.getResources().getConfiguration().orientation);
    }

    @Override
    public void restoreSubtitleSetting(Subtitle.Local localCache) {
        final String localeCode = LocaleHelper.localeLanguageCode(mContext);
        Subtitle.Local local;
        Subtitle.Remote remote;
        if (localCache != null) {
            local = localCache;
            // An empty saved language falls back to the device locale. The matched remote's code
            // is written back so the cache matches the file loaded; a saved language absent from
            // the list becomes the first listed language.
            String lang = TextUtils.isEmpty(local.languageCode) ? localeCode : localCache.languageCode;
            remote = extractRemoteSubtitle(lang, mSubtitle.getLanguages());
            local.languageCode = remote.languageCode;
        } else {
            remote = extractRemoteSubtitle(localeCode, mSubtitle.getLanguages());
            local = new Subtitle.Local(mCurrentVideoCode, remote.languageCode);
        }
        mSubtitle.setLocal(local);

        // Position, on/off state and timing offset are applied from the local settings before the
        // file itself is loaded.
        onSubtitlePositionChanged(local.getPosition());
        onSubtitleToggle(local.subtitleOn);
        onSubtitleTimelineAdjust(local.timelineOffsetInMs);

        mSubtitlePresenter.loadSubtitleFile(remote.url, mCurrentVideoCode);
    }

    // Falls back to the first available subtitle when the language is not found
    private Subtitle.Remote extractRemoteSubtitle(String language, List<Subtitle.Remote> remotes) {
        // TextUtils.equals also treats two nulls as equal. An empty list makes the get(0) below
        // throw IndexOutOfBoundsException.
        for (Subtitle.Remote remote : remotes) {
            if (TextUtils.equals(language, remote.languageCode)) {
                return remote;
            }
        }
        return remotes.get(0);
    }

    @Override
    public void showSubtitle(String filePath) {
        mPlayerView.showSubtitle(filePath);
    }

    @Override
    public boolean isInactive() {
        // Lets presenters skip view updates once the fragment is no longer added.
        return !isAdded();
    }


    @Override
    public void showError(@Nullable Error error) {
        // Presenters pass null to clear a visible notice.
        if (error == null) {
            mPlayerView.hideErrorNotice();
        } else {
            final PlayError playError = convertPlayErrorCode(error);
            mPlayerView.showErrorNotice(playError,
                    v -> {
                        // The retry action re-requests the playable URL with true after the
                        // mobile-network prompt; for any other error it reloads details from the
                        // start.
                        if (playError.getErrorCode() == PlayError.ERROR_CONNECTIVITY_MOBILE) {
                            mPresenter.requestVideoPlayableUrl(mCurrentVideoCode, true);
                        } else {
                            loadVideoDetails(mCurrentVideoCode);
                        }
                    });
        }
    }

    private PlayError convertPlayErrorCode(Error error) {
        PlayError playError;
        // Both connectivity errors get fixed messages with an OK button; anything else uses
        // NoticeWidget's message for that error with a retry button.
        switch (error.errorCode()) {
            case Error.ERROR_CONNECTIVITY:
                playError = new PlayError(PlayError.ERROR_CONNECTIVITY,
                        mContext.getString(R.string.message_error_connection),
                        mContext.getString(R.string.ok));
                break;
            case Error.ERROR_MOBILE_CONNECTIVITY:
                playError = new PlayError(PlayError.ERROR_CONNECTIVITY_MOBILE,
                        mContext.getString(R.string.message_prompting_mobile_network),
                        mContext.getString(R.string.ok));
                break;
            default:
                playError = new PlayError(601,
                        NoticeWidget.noticeMessage(mContext, error),
                        mContext.getString(R.string.btn_retry)
                );
                break;
        }
        return playError;
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // Turning the indicator on always applies; turning it off applies only once prepared, so
        // the spinner stays up while the source still loads.
        if (active) {
            mPlayerView.setProgressIndicatorActive(active);
        } else {
            if (mPlayerView.isPrepared()) {
                mPlayerView.setProgressIndicatorActive(active);
            }
        }
    }

    @Override
    public void showVideoDetails(Video video) {
        if (mEasyVideoCallback != null) {
            mEasyVideoCallback.setRelatedMediaInfo(video);
        }
        if (mPlayerToDetailsListener != null) {
            mPlayerToDetailsListener.onVideoPreparing(video.getCode());
        }
        // The listener is told the new code before the field and the title change.
        mCurrentVideoCode = video.getCode();
        mPlayerView.setMediaTitle(video.getTitle());
        // The episode button is hidden for single-type videos.
        mPlayerView.setEpisodeBtnVisibility(!video.isSingleType());
    }

    @Override
    public void showVideosPlaylist() {
        // A new panel is built on each call with the current playlist and code. It is kept so a
        // video-frame tap or back press can dismiss it.
        mPlaylistFragment = PlaylistFragment.newInstance(mPresenter.getPlaylist(), mCurrentVideoCode)
                .onEpisodeSelectedListener(this);
        FragmentTransaction ft = getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.horizontal_right_slide_in,
                        R.anim.horizontal_left_slide_out);
        PlaylistFragment.showAsEmbeddedFragment(R.id.playlist_container, ft, mPlaylistFragment);
    }

    public PlayerContract2.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void showAvailableRatesAndPlay(List<MediaRates.Rate> rates, PlayHistory playHistory) {
        List<MediaRate> mediaRates = new ArrayList<>();
        // Defaults to the first rate when there is no history or no name match. For rates [SD, HD]
        // with history rate HD, the index becomes 1; if names repeat, the last match wins.
        int rateIndex = 0;
        for (MediaRates.Rate r : rates) {
            MediaRate mr = new MediaRate(r.getName(), r.getRate(), r.getUri(), r.getSize())
                    .headers(r.getHeaders());
            mediaRates.add(mr);
            if (playHistory != null && TextUtils.equals(r.getName(), playHistory.getRate())) {
                rateIndex = rates.indexOf(r);
            }
        }
        if (rateIndex == -1) {
            rateIndex = 0;
        }
        mPlayerView.setAvailableRates(mediaRates);
        // An empty rate list makes this get throw IndexOutOfBoundsException.
        MediaRate source = mediaRates.get(rateIndex);
        mPlayerView.setSource(source);
        int position = 0;
        if (playHistory != null) {
            position = playHistory.getPosition();
        }
        // Resumes at the saved position, else 0, and records the chosen rate and position at once,
        // before playback begins.
        mPlayerView.setInitialPosition(position);
        savePlayHistory(source, position);
    }

    private void savePlayHistory(MediaRate source, int position) {
        // A null source skips saving. The code comes from the presenter rather than
        // mCurrentVideoCode and is stamped with the current time.
        if (source != null) {
            String videoCode = mPresenter.getCurrentPlayingCode();
            mPresenter.savePlayHistory(new PlayHistory(videoCode)
                    .parentCode(mPresenter.getPlaylistParentCode())
                    .modifiedTime(System.currentTimeMillis())
                    .rate(source.getRateName())
                    .position(position));
        }
    }

    @Override
    public void showMobileNetworkAlert() {
        // Goes through showError so the mobile prompt uses the same notice and retry handling as
        // other errors.
        showError(new Error(Error.ERROR_MOBILE_CONNECTIVITY));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateToolbarMenu(newConfig.orientation);
    }

    private void updateToolbarMenu(int orientation) {
        // Portrait clears the menu with -1 and null. Landscape adds the subtitle menu only when
        // subtitles are known; otherwise the menu is left as it was.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mPlayerView != null) {
                mPlayerView.showPlayerToolbarMenu(-1, null);
            }
        } else {
            if (mPlayerView != null && mSubtitle != null) {
                mPlayerView.showPlayerToolbarMenu(R.menu.menu_player, item -> {
                    switch (item.getItemId()) {
                        case R.id.action_subtitle:
                            SubtitleSettingFragment.show(mSubtitle, getChildFragmentManager());
                            break;
                        default:
                            break;
                    }
                    // Reports every item as handled, including ones the switch ignores.
                    return true;
                });
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback whenever the fragment leaves the foreground.
        mPlayerView.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player and unsubscribes the playback and recommendation presenters once the
        // view is gone.
        mPlayerView.release();

        if (mPresenter != null) {
            mPresenter.onUnsubscribe();
        }
        if (mRecommendedVideosPresenter != null) {
            mRecommendedVideosPresenter.onUnsubscribe();
        }

        if (mCustomBaidu != null) {
            mCustomBaidu.onActivityDestroy();
        }
    }

    @Override
    public void onEpisodeSelected(Video video) {
        // The presenter is unsubscribed before the new episode's details are shown and its
        // playable URL is requested with autoplay on.
        mPresenter.onUnsubscribe();
        showVideoDetails(video);
        if (mPlayerView != null) {
            mPlayerView.setAutoPlay(true);
        }
        if (mPresenter != null) {
            mPresenter.requestVideoPlayableUrl(video.getCode(), false);
        }
        if (mEasyVideoCallback != null) {
            mEasyVideoCallback.onEpisodeSelected();
        }
        if (mEasyVideoCallback != null) {
            mEasyVideoCallback.onPlayRequestStart();
        }
    }

    /**
     * Looks up the code in the playlist; unknown codes are ignored.
     */
    public void onEpisodeSelected(String episodeCode) {
        Video video = mPresenter.findVideoFromPlaylist(episodeCode);
        if (video != null) {
            onEpisodeSelected(video);
        }
    }

    @Override
    public void onSubtitleLanguageChanged(Subtitle.Remote remote) {
        onSubtitleToggle(true);
        // Subtitles are always switched on, but the file is reloaded and the language saved only
        // when it differs, so re-picking the current language changes nothing else.
        if (!TextUtils.equals(mSubtitle.getLocal().languageCode, remote.languageCode)) {
            mSubtitle.getLocal().languageCode = remote.languageCode;
            mSubtitlePresenter.loadSubtitleFile(remote.url, mCurrentVideoCode);

            // The saved change holds just one entry, the new language code.
            ContentValues cv = new ContentValues(1);
            cv.put("language_code", remote.languageCode);
            mSubtitlePresenter.onSubtitleSettingsChanged(cv, mCurrentVideoCode);
        }
    }

    @Override
    public void onSubtitlePositionChanged(@SubtitlePosition int position) {
        mPlayerView.setSubtitleViewPosition(position);
    }

    @Override
    public void onSubtitleToggle(boolean on) {
        mPlayerView.toggleSubtitle(on);
    }

    @Override
    public void onSubtitleTimelineAdjust(int offsetInMs) {
        mPlayerView.setSubtitleTimeline(offsetInMs);
    }

    public void onBackPressed() {
        if (mPlaylistFragment != null && mPlaylistFragment.isVisible()) {
            mPlaylistFragment.dismiss();
        } else if (mPlayerView != null) {
            mPlayerView.onBackPressed();
        }
    }

    @Override
    public void showRecommendedPlayableVideos(List<Video> videos) {
        if (mRootView != null) {
            // The overlay is rebuilt when none exists or when it belongs to an earlier root view.
            // It is added full-size with extra-large padding on all sides.
            if (mNextVideosView == null || mNextVideosView.getParent() != mRootView) {
                mNextVideosView = new NextVideoView(mContext);
                int spacing = mContext.getResources().getDimensionPixelSize(R.dimen.spacing_xlarge);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                mRootView.addView(mNextVideosView, lp);
                mNextVideosView.setPadding(spacing, spacing, spacing, spacing);
            }
            // The listener is replaced on every call. Choosing a video hides the completion
            // controls and plays it like an episode pick; cancel shows the controls again.
            mNextVideosView.setOnVideoClickListener(new NextVideoView.OnNextVideoClickedListener() {
                @Override
                public void onVideoSelected(Video video) {
                    if (mPlayerView != null) {
                        mPlayerView.showCompletionControls(false);
                    }
                    onEpisodeSelected(video);
                }

                @Override
                public void onCancel() {
                    mPlayerView.showCompletionControls(true);
                }
            });
            mNextVideosView.notifyVideosChanged(videos);
        }
    }

    /**
     * Implemented by the host activity to learn which content code is being prepared.
     */
    public interface PlayerToDetailsListener {
        void onVideoPreparing(String contentCode);
    }
}
