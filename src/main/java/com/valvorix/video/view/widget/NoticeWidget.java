/*
 * Shows a placeholder notice for an Error, with an image and a text line, and forwards taps on it
 * to a listener the caller supplies. The child views come from the merge_notice layout, inflated
 * into this LinearLayout in onFinishInflate, where ButterKnife fills the two view fields through
 * NoticeWidget_ViewBinding. displayError picks the text through errorMessage and the image through
 * errorStateImageId, both keyed on the same error code. It also registers one click forwarder that
 * reads the most recently stored listener. The static message lookup can be used without a widget
 * instance.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.model.api.Error;

public class NoticeWidget extends LinearLayout {

    /**
     * Both view fields stay null until onFinishInflate binds them, so displayError and
     * setTextColor need the view to have finished inflating first.
     */
    @BindView(R.id.image) ImageView mNoticeImage;
    @BindView(R.id.notice) TextView mNoticeTV;

    /**
     * Kept from the constructor and used by displayError to resolve message strings; it is the
     * same Context handed to the superclass.
     */
    private final Context mContext;

    public NoticeWidget(Context context) {
        this(context, null);
    }

    public NoticeWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeWidget(Context context,
                        AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
    }

    /**
     * Maps an error code to a user-facing string resource. Codes not listed keep the initial retry
     * message, so an unrecognised code still yields text. ERROR_NO_NOTICE yields an empty string,
     * which blanks the text view while the image is still set. Some cases read through
     * context.getString and others through res.getString; both resolve against the same context's
     * resources.
     */
    public static String errorMessage(Error error, Context context) {
        int code = error.errorCode();
        Resources res = context.getResources();
        // Default for any code that no case below matches.
        String readableMessage = res.getString(R.string.message_error_action_retry);
        switch (code) {
            case Error.ERROR:
                readableMessage = res.getString(R.string.message_error);
                break;
            case Error.ERROR_CONNECTIVITY:
                readableMessage = res.getString(R.string.message_error_connection);
                break;
            case Error.ERROR_EMPTY_VIDEOS:
                readableMessage = res.getString(R.string.message_empty_videos);
                break;
            case Error.ERROR_EMPTY_COLLECTIONS:
                readableMessage = res.getString(R.string.message_empty_collections);
                break;
            case Error.ERROR_EMPTY_COMMENT:
                readableMessage = res.getString(R.string.message_empty_comment);
                break;
            case Error.ERROR_EMPTY_HISTORY:
                readableMessage = res.getString(R.string.message_empty_histories);
                break;
            case Error.ERROR_EMPTY_DOWNLOADS:
                readableMessage = res.getString(R.string.message_empty_downloads);
                break;
            case Error.ERROR_EMPTY_DOWNLOADING:
                readableMessage = res.getString(R.string.message_empty_downloading);
                break;
            case Error.ERROR_EMPTY_RECOMMENDED_VIDEOS:
                readableMessage = res.getString(R.string.message_empty_videos_recommend);
                break;
            case Error.ERROR_EMPTY_CONTENT:
                readableMessage = context.getString(R.string.message_empty_content);
                break;
            case Error.ERROR_EMPTY_VIDEOS_SHARED:
                readableMessage = res.getString(R.string.message_empty_shared_videos);
                break;
            case Error.ERROR_EMPTY_SEARCH_RESULTS:
                readableMessage = res.getString(R.string.message_empty_search_results);
                break;
            case Error.ERROR_EMPTY_FANS:
                readableMessage = res.getString(R.string.message_empty_fans);
                break;
            case Error.ERROR_EMPTY_FOLLOWINGS:
                readableMessage = res.getString(R.string.message_empty_followings);
                break;
            case Error.ERROR_EMPTY_RECOMMENDED_USERS:
                readableMessage = res.getString(R.string.message_empty_recommend_users);
                break;
            case Error.ERROR_MEDIA_PLAY:
                readableMessage = context.getString(R.string.message_error_media_play);
                break;
            // Set explicitly so this code does not fall back to the retry message.
            case Error.ERROR_NO_NOTICE:
                readableMessage = "";
                break;
            case Error.ERROR_PLAY_GET_LOCAL_PATH:
                readableMessage = res.getString(R.string.message_error_get_local_path);
                break;
            case Error.ERROR_PLAY_GET_SOURCE_URL:
                readableMessage = res.getString(R.string.message_error_get_url);
                break;
            case Error.ERROR_SYNC_FAILURE:
                readableMessage = res.getString(R.string.message_error_sync_failed);
                break;
            case Error.ERROR_MEDIA_REPLAY:
                readableMessage = context.getString(R.string.message_error_media_replay);
                break;
            case Error.ERROR_THIRD_REGISTER:
                readableMessage = context.getString(R.string.message_error_login);
                break;
            case Error.ERROR_USERNAME_PASSWORD:
                readableMessage = context.getString(R.string.message_error_username_password);
                break;
            case Error.ERROR_REGISTER:
                readableMessage = context.getString(R.string.message_failed_sign_up);
                break;
            case Error.ERROR_USER_NOT_EXIST:
                readableMessage = context.getString(R.string.message_error_user_no_exist);
                break;
        }
        return readableMessage;
    }

    /**
     * Same lookup as errorMessage with the arguments in the other order; it adds no behaviour.
     */
    public static String noticeMessage(Context context, Error error) {
        return errorMessage(error, context);
    }

    /**
     * The merge layout is inflated with attachToRoot true, so its children are added directly to
     * this LinearLayout and the returned layout is this view itself, under which binding finds the
     * children by id.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View layout = LayoutInflater.from(getContext())
                .inflate(R.layout.merge_notice, this, true);
        ButterKnife.bind(this, layout);
    }

    /**
     * A null error hides the whole widget and leaves the previous listener and text in place. A
     * non-null error shows the widget, stores the listener, and updates the text and image from
     * the error code. A null listener makes taps do nothing, because the forwarder checks for
     * null. For example, an ERROR_CONNECTIVITY error shows the connection message with the
     * connectivity drawable.
     */
    public void displayError(
            @Nullable Error error,
            @Nullable OnErrorClickedListener listener) {
        if (error == null) {
            setVisibility(GONE);
        } else {
            mOnErrorClickedListener = listener;
            setVisibility(VISIBLE);
            mNoticeTV.setText(errorMessage(error, mContext));
            mNoticeImage.setImageResource(errorStateImageId(error));
            // The same forwarder instance is set on every call and only mOnErrorClickedListener
            // changes, so a tap reaches the listener from the latest call.
            setOnClickListener(mOnClickListener);
        }
    }

    /**
     * Written by displayError and read at click time by mOnClickListener; it is not cleared when
     * the widget is hidden.
     */
    private OnErrorClickedListener mOnErrorClickedListener;

    private final OnClickListener mOnClickListener =
            new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnErrorClickedListener != null) {
                        mOnErrorClickedListener.handleErrorClick();
                    }
                }
            };

    public void setTextColor(int color) {
        mNoticeTV.setTextColor(color);
    }

    /**
     * Callback for taps anywhere on the widget after an error is displayed; it receives no
     * argument saying which error was shown.
     */
    public interface OnErrorClickedListener {

        void handleErrorClick();
    }

    /**
     * Chooses the drawable for an error code and falls back to the generic error icon for codes
     * not listed, such as ERROR_NO_NOTICE or the login errors. Several codes share one image: play
     * and replay use the play icon, and the four video-related empty states share the empty-videos
     * image. The message switch and the image switch are independent, so a new code needs a case
     * in both to get specific text and a specific image.
     */
    public int errorStateImageId(Error error) {
        int defImg = R.drawable.ic_vector_error;
        switch (error.errorCode()) {
            case Error.ERROR_MEDIA_PLAY:
            case Error.ERROR_MEDIA_REPLAY:
                defImg = (R.drawable.ic_media_play);
                break;
            case Error.ERROR_SYNC_FAILURE:
                defImg = R.drawable.ic_error_sync_failed;
                break;
            case Error.ERROR_EMPTY_VIDEOS:
            case Error.ERROR_EMPTY_CONTENT:
            case Error.ERROR_EMPTY_RECOMMENDED_VIDEOS:
            case Error.ERROR_EMPTY_VIDEOS_SHARED:
                defImg = R.drawable.ic_error_empty_videos;
                break;
            case Error.ERROR_CONNECTIVITY:
                defImg = R.drawable.ic_error_connectivity;
                break;
            case Error.ERROR_EMPTY_FANS:
                defImg = R.drawable.ic_error_empty_fans;
                break;
            case Error.ERROR_EMPTY_FOLLOWINGS:
                defImg = R.drawable.ic_error_empty_followings;
                break;
            case Error.ERROR_EMPTY_SEARCH_RESULTS:
                defImg = R.drawable.ic_error_empty_search_result;
                break;
            case Error.ERROR_EMPTY_COMMENT:
                defImg = R.drawable.ic_empty_comment;
                break;
            case Error.ERROR_EMPTY_DOWNLOADS:
                defImg = R.drawable.ic_empty_downloads;
                break;
            case Error.ERROR_EMPTY_COLLECTIONS:
                defImg = R.drawable.ic_empty_favorites;
                break;
            case Error.ERROR_EMPTY_HISTORY:
                defImg = R.drawable.ic_empty_history;
                break;
        }
        return defImg;
    }
}
