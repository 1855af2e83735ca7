/*
 * Pops up a pushed notification as a dialog with a title, text and optional image. show packs the
 * notification and bitmap into the fragment arguments, onCreate unpacks the title and description
 * into fields, and setupDialog later inflates the layout and fills only the views whose values
 * arrived. Tapping the image opens NotificationActivity.
 */
package com.valvorix.video.uimodule.notification;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.model.vo.WMNotification;

/**
 * Dialog showing a pushed notification message
 */
public class NotificationDialog extends DialogFragment {
    public static final String TAG = "push_message_dialog";

    private Bitmap mBitmap;

    private String mTitleString;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.ic_content)
    ImageView mContentView;
    @BindView(R.id.content)
    TextView mContent;
    private String mContentString;

    /**
     * Arguments survive fragment re-creation, unlike constructor fields. commitAllowingStateLoss
     * lets the add go through even after the host has saved its state, at the cost that the dialog
     * may not be restored.
     */
    public static void show(FragmentManager manager, WMNotification notification,Bitmap bitmap){
        NotificationDialog dialog = new NotificationDialog();
        Bundle args = new Bundle();
        args.putParcelable("com.valvorix.video.NOTIFICATION", notification);
        args.putParcelable("com.valvorix.video.BITMAP", bitmap);
        dialog.setArguments(args);
        manager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
    }

    /**
     * A null argument Bundle or notification leaves the title and content fields null, so
     * setupDialog keeps the layout's default texts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b!=null){
            mBitmap = b.getParcelable("com.valvorix.video.BITMAP");
            WMNotification message = b.getParcelable("com.valvorix.video.NOTIFICATION");
            if (message!=null){
                mTitleString = message.mTitle;
                mContentString = message.mDescription;
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AppCompatDialog(getContext(), R.style.AppTheme_Dialog_NoTitle);
    }

    /**
     * The view is bound with ButterKnife before any field is touched. Without a bitmap the image
     * gets no click listener, so only the image leads to the full list.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_pushed_message, null);
        ButterKnife.bind(this, view);
        if (mBitmap!=null){
            mContentView.setImageBitmap(mBitmap);
            mContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(),NotificationActivity.class));
                }
            });
        }

        if (mTitleString!=null){
            mTitle.setText(mTitleString);
        }

        if (mContentString!=null){
            mContent.setText(mContentString);
        }
        dialog.setContentView(view);
    }
}
