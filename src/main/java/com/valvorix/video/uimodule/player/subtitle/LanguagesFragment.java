/*
 * Shows a subtitle language picker as a single-choice dialog docked to the right half of the
 * screen. Its rows are built from the Subtitle.Remote list passed in arguments. When subtitles are
 * on, a "turn off" row is placed first and the current language is pre-checked. A tap goes to the
 * OnSubtitleChangeListener, either as a toggle-off or as the chosen Subtitle.Remote, and then
 * closes the dialog. The framework calls onAttach, then onCreate, then onCreateDialog, so mContext
 * and the argument fields are set before the rows are built.
 */
package com.valvorix.video.uimodule.player.subtitle;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jaldevex.me.commons.util.DensityUtil;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Subtitle;

import java.util.ArrayList;
import java.util.List;

public class LanguagesFragment extends DialogFragment {
    private static final String EXTRA_LANGUAGES = "languages";
    private static final String EXTRA_SUBTITLE_ON = "is_subtitle_on";
    private static final String EXTRA_SELECTED_LANGUAGE = "selected_language";
    private static final String TAG = "LanguagesFragment";

    /**
     * Stays -1 unless a shown language's name equals mSelectedLanguage; -1 means no row is
     * checked.
     */
    private int mSelectedPosition = -1;
    private SubtitleSettingFragment.OnSubtitleChangeListener mOnSubtitleChangeListener;
    private ArrayList<Subtitle.Remote> mLanguages;
    /**
     * Parallel to the language rows, without the turn-off row, and rebuilt by every call to
     * convertLanguagesToStrings.
     */
    private final List<Subtitle.Remote> mShownLanguages = new ArrayList<>();
    private boolean mIsSubtitleOn;
    private Context mContext;
    private String mSelectedLanguage;

    public static void showAllowingStateLoss(List<Subtitle.Remote> languages, boolean isSubtitleOn,
                                             String selectedLanguage, FragmentManager fragmentManager) {
        LanguagesFragment languagesFragment = new LanguagesFragment();
        Bundle args = new Bundle();
        // The cast throws ClassCastException unless the caller passes an ArrayList.
        args.putParcelableArrayList(EXTRA_LANGUAGES, (ArrayList<Subtitle.Remote>) languages);
        args.putBoolean(EXTRA_SUBTITLE_ON, isSubtitleOn);
        args.putString(EXTRA_SELECTED_LANGUAGE, selectedLanguage);
        languagesFragment.setArguments(args);
        // Added by tag with no container, since a DialogFragment draws its own window.
        // commitAllowingStateLoss lets this run even after the host has saved its state.
        fragmentManager.beginTransaction().add(languagesFragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The parent fragment is tried first and the host activity if that cast throws. A null
        // parent casts to null without throwing, so then the activity is used if it is a listener;
        // otherwise the listener stays null and row clicks do nothing.
        try {
            mOnSubtitleChangeListener = (SubtitleSettingFragment.OnSubtitleChangeListener) getParentFragment();
            if (mOnSubtitleChangeListener == null
                    && getActivity() instanceof SubtitleSettingFragment.OnSubtitleChangeListener) {
                mOnSubtitleChangeListener = (SubtitleSettingFragment.OnSubtitleChangeListener) getActivity();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            mOnSubtitleChangeListener = (SubtitleSettingFragment.OnSubtitleChangeListener) getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mLanguages = args.getParcelableArrayList(EXTRA_LANGUAGES);
            mIsSubtitleOn = args.getBoolean(EXTRA_SUBTITLE_ON);
            mSelectedLanguage = args.getString(EXTRA_SELECTED_LANGUAGE);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppTheme_Dialog_Side_Player)
                .setTitle(R.string.text_subtitle_language)
                .setSingleChoiceItems(convertLanguagesToStrings(), mIsSubtitleOn ? mSelectedPosition : -1,
                        (dialog, position) -> {
                            if (mOnSubtitleChangeListener != null) {
                                int index = position;
                                // minus the index by one (For turning off option)
                                if (mIsSubtitleOn) {
                                    // Example: with subtitles on and languages [A, B], the rows
                                    // are [Off, A, B], and tapping row 2 gives index 1, which is
                                    // B.
                                    --index;
                                    if (position == 0) {
                                        mOnSubtitleChangeListener.onSubtitleToggle(false);
                                        dialog.dismiss();
                                        return;
                                    }
                                }
                                // convertLanguagesToStrings skips languages with empty names, so
                                // the row index is looked up in the list of shown languages.
                                mOnSubtitleChangeListener.onSubtitleLanguageChanged(mShownLanguages.get(index));
                                dialog.dismiss();
                            }
                        });
        AlertDialog alertDialog = builder.create();
        updateWindowSize(alertDialog);
        return alertDialog;
    }

    public void updateWindowSize(AlertDialog alertDialog) {
        Window window = alertDialog.getWindow();
        if (window != null) {
            // Half the screen width by full height. Together with the right/top gravity, this
            // makes a side panel over the player.
            window.setLayout(DensityUtil.getWidthInPx(getContext()) / 2, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.RIGHT | Gravity.TOP);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Zero offsets keep the window flush against the top-right corner.
            attributes.x = 0;
            attributes.y = 0;
            window.setAttributes(attributes);
        }
    }

    private String[] convertLanguagesToStrings() {
        List<String> stringList = new ArrayList<>();
        // Cleared first so repeated dialog creation does not append duplicates.
        mShownLanguages.clear();
        if (mIsSubtitleOn) {
            stringList.add(0, mContext.getString(R.string.text_subtitle_turn_off));
        }
        for (Subtitle.Remote language : mLanguages) {
            if (!TextUtils.isEmpty(language.languageName)) {
                if (TextUtils.equals(language.languageName, mSelectedLanguage)) {
                    // Reading the size before the add gives the row index, counting the turn-off
                    // row. Example: subtitles on, names ["", B, C], selected C gives rows [Off, B,
                    // C] and position 2.
                    mSelectedPosition = stringList.size();
                }
                stringList.add(language.languageName);
                mShownLanguages.add(language);
            }
        }
        return stringList.toArray(new String[stringList.size()]);
    }
}
