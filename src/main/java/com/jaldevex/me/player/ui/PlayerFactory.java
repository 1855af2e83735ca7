/*
 * Hands out ExoPlayer instances and tracks at most two of them in static fields. With
 * createNewPlayer true, the first empty slot, secondary before primary, is filled and returned;
 * when both are filled, each call builds a new player that is not tracked. With createNewPlayer
 * false, the primary player is returned, and it is created first if missing; if only the secondary
 * slot is empty it is filled, but the primary is still returned. clearPlayer only forgets a
 * tracked reference, while releaseAllPlayer releases and clears both tracked players; untracked
 * players are not reached by either.
 */
package com.jaldevex.me.player.ui;

import android.content.Context;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

import timber.log.Timber;

public class PlayerFactory{
    private static SimpleExoPlayer sPrimaryExoPlayer ;
    private static SimpleExoPlayer sSecondaryPlayer;
    /**
     * Milliseconds of media that must be buffered before playback may start; passed to
     * DefaultLoadControl below.
     */
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_MS = 500;


    public static SimpleExoPlayer getExoPlayerByPlayerViewMode(Context context,boolean createNewPlayer){
        if(createNewPlayer){
            if(sSecondaryPlayer == null){
                sSecondaryPlayer = createPlayer(context);
                return sSecondaryPlayer;
            }else if(sPrimaryExoPlayer == null){
                sPrimaryExoPlayer = createPlayer(context);
                return sPrimaryExoPlayer;
            }else if(sSecondaryPlayer != null && sPrimaryExoPlayer != null){
                return createPlayer(context);
            }
        }else{
            Timber.d(" " + sPrimaryExoPlayer + ", " + sSecondaryPlayer);
            if(sPrimaryExoPlayer != null && sSecondaryPlayer != null){
                // Both slots filled: the shared primary player is reused.
                return sPrimaryExoPlayer;
            }else if(sPrimaryExoPlayer == null){
                sPrimaryExoPlayer  = createPlayer(context);
                return sPrimaryExoPlayer;
            }else if(sSecondaryPlayer == null){
                sSecondaryPlayer = createPlayer(context);
                // The secondary player is created here but the primary is returned.
                return sPrimaryExoPlayer;
            }
        }
        return sPrimaryExoPlayer;
    }

    private static SimpleExoPlayer createPlayer(Context context){
        // Video tracks adapt to bandwidth as measured by the meter shared through
        // WMUniformPlayerView.BANDWIDTH_METER.
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveVideoTrackSelection.Factory(WMUniformPlayerView.BANDWIDTH_METER);
        MappingTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // The allocator uses 64 KiB segments and trims on reset; buffering aims for 15 to 30 s of
        // media, playback starts after 500 ms buffered and restarts after a rebuffer once 5 s are
        // buffered.
        DefaultLoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(true, 65536), 15000, 30000, DEFAULT_BUFFER_FOR_PLAYBACK_MS, 5000L);
        return ExoPlayerFactory.newSimpleInstance(context,trackSelector,loadControl);
    }

    public static void clearPlayer(SimpleExoPlayer player){
        Timber.d("player " + sPrimaryExoPlayer + ", " + sSecondaryPlayer + ", " + player);
        // Matching is by reference, so a player from neither slot changes nothing; the player is
        // not released here.
        if(player == sSecondaryPlayer){
            sSecondaryPlayer = null;
        }else if(player == sPrimaryExoPlayer){
            sPrimaryExoPlayer = null;
        }
    }

    public static void releaseAllPlayer(){
        // Each tracked player is released before its slot is cleared, so the next request creates
        // a new one.
        if(sSecondaryPlayer != null){
            sSecondaryPlayer.release();
            sSecondaryPlayer = null;
        }
        if(sPrimaryExoPlayer != null){
            sPrimaryExoPlayer .release();
            sPrimaryExoPlayer  = null;
        }
    }
}
