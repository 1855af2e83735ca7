/*
 * Activity that shows a PlayerFragment as its only pane and, while in the foreground, listens on
 * the app-wide RxBus for upload results so it can toast after a successful repost upload. show()
 * packs the media and the auto-exit flag into intent extras under the fragment's own keys. The
 * single subscription field is replaced on every onResume and unsubscribed on back press and in
 * onDestroy, whichever comes first. Each of these paths checks for null and for an already-ended
 * subscription, so they can run in any order.
 */
package com.valvorix.video.uimodule.hybrid.newplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jaldevex.me.commons.util.NoticeUtil;
import com.jaldevex.me.player.data.Media;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.RxBus;
import com.valvorix.video.uimodule.hybrid.newplayer.vo.UploadResultEvent;

import rx.Subscription;

/**
 * Activity hosting the new player in a single pane.
 */

public class FullScreenPlayer extends BaseActivity {

    /**
     * The one live RxBus subscription, or null before the first onResume; at most one exists at a
     * time.
     */
    private Subscription mRxShareWiseSub;
    private PlayerFragment mFragment;

    /**
     * autoExitIfPortrait travels under EXTRA_AUTO_EXIT, the same key PlayerFragment reads to
     * configure its orientation listener.
     */
    public static void show(Context context, @NonNull Media media, boolean autoExitIfPortrait) {
        Intent intent = new Intent(context, FullScreenPlayer.class);
        intent.putExtra(PlayerFragment.EXTRA_DATA, media);
        intent.putExtra(PlayerFragment.EXTRA_AUTO_EXIT, autoExitIfPortrait);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes on every resume. revShareValvorixEvent first drops the earlier subscription, so
        // repeated resumes never stack listeners.
        revShareValvorixEvent();
    }

    @Override
    protected Fragment onCreatePane() {
        mFragment = new PlayerFragment();
        return mFragment;
    }

    @Override
    protected void onDestroy() {
        // Null when the activity is destroyed before its first onResume.
        if (mRxShareWiseSub != null && !mRxShareWiseSub.isUnsubscribed()) {
            mRxShareWiseSub.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unsubscribing after super means no upload toast appears once the user has backed out,
        // even if the activity lingers until onDestroy.
        if (mRxShareWiseSub != null && !mRxShareWiseSub.isUnsubscribed()) {
            mRxShareWiseSub.unsubscribe();
        }
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    private void revShareValvorixEvent() {
        // drop the subscription of an earlier resume so events are handled once
        if (mRxShareWiseSub != null && !mRxShareWiseSub.isUnsubscribed()) {
            mRxShareWiseSub.unsubscribe();
        }
        // Only events that report success and carry the matching file type produce a toast;
        // failures and other types are ignored.
        mRxShareWiseSub = RxBus.getInstance().toObserverable(UploadResultEvent.class)
                .subscribe(event -> {
                    // "25" is the file type of a reposted gif
                    if (event.isSuccess() && TextUtils.equals(event.getFileType(), "25")) {

                        NoticeUtil.toastShort(FullScreenPlayer.this,
                                R.string.text_repost_gif_success);
                    }
                });
    }
}
