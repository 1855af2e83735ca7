/*
 * Hosts a video page split into a player pane and a details pane, each a fragment placed in its
 * own container. The video code is taken from a target URL, a data URI or a plain extra, and
 * onCreate hands it to both fragments. Later picks from recommendations, episode lists or new
 * intents go through onRecommendationClicked or onEpisodeSelected, which refresh the details page
 * and the player together. Rotation hides the details pane in landscape and restores it in
 * portrait, and in landscape the player handles back presses.
 */
package com.valvorix.video.uimodule.videodetails;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.player.PlayerContract2;
import com.valvorix.video.uimodule.player.PlayerFragment2;
import com.valvorix.video.uimodule.player.PlaylistFragment;
import com.valvorix.video.uimodule.report.ReportVideoFragment;
import com.valvorix.video.util.WMAnalytics;

import java.util.List;

import okhttp3.HttpUrl;

public class VideoDetailsActivity extends BaseActivity implements VideoWebViewFragment.OnDetailsCommunicateListener, PlayerFragment2.PlayerToDetailsListener, PlaylistFragment.OnEpisodeSelectedListener {
    public static final String EXTRA_VIDEO_ID = "video_id";
    /**
     * Fragment tags used both when adding the panes and when finding them again after recreation,
     * so firstAddFragments relies on them staying unchanged.
     */
    public static final String VIDEO_DETAILS_FRAGMENT = "video_player_fragment";
    public static final String PLAYER_FRAGMENT = "player_fragment";

    @BindView(R.id.player_container)
    View mPlayerContainer;
    @BindView(R.id.video_details_container)
    View mDetailsContainer;

    private PlayerFragment2 mPlayerFragment;
    private VideoDetailFragment mVideoDetailsFragment;

    public static void showDetailsUI(Context context, String videoCode) {
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        // NEW_TASK lets a context that is not an activity, such as the application context, start
        // this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_VIDEO_ID, videoCode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(AudioServiceActivityLeak.preventLeakOf(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow super.onCreate, where the base class is expected to set the content
        // view, or the containers cannot be found.
        ButterKnife.bind(this);
        FragmentManager fm = getSupportFragmentManager();
        firstAddFragments(savedInstanceState, fm);

        Intent intent = getIntent();
        String noticeType = intent.getStringExtra("com.valvorix.video.NOTICE_TYPE");
        // Only launches that carry a notice type are counted as notification opens; the id comes
        // from the same "video_id" key that EXTRA_VIDEO_ID names.
        if (!TextUtils.isEmpty(noticeType)) {
            WMAnalytics.trackNotificationEvent(null, intent.getStringExtra("video_id"));
        }
    }

