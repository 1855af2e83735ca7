/*
 * Fragment that plays one Media in a WMUniformPlayerView. onCreate reads the media and the
 * auto-exit flag from its arguments. onCreateView binds the view and wires share, back navigation
 * and player events; when the media has no URI yet, it also builds a PlayerPresenter to fetch one.
 * The presenter calls back playSource, which stores the first playable URL on the media and starts
 * playback through initializePlayer. Player setup and release follow onStart/onStop when
 * CompatUtil.IS_ANDROID_N_LATER is set, otherwise onResume/onPause, and the orientation listener
 * runs only between onResume and onPause.
 */
package com.valvorix.video.uimodule.hybrid.newplayer;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.player.WMPlayerOrientationListener;
import com.jaldevex.me.player.data.Media;
import com.jaldevex.me.player.data.PlayError;
import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerPlayerComponent;
import com.valvorix.video.di.module.PlayerPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.uimodule.hybrid.taglist.vo.BasePlayerEventListener;
import com.valvorix.video.util.ShareUtils;
import com.valvorix.video.view.AbstractCustomDialog;
import com.valvorix.video.view.widget.NoticeWidget;

import timber.log.Timber;

/**
 * The core player fragment, loading the playable source of a media and playing it.
 */
public class PlayerFragment extends BaseFragment implements PlayerContract.View,
        AbstractCustomDialog.NoticeDialogListener {

    /**
     * Argument key for the Media parcel, read in onCreate; FullScreenPlayer also uses it as an
     * intent extra key.
     */
    public static final String EXTRA_DATA = "media_data";
    public static final String EXTRA_TOOLBAR = "extra_toolbar";
    /**
     * Argument key for the orientation listener's auto-exit-if-portrait setting; a missing value
     * means false.
     */
    public static final String EXTRA_AUTO_EXIT = "auto_exit";
    public static final String TAG = "FullScreenPlayFragment";

    protected View mRootView;

    @BindView(R.id.uniform_player_view)
    WMUniformPlayerView mUniformPlayerView;

    private Media mMedia;
    private boolean mAutoExitIfPortrait;
    private MediaRates mCurrentRate;
    private WMPlayerOrientationListener mOrientationListener;
    /**
     * Created in onAttach and handed to the player view in onCreateView, which relies on onAttach
     * having run first.
     */
    private WMUniformPlayerView.PlayerCompositeEventListener mPlayerEventListener;

    /**
     * Stays null when the media already had a URI, so every use checks for null.
     */
    protected PlayerContract.Presenter mPresenter;

    private boolean mShowedEver;
    private Uri mPrivateGifFileUri = null;

    /**
     * Adds the fragment under TAG without a container. commitAllowingStateLoss lets this run after
     * the host has saved its state, but the add may then be lost on restore. Only the media is
     * passed, so auto-exit stays false.
     */
    public static void showAllowingStateLoss(FragmentManager fm, Media media) {
        PlayerFragment fragment = new PlayerFragment();
        Bundle b = new Bundle();
        b.putParcelable(EXTRA_DATA, media);
        fragment.setArguments(b);
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * Same as the variant above, but places the fragment's view inside containerViewId.
     */
    public static void showAllowingStateLoss(FragmentManager fm, Media media,
                                             int containerViewId) {
        PlayerFragment fragment = new PlayerFragment();
        Bundle b = new Bundle();
        b.putParcelable(EXTRA_DATA, media);
        fragment.setArguments(b);
        fm.beginTransaction()
                .add(containerViewId, fragment, TAG)
                .commitAllowingStateLoss();
    }

    private void resumePlay() {
        if (mUniformPlayerView != null) {
            mUniformPlayerView.start();
        }
    }

    private void pausePlayer() {
        mUniformPlayerView.pause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // handle player events
        mPlayerEventListener = new BasePlayerEventListener(mContext) {
            @Override
            public void onRequestPlayClicked() {
                super.onRequestPlayClicked();
                // With no URI yet, a play request starts the source fetch again; otherwise
                // initializePlayer prepares the player with the known URI.
                if (mMedia != null && mMedia.getMediaUri() == null) {
                    initPresenterIfNeeded();
                } else {
                    initializePlayer();
                }
            }

            @Override
            public void onEnterFullScreen() {
                super.onEnterFullScreen();
                // Sensor landscape lets the device use either landscape direction while in full
                // screen.
                getBaseActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }

            @Override
            public void onGifRecorded(Uri uri) {
                super.onGifRecorded(uri);
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getPlayViewId(), container, false);
        ButterKnife.bind(this, mRootView);

        // Built here rather than in onCreate because it needs the bound player view; it takes the
        // auto-exit flag read in onCreate.
        mOrientationListener = new WMPlayerOrientationListener(mContext, mUniformPlayerView);
        mOrientationListener.setAutoExitIfPortrait(mAutoExitIfPortrait);

        mUniformPlayerView.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_player_share:
                    if (mMedia != null && !TextUtils.isEmpty(mMedia.getShareLink())) {
                        ShareUtils.thirdShare(getContext(), mMedia.getShareLink());
                    }
                    break;
            }
            // Returning true marks every menu click as handled, including ids other than share.
            return true;
        });

        mUniformPlayerView.setNavigationOnClickListener(view -> {
            // 点击返回执行销毁操作
            BaseActivity activity = getBaseActivity();
            if (activity != null) {
                // The player is released up front only in portrait; in landscape its release is
                // left to the lifecycle callbacks.
                if (!activity.isLandscape()) {
                    releasePlayer();
                }
                activity.onBackPressed();
            }
        });

        mUniformPlayerView.setPlayerEventListener(mPlayerEventListener);

        // Starts the source fetch as soon as the view exists. If a URI is already present, this
        // does nothing and playback waits for initializePlayer in onStart or onResume.
        initPresenterIfNeeded();

        return mRootView;
    }

    public int getPlayViewId() {
        return R.layout.fragment_player_new;
    }

    private void initPresenterIfNeeded() {
        // fetching video source url
        if (mMedia != null && mMedia.getMediaUri() == null) {
            // Every call builds a new component and presenter with this fragment as its view, so a
            // repeated play request gets a fresh presenter.
            mPresenter = DaggerPlayerComponent.builder()
                    .applicationComponent(getAppComponent())
                    .playerPresenterModule(new PlayerPresenterModule(this))
                    .build()
                    .getPlayerPresenter();

            // The answer arrives later on the main thread, through playSource or
            // displayLoadingSourceUrlError.
            mPresenter.loadPlayableSourceUrl(mMedia.getId(),
                    UserRepository.getUserToken(mContext));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mMedia stays null, and the fragment then never fetches or plays
        // anything.
        Bundle b = getArguments();
        if (b != null) {
            mMedia = b.getParcelable(EXTRA_DATA);
            mAutoExitIfPortrait = b.getBoolean(EXTRA_AUTO_EXIT, false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getBaseActivity().isLandscape() && mMedia != null) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // On this branch the player lives from onStart to onStop, so it stays up while the
        // fragment is visible even when not resumed.
        if (CompatUtil.IS_ANDROID_N_LATER) {
            initializePlayer();
        }
    }

    protected void initializePlayer() {
        // Does nothing until a URI is known, so lifecycle calls made before the presenter answers
        // prepare no player.
        if (mMedia != null && mMedia.getMediaUri() != null) {
            Timber.d("initialize player ");
            // Auto-play is set before prepare so playback begins as soon as the data is ready.
            mUniformPlayerView.setShouldAutoPlay(true);
            mUniformPlayerView.prepareWithData(mMedia);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Orientation changes are tracked only while the fragment is resumed.
        mOrientationListener.enable();
        // On the other branch, setup in onResume pairs with the release in onPause, mirroring the
        // onStart/onStop pair.
        if (!CompatUtil.IS_ANDROID_N_LATER) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mOrientationListener.disable();
        if (!CompatUtil.IS_ANDROID_N_LATER) {
            releasePlayer();
        }
    }

    public void releasePlayer() {
        mUniformPlayerView.releasePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (CompatUtil.IS_ANDROID_N_LATER) {
            releasePlayer();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the pending source request so no callback reaches a torn-down view.
        if (mPresenter != null) mPresenter.unsubscribe();

        if (getBaseActivity().isLandscape() && mMedia != null) {
        }
    }

    @Override
    protected void handlePermissionResult(int requestCode, boolean result) {
    }

    @Override
    public void playSource(String videoId, MediaRates rate) {
        // With no media, the resolved rates are dropped.
        if (mMedia != null) {
            mCurrentRate = rate;

            // For example, rates with no playable URL give an empty or null string here, and
            // ERROR_PLAY_GET_SOURCE_URL is shown instead of playing.
            String firstAvailableUrl = rate.getFirstPlayableUrl();
            if (!TextUtils.isEmpty(firstAvailableUrl)) {
                // Storing the URI on the media means later initializePlayer calls, such as after a
                // stop and restart, replay without another fetch, and initPresenterIfNeeded then
                // does nothing.
                mMedia.setMediaUri(Uri.parse(firstAvailableUrl));
                initializePlayer();
            } else {
                displayLoadingSourceUrlError(videoId,
                        new Error(Error.ERROR_PLAY_GET_SOURCE_URL));
            }
        }
    }

    @Override
    public void displayLoadingSourceUrlError(String videoId, Error error) {
        // The presenter passes a null error for an unsuccessful response; NoticeWidget turns the
        // error into the message text, tagged with the video id.
        mUniformPlayerView.onPlayerError(
                new PlayError(videoId, NoticeWidget.errorMessage(error, mContext)));
    }

    @Override
    public void showError(@Nullable Error error) {
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Dismisses the dialog first, then asks for write access to external storage.
        dialog.dismiss();
        requestPermissionIfNeeded(BaseActivity.REQUEST_PERMISSION_WRITE_EXTERNAL,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
    }

    @Override
    public boolean isInactive() {
        // Reports inactive whenever the fragment is not attached to an activity.
        return !isAdded();
    }
}
