/*
 * Displays a notice message with an OK button over other content. Each show overload sets the
 * texts, stores a click listener and makes the view visible. A button click hides the view first
 * and then forwards the click to the stored listener. In the resource-id overloads, -1 means keep
 * the text already shown.
 */
package com.qualevia.watchme.player;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevel.watchmee.android.player.R;

public class WcMPNoticeView extends LinearLayout implements View.OnClickListener {
    private final TextView mNoticeView;
    private final Button   mNoticeOkView;
    /**
     * Replaced on every show call, so only the listener from the latest call receives the click.
     */
    private View.OnClickListener mOnClickListener;

    public WcMPNoticeView(Context context) {
        this(context, null);
    }

    public WcMPNoticeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WcMPNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.wmevp_notice_view, this);

        mNoticeView = (TextView) findViewById(R.id.wcmp_notice);
        mNoticeOkView = (Button) findViewById(R.id.wcmp_notice_ok);
    }

    public void show(@StringRes int noticeResId, View.OnClickListener listener) {
        // Passing -1 as the button text leaves the button label as the layout or an earlier call
        // set it.
        show(noticeResId, -1, listener);
    }

    public void show(@StringRes int noticeResId, @StringRes int buttonTextResId, View.OnClickListener listener) {
        mOnClickListener = listener;
        if (mNoticeView != null && noticeResId != -1) {
            mNoticeView.setText(noticeResId);
        }

        if (mNoticeOkView != null) {
            if (buttonTextResId != -1) {
                mNoticeOkView.setText(buttonTextResId);
            }
            // The button reports to this view rather than straight to the caller, so onClick can
            // hide the notice before the caller runs.
            mNoticeOkView.setOnClickListener(this);
        }

        setVisibility(VISIBLE);
    }

    /**
     * Unlike the resource-id overloads, both texts are always replaced, even with null or empty
     * strings.
     */
    public void show(String notice, String buttonText, OnClickListener listener) {
        mOnClickListener = listener;

        if (mNoticeView != null) {
            mNoticeView.setText(notice);
        }

        if (mNoticeOkView != null) {
            mNoticeOkView.setText(buttonText);
            mNoticeOkView.setOnClickListener(this);
        }

        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Hiding comes first, so a listener that calls show again leaves the notice visible with
        // the new text.
        hide();

        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }
}
