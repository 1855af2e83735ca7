/*
 * Plays one media item full screen and, when playback ends, counts down on screen before moving to
 * the next entry of the passed-in post list. The launching activity supplies the starting Media
 * and the list through show. onCreate finds the start item's position in that list, and this index
 * is then shared by the countdown, the next-item lookup and the result returned on exit. A next
 * item is taken from MediaCache when cached; otherwise the presenter loads its rates and
 * playSource builds, caches and plays it. Leaving by the back arrow or the back key releases the
 * player and hands the current index back with result code 1.
 */
package com.valvorix.video.uimodule.hybrid.newplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ExoPlayer;
import com.jaldevex.me.player.MediaCache;
import com.jaldevex.me.player.data.Media;
import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerPlayerComponent;
import com.valvorix.video.di.module.PlayerPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.hybrid.taglist.vo.BasePlayerEventListener;
import com.valvorix.video.uimodule.hybrid.taglist.vo.MediaConverter;

import java.util.ArrayList;

import timber.log.Timber;

public class SimpleFullScreenPlayer extends BaseActivity implements PlayerContract.View {
    @BindView(R.id.fullScreenPlayerView)
    WMUniformPlayerView playerView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tips)
    TextView tips;
    /**
     * Seconds left before the next video plays. Set to 3 when playback ends, and lowered by one on
     * each showDown tick.
     */
    int countdowm = 0;
    PlayerPresenter mPresenter;
    Media mMedia;

    /**
     * Position of the playing item in mVideoList. It stays 0 when no list entry matches the
     * starting id, and playNext raises it even past the last entry, so the index returned on exit
     * can equal the list size.
     */
    int mIndex;
    ArrayList<StaticPost> mVideoList;

    /**
     * Message 1 drives the countdown. Each delivery runs one showDown step, which posts the next
     * message one second later until the count runs out.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://倒计时
                    showDown();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The context is cast to Activity, so this must be called from an activity. That activity gets
     * the exit index back with request code 1, and the extra keys written here are the ones
     * onCreate reads.
     */
    public static void show(final Context context, @NonNull Media media, ArrayList<StaticPost> videoList) {
        final Intent intent = new Intent(context, SimpleFullScreenPlayer.class);
        intent.putExtra("media_data", media);
        intent.putParcelableArrayListExtra("videolist", videoList);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simplefullscreenplayer);
        ButterKnife.bind(this);
        // Same exit path as onBackPressed: release the player first, then return the index so the
        // caller can sync its own list position.
        back.setOnClickListener(v -> {
            playerView.releasePlayer();
            Intent i = new Intent();
            i.putExtra("index", mIndex);
            setResult(1, i);
            finish();
        });
        mPresenter = DaggerPlayerComponent.builder()
                .applicationComponent(getAppComponent())
                .playerPresenterModule(new PlayerPresenterModule(this))
                .build().getPlayerPresenter();
        mMedia = getIntent().getParcelableExtra("media_data");
        Timber.e("mMedia=" + mMedia);

        mVideoList = getIntent().getParcelableArrayListExtra("videolist");
        // The loop does not stop at the first match, so if ids repeat, the last matching position
        // becomes the start index.
        for (int i = 0; i < mVideoList.size(); i++) {
            if (mMedia.getId().equals(mVideoList.get(i).getId())) {
                mIndex = i;
            }
        }
        playerView.setShouldAutoPlay(true);
        playerView.prepareWithData(mMedia);
        // Only STATE_ENDED starts the countdown. Any other state, such as the next item buffering
        // or the same item replaying, cancels pending ticks and hides the tip.
        playerView.setPlayerEventListener(new BasePlayerEventListener(getContext().getApplicationContext()) {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                super.onPlayerStateChanged(playWhenReady, playbackState);
                switch (playbackState) {
                    case ExoPlayer.STATE_ENDED:// playback ended: count down to the next video
                        Log.e("fullscreen", "next");
                        // Combined with the immediate send below, this shows 3, 2 and 1 a second
                        // apart; the next video then starts about three seconds after the end.
                        countdowm = 3;
                        mHandler.sendEmptyMessage(1);
                        break;
                    default:
                        mHandler.removeMessages(1);
                        tips.setVisibility(View.INVISIBLE);

                }
            }
        });
    }

    /**
     * Once the index passes the end, nothing is prepared and the player stays on the finished
     * item.
     */
    private void playNext() {
        mIndex++;
        if (mIndex < mVideoList.size())
            handlePlayNext(mVideoList.get(mIndex).getId());
    }

    /**
     * A cache hit plays at once. A miss starts an asynchronous load whose answer arrives in
     * playSource or in displayLoadingSourceUrlError.
     */
    private void handlePlayNext(String mediaId) {
        Media media = MediaCache.getInstance().getMedia(mediaId);
        if (media != null) {
            playerView.prepareWithData(media);
        } else {
            mPresenter.loadPlayableSourceUrl(mediaId, UserRepository.getUserToken(this));
        }
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {

    }

    @Override
    public void playSource(String videoId, MediaRates rate) {
        Log.e("fullscreen", "source ok");
        String url = rate.getFirstPlayableUrl();
        if (!TextUtils.isEmpty(url)) {
            Media media = MediaConverter.fromStaticPost(mVideoList.get(mIndex), url);
            MediaCache.getInstance().cacheMedia(media);
            playerView.prepareWithData(media);
        }
    }

    @Override
    public void displayLoadingSourceUrlError(String videoId, com.valvorix.video.model.api.Error error) {

    }

    /**
     * Trace from 3: show "3s" and drop to 2, then after one second show "2s", then "1s", and on
     * the next tick the count is 0, so the tip hides and playNext runs.
     */
    private void showDown() {
        if (countdowm > 0) {
            tips.setVisibility(View.VISIBLE);
            tips.setText(countdowm + "s later for next one");
            countdowm--;
            mHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            tips.setVisibility(View.INVISIBLE);
            playNext();
        }
    }

    @Override
    public void onBackPressed() {
        playerView.releasePlayer();
        Intent i = new Intent();
        i.putExtra("index", mIndex);
        setResult(1, i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // A pending countdown step or next-video request must not reach the released player.
        mHandler.removeMessages(1);
        // Ends the presenter's pending work so no source result arrives after the activity is
        // gone.
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }

    @Override
    public boolean isInactive() {
        return false;
    }

    /**
     * The activity is its own context; onCreate takes its application context for the player event
     * listener.
     */
    @Override
    public Context getContext() {
        return this;
    }

}
