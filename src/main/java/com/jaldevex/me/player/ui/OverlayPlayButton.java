/*
 * Compound view with a notice line above a play button whose background icon depends on a state
 * and on a separately set mode. setButtonState stores the state; play and GIF states hide the
 * notice and show their own icons. Any other state shows the notice only when text is given and
 * picks a replay icon from mButtonMode. Every state clears the button's text and compound
 * drawables, so only the background icon shows. getState returns the last state that was set.
 */
package com.jaldevex.me.player.ui;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldevex.me.player.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OverlayPlayButton extends LinearLayout {

    TextView mNoticeInfoView;

    TextView mReplayBtn;

    private int mState = BUTTON_STATE_PLAY;
    /**
     * Starts at 0 and is compared with the BUTTON_STATE_* values; only BUTTON_STATE_REPLAY gives
     * the large replay icon.
     */
    private int mButtonMode;

    /**
     * Source retention means the IntDef only lets lint check the arguments; at run time these are
     * plain ints.
     */
    @Retention(RetentionPolicy.SOURCE) @IntDef(
            { BUTTON_STATE_PLAY, BUTTON_STATE_GIF, BUTTON_STATE_REPLAY, BUTTON_STATE_RETRY })
    public @interface ButtonState {}


    public final static int BUTTON_STATE_PLAY = 1;
    public final static int BUTTON_STATE_REPLAY = 2;
    public final static int BUTTON_STATE_RETRY = 3;
    public final static int BUTTON_STATE_GIF = 4;

    public OverlayPlayButton(Context context) {
        this(context,null);
    }

    public OverlayPlayButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayPlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.merge_media_overlay_button, this);
        setOrientation(LinearLayout.VERTICAL);
        mNoticeInfoView = (TextView) findViewById(R.id.notice_info);
        mReplayBtn = (TextView) findViewById(R.id.play);
    }

    /**
     * State and mode are independent: for a non-play, non-GIF state the icon comes from
     * mButtonMode, not from state.
     */
    void setButtonState(@ButtonState int state,@Nullable String noticeInfo){
        mState = state;
        if(mState == BUTTON_STATE_PLAY){
            mNoticeInfoView.setVisibility(GONE);
            mReplayBtn.setBackgroundResource(R.drawable.ic_play_s);
        }else if(mState == BUTTON_STATE_GIF){
            mNoticeInfoView.setVisibility(GONE);
            mReplayBtn.setBackgroundResource(R.drawable.ic_play_gif);
        }else{
            // An empty or null noticeInfo hides the notice view instead of showing blank text.
            setNoticeInfo(noticeInfo);
            if(mButtonMode == BUTTON_STATE_REPLAY){
                mReplayBtn.setBackgroundResource(R.drawable.ic_replay);
            }else if(mButtonMode == BUTTON_STATE_PLAY){
                mReplayBtn.setBackgroundResource(R.drawable.ic_replay_s);
            }else{
                mReplayBtn.setBackgroundResource(R.drawable.ic_replay_s);
            }
        }
        // Clearing text and compound drawables leaves the background resource as the only visible
        // content of the button.
        mReplayBtn.setText("");
        mReplayBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void setNoticeInfo(String info){
        if (!TextUtils.isEmpty(info)) {
            mNoticeInfoView.setVisibility(VISIBLE);
            mNoticeInfoView.setText(info);
        } else {
            mNoticeInfoView.setVisibility(GONE);
        }
    }

    @ButtonState
    public int getState(){
        return mState;
    }

    public void setButtonMode(int buttonMode) {
        mButtonMode = buttonMode;
    }
}
