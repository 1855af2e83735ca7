/*
 * Shows a list of media rates in a dialog and reports the one the user taps. newInstance packs the
 * rate list and the URL now playing into the fragment arguments, and onCreate reads them back.
 * onCreateDialog builds a half-width, full-height window at the top right and fills a
 * single-choice list through RatesAdapter, which marks the row whose source URL equals the current
 * one. A tap calls the listener only for a different URL, then closes the dialog in either case.
 */
package com.qualevia.watchme.player;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevel.watchmee.android.player.R;
import com.jaldevex.me.commons.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class RatesDialog extends DialogFragment {
    public static final String TAG = "SelectRateFragment";

    private static final String EXTRA_RATES = "available_rates";
    private static final String EXTRA_CURRENT_RATE_URL = "current_rate";

    /**
     * Set only through setOnRateSelectedListener and held in a plain field, not in the arguments,
     * so a recreated dialog has no listener until one is set again.
     */
    private OnRateSelectedListener mOnRateSelectedListener;
    private String mCurrentRateUrl;
    private ArrayList<MediaRate> mRates;
    private Context mContext;
    private ListView mRateListView;

    public static RatesDialog newInstance(List<MediaRate> rates, String currentPlayingUrl) {
        RatesDialog dialog = new RatesDialog();

        Bundle b = new Bundle();
        // The cast throws ClassCastException unless the caller passes an ArrayList, and the bundle
        // can only hold the elements because they are Parcelable.
        b.putParcelableArrayList(EXTRA_RATES, (ArrayList<? extends Parcelable>) rates);
        b.putString(EXTRA_CURRENT_RATE_URL, currentPlayingUrl);

        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void setOnRateSelectedListener(OnRateSelectedListener listener) {
        this.mOnRateSelectedListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        // With no arguments, b is null and the read throws, which is rethrown as a
        // NullPointerException with a message; a missing key does not throw and just leaves the
        // field null.
        try {
            mRates = b.getParcelableArrayList(EXTRA_RATES);
            mCurrentRateUrl = b.getString(EXTRA_CURRENT_RATE_URL);
        } catch (Exception e) {
            throw new NullPointerException("Video rate have not been passed");
        }

        Timber.d("current rate " + mCurrentRateUrl);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // mContext comes from onAttach, which runs before onCreateDialog.
        Dialog dialog = new Dialog(mContext, R.style.WMEVP_App_Dialog_Rates);

        Window window = dialog.getWindow();

        // dialog 寬度為螢幕一半，高度填滿
        window.setLayout(
                DensityUtil.getWidthInPx(getContext()) / 2,
                WindowManager.LayoutParams.MATCH_PARENT
        );
        // 靠右上角顯示
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        // Zero x and y keep the window flush against the top-right corner that the gravity picks.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        window.setAttributes(attributes);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        init(dialog);

        return dialog;
    }

    private void init(Dialog dialog) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_wmevp_select_rate, null);

        // A tap on the root view that the list does not consume, such as the area around it,
        // closes the dialog.
        v.setOnClickListener((view) -> dismiss());

        dialog.setContentView(v);

        mRateListView = (ListView) v.findViewById(R.id.list_view);
        mRateListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        ArrayAdapter<MediaRate> adapter = new RatesAdapter(mContext, mRates, mCurrentRateUrl);
        mRateListView.setAdapter(adapter);

        // position indexes mRates directly, because the adapter was built on that same list.
        mRateListView.setOnItemClickListener((parent, view, position, id) -> {
            MediaRate rate = mRates.get(position);
            // TextUtils.equals treats two nulls as equal, so a null current URL and a rate with a
            // null source URL count as the same rate.
            if (!TextUtils.equals(mCurrentRateUrl, rate.getSourceUrl())) {
                if (mOnRateSelectedListener != null) {
                    mOnRateSelectedListener.onRateSelected(rate);
                }
            }
            dismiss();
        });
    }

    /**
     * The dialog is closed rather than resized, because its width was fixed as half the screen
     * width when it was created.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dismiss();
    }

    @FunctionalInterface
    public interface OnRateSelectedListener {
        void onRateSelected(MediaRate rate);
    }

    /**
     * Renders each rate by its name and sets the row's selected state from the source URL it was
     * given.
     */
    private static class RatesAdapter extends ArrayAdapter<MediaRate> {
        private final String mSourceUrl;

        public RatesAdapter(@NonNull Context context, @NonNull List<MediaRate> objects, String sourceUrl) {
            super(context, android.R.layout.simple_list_item_1, objects);
            this.mSourceUrl = sourceUrl;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            Context context = parent.getContext();
            // A recycled row is reused; this works only if convertView is the TextView that
            // simple_list_item_1 inflates.
            TextView contentView = (TextView) (convertView == null
                    ? LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)
                    : convertView);
            contentView.setTextColor(context.getResources().getColorStateList(R.color.wmevp_color_rates));

            MediaRate rate = getItem(position);
            contentView.setText(rate.getRateName());
            // The state is set on every bind, so a recycled row does not keep the selection of the
            // rate it showed before.
            contentView.setSelected(TextUtils.equals(rate.getSourceUrl(), mSourceUrl));
            return contentView;
        }
    }
}
