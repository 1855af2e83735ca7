/*
 * Shows a dialog where the viewer turns subtitles on or off, picks top or bottom placement, opens
 * a language picker and shifts subtitle timing. A Subtitle passed through the arguments seeds the
 * controls in setupDialog, and each user change is forwarded to the OnSubtitleChangeListener found
 * in onAttach. Timing is kept in mTimelineOffset and moves in 500 ms steps on each tap. While plus
 * or minus is long-pressed, a Handler-driven Updater repeats the step every 100 ms until the touch
 * ends.
 */
package com.valvorix.video.uimodule.player;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.OnTouch;

import com.jaldevex.me.commons.util.CompatUtil;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Subtitle;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.view.widget.SizableDialog;

import java.util.List;

public class SubtitleSettingFragment extends DialogFragment {

  public static final String TAG = SubtitleSettingFragment.class.getSimpleName();

  @BindView(R.id.subtitle_language) TextView mLanguageTV;
  @BindView(R.id.subtitle_switch) CheckBox mSubtitleSwitch;
  @BindView(R.id.subtitle_position_setting) RadioGroup mRadioGroup;

  private OnSubtitleChangeListener mOnSubtitleChangeListener;

  private static final String EXTRA_SUBTITLE_SETTINGS = "extra_subtitle";

  /**
   * Interval between auto-repeat steps. With the 500 ms step, holding a button for about one
   * second shifts the offset by roughly ten steps, or 5000 ms.
   */
  private static final long REPEAT_DELAY = 100L;

  private static final int DEFAULT_OFFSET_STEP_IN_MILLS = 500;

  private Subtitle mSubtitle;
  private Context mContext;
  /**
   * Languages offered by the Subtitle. mSelectPosition is the index of the entry whose
   * languageCode matches the local subtitle, or -1 when none does.
   */
  private List<Subtitle.Remote> mLanguages;
  private int mSelectPosition;

  /**
   * Set by a long press on plus or minus and cleared by touch up or cancel; the Updater keeps
   * repeating only while one of them is true.
   */
  private boolean mAutoIncrease;
  private boolean mAutoDecrease;
  /**
   * Absolute offset in ms sent to the listener, seeded from the local settings in setupDialog and
   * changed only by adjust().
   */
  private int mTimelineOffset;

  /**
   * Handler() uses the looper of the thread that constructs the fragment; the Updater's repeats
   * are posted here.
   */
  private final Handler mUpdaterHandler = new Handler();

