/*
 * Shows a star-rating dialog that sends low ratings to the in-app feedback screen and high ratings
 * to a prompt for rating the app on the market. The fragment is added by showAllowingStateLoss.
 * onAttach captures the context that later builds both dialogs and starts the activities.
 * onCreateDialog binds the rating views, and onDismiss releases those bindings. Two static
 * helpers, usable without the dialog, open the market details page or an email chooser with preset
 * address, subject and body.
 */
package com.valvorix.video.uimodule.feedback;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseDialogFragment;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.StringUtils;

public class RatingDialog extends BaseDialogFragment {
    private static final String TAG = "RatingFragment";

    /**
     * Set in onAttach and used by onCreateDialog, so the fragment must be attached before its
     * dialog is created.
     */
    private Context mContext;
    private float mRating;

    @BindView(R.id.rating_bar)
    RatingBar mRatingBar;

    @BindView(R.id.rating_title)
    TextView mRatingTitleTV;

    @BindView(R.id.rating_description)
    TextView mRatingDescriptionTV;

    private AlertDialog mDialog;

    private Unbinder mUnbinder;

    /**
     * Commits allowing state loss, so the add can proceed even after the host's state has been
     * saved.
     */
    public static void showAllowingStateLoss(Context context, FragmentManager fm) {
        RatingDialog fragment = new RatingDialog();
        fm.beginTransaction()
                .add(fragment, TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        ViewGroup view = (ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_rating, null);
        builder.setView(view);
        view.setClipChildren(false);
        view.setClipToPadding(false);

        mUnbinder = ButterKnife.bind(this, view);

        // Any rating change closes this dialog. A rating of 3 or below (for example 2.5) opens
        // FeedbackActivity, and a rating above 3 (for example 3.5) opens the market prompt.
        mRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            dismiss();
            mRating = rating;
            if (mRating <= 3) {
                startFeedbackActivity();
                dismiss();
            } else {
                showRatingUsButton();
            }
        });

        mDialog = builder.create();
        // A transparent window background lets the inflated layout, with clipping turned off, draw
        // its own shape.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return mDialog;
    }

    private void startFeedbackActivity() {
        FeedbackActivity.show(mContext);
    }

    private void showRatingUsButton() {
        showDialog();
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(StringUtils.appendCharactor(
                getString(R.string.text_dialog_market_title),
                " ",
                getString(R.string.app_name),
                "?"));
        builder.setMessage(getString(R.string.text_dialog_market_message));
        builder.setNegativeButton(getString(R.string.text_dialog_market_negative), null);
        // Only the positive button leads to the market; the negative button has no listener and
        // just closes the prompt.
        builder.setPositiveButton(getString(R.string.text_dialog_market_positive),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        jumpToMarketDetailPage(mContext);
                    }
                });
        builder.show();
    }

    public static void jumpToMarketDetailPage(Context context) {
        String mAddress = "market://details?id=com.example.app";
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse(mAddress));
        try {
            context.startActivity(marketIntent);
            // The "is_market" flag is saved only after the market activity started without
            // throwing; when no app handles the URI, a toast is shown and the flag is left alone.
            PreferenceUtils.saveBooleanConfig(context, "is_market", true);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.text_no_market), Toast.LENGTH_SHORT).show();
        }
    }

    public static void launchFeedbackEmailPage(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO); // It's not ACTION_SEND
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this

        //Set predefined email
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.feedback_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject));
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.feedback_predefined_content));

        Intent realIntent = null;
        // The chooser is built only if some app resolves the mailto intent; otherwise realIntent
        // stays null and a toast reports that no email client is available.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            realIntent = Intent.createChooser(intent, context.getString(R.string.text_title_sending_email));
        }

        if (realIntent != null) {
            context.startActivity(realIntent);
        } else {
            Toast.makeText(context, context.getString(R.string.message_error_no_email_client),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The null check covers a dismiss that happens before onCreateDialog has bound the views.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