    private void firstAddFragments(@Nullable Bundle savedInstanceState, FragmentManager fm) {
        // After recreation the fragment manager has already restored both fragments, so they are
        // looked up by tag instead of added again, which would stack duplicate panes.
        if (savedInstanceState != null) {
            mVideoDetailsFragment = (VideoDetailFragment) getSupportFragmentManager().findFragmentByTag(VIDEO_DETAILS_FRAGMENT);
            mPlayerFragment = (PlayerFragment2) getSupportFragmentManager().findFragmentByTag(PLAYER_FRAGMENT);
        } else {
            String videoCode = getVideoIdFromIntent();
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_VIDEO_ID, videoCode);
            // Both panes receive the same video code, so the details page and the player start on
            // the same video.
            mVideoDetailsFragment = VideoDetailFragment.newInstance(bundle);
            fm.beginTransaction().replace(R.id.video_details_container, mVideoDetailsFragment, VIDEO_DETAILS_FRAGMENT).commit();

            mPlayerFragment = PlayerFragment2.newInstance(videoCode, false);
            fm.beginTransaction().replace(R.id.player_container, mPlayerFragment, PLAYER_FRAGMENT).commit();
        }
    }

    /**
     * Resolves the video code in priority order: last path segment of a "target_url" extra, else
     * the second-to-last slash piece of the intent data, else the EXTRA_VIDEO_ID extra. Returns ""
     * when a URL or URI is present but yields nothing, and may return null when the plain extra is
     * absent.
     */
    private String getVideoIdFromIntent() {
        String videoId = "";
        Bundle bundle = getIntent().getExtras();
        String targetUrl = null;
        if (bundle != null) {
            targetUrl = bundle.getString("target_url");
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            HttpUrl parse = HttpUrl.parse(targetUrl);
            List<String> segments = parse != null ? parse.pathSegments() : null;
            if (segments != null && !segments.isEmpty()) {
                videoId = segments.get(segments.size() - 1);
            }
        } else if (getIntent().getData() != null) {
            String[] slices = getIntent().getData().toString().split("/");
            if (slices.length >= 2) {
                videoId = slices[slices.length - 2];
            }
        } else {
            videoId = getIntent().getStringExtra(EXTRA_VIDEO_ID);
        }
        return videoId;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FragmentManager fm = getSupportFragmentManager();
        if (isLandscape()) {
            if (!mVideoDetailsFragment.isHidden()) {
                mDetailsContainer.setVisibility(View.GONE);
                fm.beginTransaction().hide(mVideoDetailsFragment).commitAllowingStateLoss();
            }

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mVideoDetailsFragment.isHidden()) {
                fm.beginTransaction().show(mVideoDetailsFragment).commitAllowingStateLoss();
                mDetailsContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_video_details;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }

    @Override
    public void onEpisodeClicked(String videoCode) {
        // The callback may arrive off the main thread; runOnUiThread runs the block at once on the
        // UI thread, otherwise posts it there.
        runOnUiThread(() -> {
            if (mPlayerFragment != null) {
                mPlayerFragment.onEpisodeSelected(videoCode);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so getVideoIdFromIntent reads this new intent rather than the one
        // that first launched the activity.
        setIntent(intent);
        String videoId = getVideoIdFromIntent();
        if (!TextUtils.isEmpty(videoId)) {
            onRecommendationClicked(videoId);
        }
    }

    @Override
    public void onRecommendationClicked(String videoCode) {
        // The details page is refreshed before the player reloads, so both switch to the new code
        // in one step.
        runOnUiThread(() -> {
            onVideoPreparing(videoCode);
            if (mPlayerFragment != null) {
                mPlayerFragment.refreshPlayer(videoCode);
            }
        });
    }

    public void onReportVideo(String videoId) {
        if (!TextUtils.isEmpty(videoId)) {
            ReportVideoFragment.showAllowingStateLoss(videoId, getSupportFragmentManager());
        }
    }

    @Override
    public void onShowSummary(String videoCode) {
        VideoInfoWebViewFragment.addToBackStack(this, videoCode, R.id.video_details_container);
    }

    @Override
    public void onShowEpisodeList(String currentVideoCode) {
        // Nothing opens unless the player and its presenter exist, since the episode list comes
        // from the presenter's playlist. The list is added over the details container on the back
        // stack, so back removes it.
        if (mPlayerFragment != null) {
            PlayerContract2.Presenter presenter = mPlayerFragment.getPresenter();
            if (presenter != null) {
                PlaylistFragment episodeFragment = PlaylistFragment.newInstance(presenter.getPlaylist(),
                        currentVideoCode)
                        .color(R.color.white_primary, R.color.black_secondary, R.color.blue)
                        .titleAreaVisible(true);

                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.bottom_sheet_slide_in, R.anim.bottom_sheet_slide_out)
                        .add(R.id.video_details_container, episodeFragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onColumnVideo(String colId) {

    }

    @Override
    public void onBackPressed() {
        // In landscape the press goes only to the player and super is not called, so the back
        // stack is not popped and the activity does not finish.
        if (isLandscape()) {
            if (mPlayerFragment != null) {
                mPlayerFragment.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onVideoPreparing(String videoCode) {
        if (mVideoDetailsFragment != null) {
            mVideoDetailsFragment.refreshPageByVideoCode(videoCode);
        }
    }

    @Override
    public void onEpisodeSelected(Video video) {
        if (video != null) {
            if (mPlayerFragment != null) {
                mPlayerFragment.onEpisodeSelected(video);
            }
            onVideoPreparing(video.getCode());
        }
    }
}
