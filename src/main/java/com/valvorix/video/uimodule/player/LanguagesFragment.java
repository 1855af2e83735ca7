/*
 * Shows a right-side dialog that lists subtitle languages as single-choice items and reports the
 * user's pick to a listener. showAllowingStateLoss packs the languages, on/off state and current
 * language into arguments, onCreate reads them back, and onCreateDialog builds the labels, with a
 * leading turn-off item only while subtitles are on. Entries with empty names are skipped both
 * when building labels and when mapping a click back to a language, which keeps the two indexes in
 * step. The listener is found in onAttach: the parent fragment, or else the activity.
 */
package com.valvorix.video.uimodule.player;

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
    private static final String TAG = "LanguagesFragment";

    private static final String EXTRA_SUBTITLE_ON = "is_subtitle_on";
    private static final String EXTRA_LANGUAGES = "languages";
    private static final String EXTRA_SELECTED_LANGUAGE = "selected_language";

    /**
     * Filled from the arguments in onCreate; both convertLanguagesToStrings and getNamedLanguage
     * iterate it.
     */
    private ArrayList<Subtitle.Remote> mLanguages;

    private boolean mIsSubtitleOn;
    private String mSelectedLanguage;
    /**
     * Set by convertLanguagesToStrings to the label index of the selected language; stays -1 when
     * no named entry matches, which leaves no item checked.
     */
    private int mSelectedPosition = -1;
    private Context mContext;
    private SubtitleSettingFragment.OnSubtitleChangeListener mOnSubtitleChangeListener;

    public static void showAllowingStateLoss(List<Subtitle.Remote> languages,
                                             boolean isSubtitleOn, String selectedLanguage,
            FragmentManager fragmentManager) {
        LanguagesFragment languagesFragment = new LanguagesFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(EXTRA_LANGUAGES, (ArrayList) languages);
        bundle.putBoolean(EXTRA_SUBTITLE_ON, isSubtitleOn);
        bundle.putString(EXTRA_SELECTED_LANGUAGE, selectedLanguage);
        languagesFragment.setArguments(bundle);
        // The dialog is added by tag with no container; commitAllowingStateLoss lets this run
        // after state has been saved, at the cost of the transaction being lost on restore.
        fragmentManager.beginTransaction().add(languagesFragment, TAG).commitAllowingStateLoss();
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // A null parent casts to null without throwing, so then the activity is used if it is a
        // listener. A null listener makes item clicks do nothing.
        try {
            mOnSubtitleChangeListener = (SubtitleSettingFragment.OnSubtitleChangeListener) getParentFragment();
            if (mOnSubtitleChangeListener == null
                    && getActivity() instanceof SubtitleSettingFragment.OnSubtitleChangeListener) {
                mOnSubtitleChangeListener = (SubtitleSettingFragment.OnSubtitleChangeListener) getActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when the parent fragment is not a listener and its cast throws; the activity
            // is then cast with no instanceof check.
            mOnSubtitleChangeListener = (SubtitleSettingFragment.OnSubtitleChangeListener) getActivity();
        }
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mLanguages = arguments.getParcelableArrayList(EXTRA_LANGUAGES);
            mIsSubtitleOn = arguments.getBoolean(EXTRA_SUBTITLE_ON);
            mSelectedLanguage = arguments.getString(EXTRA_SELECTED_LANGUAGE);
        }
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(mContext, R.style.Theme_App_Dialog_Side_Player)
                        .setTitle(R.string.text_subtitle_language)
                        .setSingleChoiceItems(convertLanguagesToStrings(),
                                mIsSubtitleOn ? mSelectedPosition : -1, (dialog, which) -> {
                                    if (mOnSubtitleChangeListener != null) {
                                        int index;
                                        // When subtitles are on, the first item is "turn off"
                                        if (mIsSubtitleOn) {
                                            // Example: labels [turn off, English, French] and
                                            // which 2 give index 1, and getNamedLanguage(1)
                                            // returns French.
                                            index = which - 1;
                                            if (which == 0) {
                                                mOnSubtitleChangeListener.onSubtitleToggle(false);
                                                dialog.dismiss();
                                                return;
                                            }
                                        } else {
                                            index = which;
                                        }
                                        mOnSubtitleChangeListener.onSubtitleLanguageChanged(getNamedLanguage(index));
                                        dialog.dismiss();
                                    }
                                });

        final AlertDialog dialog = builder.create();
        updateWindowSize(dialog);
        return dialog;
    }

    public void updateWindowSize(AlertDialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            // Half the screen width by the full height, pinned to the top-right corner with zero
            // offsets.
            window.setLayout(DensityUtil.getWidthInPx(getContext()) / 2,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.RIGHT | Gravity.TOP);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            window.setAttributes(lp);
        }
    }

    private Subtitle.Remote getNamedLanguage(int position) {
        for (Subtitle.Remote language : mLanguages) {
            // The && short-circuits, so position counts down only on named entries; with names
            // ["", English, French], position 1 skips the empty one, drops to 0 on English and
            // matches French. Null comes back when position runs past the named entries.
            if (!TextUtils.isEmpty(language.languageName) && position-- == 0) {
                return language;
            }
        }
        return null;
    }

    private String[] convertLanguagesToStrings() {
        List<String> items = new ArrayList<>();
        if (mIsSubtitleOn) {
            items.add(0, mContext.getString(R.string.text_subtitle_turn_off));
        }
        for (Subtitle.Remote language : mLanguages) {
            if (!TextUtils.isEmpty(language.languageName)) {
                if (TextUtils.equals(language.languageName, mSelectedLanguage)) {
                    // items.size() is the index this name is about to take, so it already counts
                    // the turn-off item when present.
                    mSelectedPosition = items.size();
                }
                items.add(language.languageName);
            }
        }
        String[] array = new String[items.size()];
        return items.toArray(array);
    }
}