  /**
   * Puts the Subtitle in the arguments so onCreate can read it back, also after recreation.
   * commitAllowingStateLoss lets the add go through after the host's state is saved, but then the
   * dialog may not be restored.
   */
  public static void show(Subtitle subtitle, FragmentManager manager) {
    DialogFragment f = new SubtitleSettingFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable(EXTRA_SUBTITLE_SETTINGS, subtitle);
    f.setArguments(bundle);
    manager.beginTransaction().add(f, TAG).commitAllowingStateLoss();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.mContext = context;
    // A parent fragment that does not implement the listener throws ClassCastException and falls
    // back to the activity. With no parent fragment, the activity is used if it implements the
    // listener; every callback site still checks the listener for null.
    try {
      this.mOnSubtitleChangeListener = (OnSubtitleChangeListener) getParentFragment();
      if (this.mOnSubtitleChangeListener == null
          && getActivity() instanceof OnSubtitleChangeListener) {
        this.mOnSubtitleChangeListener = (OnSubtitleChangeListener) getActivity();
      }
    } catch (Exception e) {
      e.printStackTrace();
      this.mOnSubtitleChangeListener = (OnSubtitleChangeListener) getActivity();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // mSubtitle stays null without arguments, and setupDialog dereferences it, so create the
    // fragment through show().
    Bundle b = getArguments();
    if (b != null) {
      mSubtitle = b.getParcelable(EXTRA_SUBTITLE_SETTINGS);
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // When IS_ANDROID_J_LATER holds, the fullscreen flag hides the status bar while the dialog is
    // shown.
    Dialog dialog = new SizableDialog(getContext(), R.style.Theme_App_Dialog_Side_Player);
    if (CompatUtil.IS_ANDROID_J_LATER) {
      Window window = dialog.getWindow();
      if (window != null) {
        window.getDecorView()
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
      }
    }
    return dialog;
  }

  @Override
  public void setupDialog(Dialog dialog, int style) {
    super.setupDialog(dialog, style);
    // Inflated with no parent, so root layout params from the XML are not applied. Binding must
    // come before the bound fields are used below.
    View view =
        LayoutInflater.from(mContext).inflate(R.layout.fragment_subtitle_setting, null);
    dialog.setContentView(view);

    ButterKnife.bind(this, view);
    mLanguages = mSubtitle.getLanguages();
    mSelectPosition = getSelectPosition();
    final int position = mSubtitle.getLocal().getPosition();
    final boolean subtitleOn = mSubtitle.getLocal().subtitleOn;
    // Off: the label prompts to turn subtitles on. On with a matched language: it shows that name.
    // On with no match (-1): it keeps its layout text.
    if (!subtitleOn) {
      mLanguageTV.setText(getString(R.string.text_subtitle_turn_on));
    } else if (mSelectPosition != -1) {
      mLanguageTV.setText(mLanguages.get(mSelectPosition).languageName);
    }

    // Initial states are set before either listener exists, and the listeners are attached in a
    // later posted pass, so seeding the switch and radio group reports nothing to the host.
    mSubtitleSwitch.setChecked(subtitleOn);
    mSubtitleSwitch.post(
        () -> mSubtitleSwitch.setOnCheckedChangeListener(mOnSubtitleSwitchListener));

    updatePositionCheckState(position, subtitleOn);
    mRadioGroup.post(
        () -> mRadioGroup.setOnCheckedChangeListener(mOnSubtitlePositionChangedListener));

    // Taken from the local settings so taps build on the offset already in use; for example, 1000
    // becomes 1500 after one plus tap.
    mTimelineOffset = mSubtitle.getLocal().timelineOffsetInMs;
  }

  /**
   * Opens the language list with the current on/off state and the selected name (null when
   * mSelectPosition is -1), then dismisses this dialog.
   */
  @OnClick(R.id.subtitle_language) public void onChangeLanguage() {
    LanguagesFragment.showAllowingStateLoss(mLanguages, mSubtitle.getLocal().subtitleOn,
        mSelectPosition == -1 ? null : mLanguages.get(mSelectPosition).languageName,
        getFragmentManager());
    dismiss();
  }

  /**
   * Any position other than POSITION_TOP checks the bottom button. Clearing while off makes the
   * group report checkedId -1, which the position listener ignores.
   */
  public void updatePositionCheckState(int position, boolean subtitleOn) {
    LogUtils.LOGD(getClass().getSimpleName(), "position " + position);
    if (subtitleOn) {
      mRadioGroup.check(position == Subtitle.POSITION_TOP ? R.id.subtitle_position_top
          : R.id.subtitle_position_bottom);
    } else {
      mRadioGroup.clearCheck();
    }
  }

  /**
   * Returns the index of the first language whose code equals the local one, or -1.
   * TextUtils.equals treats two null codes as equal.
   */
  private int getSelectPosition() {
    for (Subtitle.Remote remote : mLanguages) {
      if (TextUtils.equals(remote.languageCode, mSubtitle.getLocal().languageCode)) {
        return mLanguages.indexOf(remote);
      }
    }
    return -1;
  }

  /**
   * Maps the checked radio id to a Subtitle position. Any other id, such as -1 from clearCheck,
   * sends nothing.
   */
  private final RadioGroup.OnCheckedChangeListener mOnSubtitlePositionChangedListener =
      (group, checkedId) -> {
        LogUtils.LOGD(SubtitleSettingFragment.this.getClass().getSimpleName(),
            "checked " + checkedId);
        switch (checkedId) {
          case R.id.subtitle_position_top:
            if (mOnSubtitleChangeListener != null) {
              mOnSubtitleChangeListener.onSubtitlePositionChanged(Subtitle.POSITION_TOP);
            }
            break;
          case R.id.subtitle_position_bottom:
            if (mOnSubtitleChangeListener != null) {
              mOnSubtitleChangeListener.onSubtitlePositionChanged(Subtitle.POSITION_BOTTOM);
            }
            break;
        }
      };

  /**
   * Turning on re-checks a position button from a cleared group, so the host receives
   * onSubtitlePositionChanged before onSubtitleToggle(true). Turning off clears the group and
   * sends only onSubtitleToggle(false).
   */
  private final CompoundButton.OnCheckedChangeListener mOnSubtitleSwitchListener =
      (buttonView, isChecked) -> {
        SubtitleSettingFragment.this.updatePositionCheckState(
            mSubtitle.getLocal().getPosition(), isChecked);
        if (mOnSubtitleChangeListener != null) {
          mOnSubtitleChangeListener.onSubtitleToggle(isChecked);
        }
      };

  private final AdapterView.OnItemSelectedListener mOnLanguageSelectedListener =
      new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          if (mOnSubtitleChangeListener != null) {
            // The adapter position is used as an index into mLanguages, so the adapter must hold
            // the same list in the same order.
            Subtitle.Remote remote = mLanguages.get(position);
            mOnSubtitleChangeListener.onSubtitleLanguageChanged(remote);
          }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
      };

  /**
   * Sets the repeat flag for the pressed button and starts the Updater after REPEAT_DELAY.
   * Returning true consumes the long press, so no click fires on release.
   */
  @OnLongClick({ R.id.timeline_minus, R.id.timeline_plus })
  public boolean onAdjustLongPressed(View view) {
    switch (view.getId()) {
      case R.id.timeline_plus:
        mAutoIncrease = true;
        break;
      case R.id.timeline_minus:
        mAutoDecrease = true;
        break;
    }
    mUpdaterHandler.postDelayed(mUpdater, REPEAT_DELAY);
    return true;
  }

  /**
   * Shifts the offset by one 500 ms step and reports the new absolute value; for example, 0
   * becomes -500 after one minus step.
   */
  private void adjust(boolean forward) {
    if (forward) {
      mTimelineOffset += DEFAULT_OFFSET_STEP_IN_MILLS;
    } else {
      mTimelineOffset -= DEFAULT_OFFSET_STEP_IN_MILLS;
    }

    if (mOnSubtitleChangeListener != null) {
      mOnSubtitleChangeListener.onSubtitleTimelineAdjust(mTimelineOffset);
    }
  }

  @OnClick({ R.id.timeline_plus, R.id.timeline_minus })
  public void onAdjustTimelineClicked(View v) {
    // Any view other than plus counts as minus.
    boolean forward = false;
    switch (v.getId()) {
      case R.id.timeline_plus:
        forward = true;
        break;
      case R.id.timeline_minus:
        break;
    }
    adjust(forward);
  }

  /**
   * Only ends auto-repeat. Returning false leaves the event to the view, so click and long-press
   * detection still run.
   */
  @OnTouch({ R.id.timeline_minus, R.id.timeline_plus }) public boolean onAdjustTouched(
      MotionEvent motionEvent) {
    if (motionEvent.getAction() == MotionEvent.ACTION_UP
        || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
      if (mAutoIncrease || mAutoDecrease) {
        mAutoIncrease = false;
        mAutoDecrease = false;
      }
    }
    return false;
  }

  /**
   * Runs one step per pass and reposts itself while a flag is set. Once onAdjustTouched clears
   * both flags, the next pass does nothing and the chain ends. Increase wins if both flags are
   * set.
   */
  private class Updater implements Runnable {
    @Override public void run() {
      if (mAutoIncrease) {
        adjust(true);
        mUpdaterHandler.postDelayed(mUpdater, REPEAT_DELAY);
      } else if (mAutoDecrease) {
        adjust(false);
        mUpdaterHandler.postDelayed(mUpdater, REPEAT_DELAY);
      }
    }
  }

  private final Updater mUpdater = new Updater();

  /**
   * Supplies language names for a spinner. Resource 0 is passed because both view methods inflate
   * their own platform layouts. A language with an empty name leaves whatever text a reused view
   * already had.
   */
  private static class SubtitleAdapter extends ArrayAdapter<Subtitle.Remote> {
    public SubtitleAdapter(Context context, List<Subtitle.Remote> objects) {
      super(context, 0, objects);
    }

    @Override
    public View getDropDownView(int position, View convertView,
        ViewGroup parent) {
      Subtitle.Remote language = getItem(position);
      if (null == convertView) {
        convertView =
            LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent,
                false);
      }
      if (!TextUtils.isEmpty(language.languageName)) {
        ((CheckedTextView) convertView).setText(language.languageName);
      }
      return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (null == convertView) {
        convertView =
            LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_item, parent,
                false);
      }
      Subtitle.Remote language = getItem(position);
      ((TextView) convertView).setTextColor(
          CompatUtil.getColor(parent.getContext(), R.color.blue));
      if (!TextUtils.isEmpty(language.languageName)) {
        ((TextView) convertView).setText(language.languageName);
      }
      return convertView;
    }
  }

  /**
   * Callbacks from this dialog to its host. Positions use Subtitle's position constants, and
   * timeline values are absolute offsets in ms, not deltas.
   */
  public interface OnSubtitleChangeListener {

    void onSubtitleToggle(boolean checked);

    void onSubtitleLanguageChanged(Subtitle.Remote remote);

    void onSubtitlePositionChanged(@Subtitle.SubTitlePosition int position);

    void onSubtitleTimelineAdjust(int timelineOffset);
  }
}
