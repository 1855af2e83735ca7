/*
 * Overlay notice with a message and one button, hidden until show() is called. show() sets the
 * texts, stores the caller's listener and makes the view visible. A button click hides the view
 * first and then forwards the click to that listener.
 */
package com.dalbevel.watchmee.android.player.ui;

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

public class WcMpNoticeView extends LinearLayout implements View.OnClickListener {
    private final TextView mNoticeView;
    private final Button mNoticeOkView;
    private OnClickListener mOnClickListener;

    public WcMpNoticeView(Context context) {
        this(context, null);
    }

    public WcMpNoticeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WcMpNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this layout itself, so the text and button looked up below are children of
        // this view.
        LayoutInflater.from(context).inflate(R.layout.wcmp_notice_view, this);
        mNoticeView = (TextView) findViewById(R.id.wcmp_notice);
        mNoticeOkView = (Button) findViewById(R.id.wcmp_notice_ok);
    }

    public void show(@StringRes int noticeResId, OnClickListener listener) {
        show(noticeResId, -1, listener);
    }

    /**
     * Passing -1 for either resource keeps the text already shown, from the layout or an earlier
     * call; each call replaces the stored listener.
     */
    public void show(@StringRes int noticeResId, @StringRes int buttonTextResId, OnClickListener listener) {
        mOnClickListener = listener;
        if (mNoticeView != null) {
            if (noticeResId  != -1) mNoticeView.setText(noticeResId);
        }

        if (mNoticeOkView != null) {
            if (buttonTextResId != -1) mNoticeOkView.setText(buttonTextResId);
            mNoticeOkView.setOnClickListener(this);
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        // Hides before forwarding, so a listener that calls show() again leaves the notice
        // visible; the forwarded view is the button.
        hide();
        if (mOnClickListener != null) mOnClickListener.onClick(view);
    }
}
