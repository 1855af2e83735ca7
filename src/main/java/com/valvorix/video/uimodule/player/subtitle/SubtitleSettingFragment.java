/*
 * Shows a side dialog over the player for subtitle settings: an on/off switch, a top/bottom
 * position choice, a language entry and plus/minus buttons that shift the subtitle timeline.
 * show() passes a Subtitle through the fragment arguments, onCreate reads it, and setupDialog uses
 * it to set the initial view state before the listeners are attached. Each user change is reported
 * to an OnSubtitleChangeListener, taken in onAttach from the parent fragment or the activity, and
 * is not written back into the Subtitle. Holding a timeline button repeats the 500 ms step every
 * 100 ms through a Handler until the finger lifts.
 */
package com.valvorix.video.uimodule.player.subtitle;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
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

import com.qualevia.watchme.player.subtitle.SubtitlePosition;
import com.jaldevex.me.commons.util.CompatUtil;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Subtitle;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.view.widget.SizableDialog;

import java.util.List;

public class SubtitleSettingFragment extends DialogFragment {
	public static final String TAG = SubtitleSettingFragment.class.getSimpleName();
	private static final String EXTRA_SUBTITLE_SETTINGS = "extra_subtitle";
	/**
	 * Each click or repeat moves the offset by this many milliseconds.
	 */
	private static final int DEFAULT_OFFSET_STEP_IN_MILLS = 500;
	/**
	 * Delay in ms between repeats while a timeline button is held, and before the first repeat
	 * after a long press.
	 */
	private static final long REPEAT_DELAY = 100;

	@BindView(R.id.subtitle_language)
	TextView mLanguageTV;
	@BindView(R.id.subtitle_switch)
	CheckBox mSubtitleSwitch;
	@BindView(R.id.subtitle_position_setting)
	RadioGroup mRadioGroup;

	private Context mContext;
	private OnSubtitleChangeListener mOnSubtitleChangeListener;
	private Subtitle mSubtitle;
	private List<Subtitle.Remote> mLanguages;

	/**
	 * Index in mLanguages of the language matching the local language code, or -1 when none
	 * matches.
	 */
	private int mSelectPosition;
	/**
	 * Working copy of the timeline offset in ms. It starts from the Subtitle's value, and the
	 * listener gets the running total, not the step.
	 */
	private int mTimelineOffset;

	/**
	 * Built with no Looper, so it posts to the thread that creates the fragment, and Updater runs
	 * there.
	 */
	private final Handler mUpdaterHandler = new Handler();
	private final SubtitleSettingFragment.Updater mUpdater = new SubtitleSettingFragment.Updater();
	/**
	 * Set by a long press and cleared on touch up or cancel. Updater keeps rescheduling itself
	 * only while one of these flags is true.
	 */
	private boolean mAutoIncrease;
	private boolean mAutoDecrease;

	private final RadioGroup.OnCheckedChangeListener mOnSubtitlePositionChangedListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			LogUtils.LOGD(getClass().getSimpleName(), "checked " + checkedId);
			// When the switch turns subtitles off, the group is cleared and reports checkedId -1.
			// That matches neither case, so no position change is sent.
			switch (checkedId) {
				case R.id.subtitle_position_top:
					if (mOnSubtitleChangeListener != null) {
						// 48 is the top gravity value
						mOnSubtitleChangeListener.onSubtitlePositionChanged(Gravity.TOP);
					}
					break;
				case R.id.subtitle_position_bottom:
					if (mOnSubtitleChangeListener != null) {
						// 80 is the bottom gravity value
						mOnSubtitleChangeListener.onSubtitlePositionChanged(Gravity.BOTTOM);
					}
					break;
			}
		}
	};

	private final CompoundButton.OnCheckedChangeListener mOnSubtitleSwitchListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Turning on re-checks the button for the position stored in the Subtitle, which in
			// turn fires the position listener. Turning off clears the group.
			updatePositionCheckState(mSubtitle.getLocal().getPosition(), isChecked);
			if (mOnSubtitleChangeListener != null) {
				mOnSubtitleChangeListener.onSubtitleToggle(isChecked);
			}
		}
	};

	private final AdapterView.OnItemSelectedListener mOnLanguageSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (mOnSubtitleChangeListener != null) {
				Subtitle.Remote remote = mLanguages.get(position);
				mOnSubtitleChangeListener.onSubtitleLanguageChanged(remote);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Adds the dialog under TAG. commitAllowingStateLoss lets this run even after the host has
	 * saved its state, at the cost of the dialog not being restored with that state.
	 */
	public static void show(Subtitle subtitle, FragmentManager fm) {
		DialogFragment f = new SubtitleSettingFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable(EXTRA_SUBTITLE_SETTINGS, subtitle);
		f.setArguments(bundle);
		fm.beginTransaction()
				.add(f, TAG)
				.commitAllowingStateLoss();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
		try {
			// Casting a null parent does not throw, so with no parent fragment the activity is used
			// if it implements the listener. Every call site still checks for null.
			mOnSubtitleChangeListener = (OnSubtitleChangeListener) getParentFragment();
			if (mOnSubtitleChangeListener == null && getActivity() instanceof OnSubtitleChangeListener) {
				mOnSubtitleChangeListener = (OnSubtitleChangeListener) getActivity();
			}
		} catch (Exception e) {
			e.printStackTrace();
			mOnSubtitleChangeListener = (OnSubtitleChangeListener) getActivity();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getArguments();
		if (b != null) {
			mSubtitle = b.getParcelable(EXTRA_SUBTITLE_SETTINGS);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The fullscreen system UI flag is applied only when CompatUtil.IS_ANDROID_J_LATER is true
		// and the window exists.
		SizableDialog dialog = new SizableDialog(getContext(), R.style.AppTheme_Dialog_Side_Player);
		if (CompatUtil.IS_ANDROID_J_LATER) {
			Window window = dialog.getWindow();
			if (window != null) {
				View decorView = window.getDecorView();
				decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
			}
		}
		return dialog;
	}

	@Override
	public void setupDialog(Dialog dialog, int style) {
		super.setupDialog(dialog, style);
		// Inflates with no parent because the dialog takes the view as its content.
		// ButterKnife.bind must run before the bound views below are touched.
		View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_subtitle_setting, null);
		dialog.setContentView(view);
		ButterKnife.bind(this, view);

		// mSubtitle comes from the arguments and must be non-null here, as must its local settings
		// and language list.
		mLanguages = mSubtitle.getLanguages();

		mSelectPosition = getSelectPosition();
		int position = mSubtitle.getLocal().getPosition();

		boolean subtitleOn = mSubtitle.getLocal().subtitleOn;
		// With subtitles off, the label prompts to turn them on. With them on but no matching
		// language, the label keeps its layout text.
		if (!subtitleOn) {
			mLanguageTV.setText(getString(R.string.text_subtitle_turn_on));
		} else if (mSelectPosition != -1) {
			mLanguageTV.setText(mLanguages.get(mSelectPosition).languageName);
		}

		mSubtitleSwitch.setChecked(subtitleOn);
		// Listeners are attached after the initial state is set so it does not fire them
		mSubtitleSwitch.post(new Runnable() {
			@Override
			public void run() {
				mSubtitleSwitch.setOnCheckedChangeListener(mOnSubtitleSwitchListener);
			}
		});
		updatePositionCheckState(position, subtitleOn);
		mRadioGroup.post(new Runnable() {
			@Override
			public void run() {
				mRadioGroup.setOnCheckedChangeListener(mOnSubtitlePositionChangedListener);
			}
		});

		// Read last. adjust starts from this value, e.g. 1200, then plus gives 1700 and minus goes
		// back to 1200.
		mTimelineOffset = mSubtitle.getLocal().timelineOffsetInMs;
	}

	@OnClick(R.id.subtitle_language)
	public void onChangeLanguage() {
		// Passes null as the selected name when no language matched, then closes this dialog after
		// asking for the language list.
		String selectedName = mSelectPosition != -1 ? mLanguages.get(mSelectPosition).languageName : null;
		LanguagesFragment.showAllowingStateLoss(mLanguages, mSubtitle.getLocal().subtitleOn, selectedName,  getFragmentManager());
		dismiss();
	}

	/**
	 * Any position other than Gravity.TOP selects the bottom button. With subtitles off, neither
	 * button stays checked.
	 */
	public void updatePositionCheckState(@SubtitlePosition int position, boolean subtitleOn) {

		LogUtils.LOGD(getClass().getSimpleName(), "position " + position);
		if (subtitleOn) {
			mRadioGroup.check(position == Gravity.TOP ? R.id.subtitle_position_top : R.id.subtitle_position_bottom);
		} else {
			mRadioGroup.clearCheck();
		}
	}


	/**
	 * Linear scan for the first language whose code equals the local one; TextUtils.equals also
	 * matches two nulls. indexOf then turns that element back into its index.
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
	 * Returning true consumes the long press, so the view does not also fire a click when the
	 * finger lifts. The first repeat runs REPEAT_DELAY later.
	 */
	@OnLongClick({R.id.timeline_plus, R.id.timeline_minus})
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
	 * No bound is applied, so the offset can go below zero, e.g. 0 minus one step gives -500.
	 */
	private void adjust(boolean forward) {
		if (forward) {
			mTimelineOffset = mTimelineOffset + DEFAULT_OFFSET_STEP_IN_MILLS;
		} else {
			mTimelineOffset = mTimelineOffset - DEFAULT_OFFSET_STEP_IN_MILLS;
		}
		if (mOnSubtitleChangeListener != null) {
			mOnSubtitleChangeListener.onSubtitleTimelineAdjust(mTimelineOffset);
		}
	}


	@OnClick({R.id.timeline_minus, R.id.timeline_plus})
	public void onAdjustTimelineClicked(View v) {
		// Any other view id leaves forward false and counts as a minus step.
		boolean forward = false;
		switch (v.getId()) {
			case R.id.timeline_plus:
				forward = true;
				break;
			case R.id.timeline_minus:
				forward = false;
				break;
		}
		adjust(forward);
	}

	@OnTouch({R.id.timeline_plus, R.id.timeline_minus})
	public boolean onAdjustTouched(MotionEvent motionEvent) {
		// Lifting or cancelling the touch stops auto-repeat. Updater sees both flags false on its
		// next run and does not reschedule.
		if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
			if (mAutoIncrease || mAutoDecrease) {
				mAutoIncrease = false;
				mAutoDecrease = false;
			}
		}
		// Returning false leaves the event to the view, so click and long-click detection still
		// work.
		return false;
	}

	/**
	 * Adapter for a language list. Both views cast the root of the platform spinner layouts to a
	 * text view and set the language name only when it is non-empty.
	 */
	private static class SubtitleAdapter extends ArrayAdapter<Subtitle.Remote> {

		public SubtitleAdapter(Context context, List<Subtitle.Remote> objects) {
			super(context, 0, objects);
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			final Subtitle.Remote language = getItem(position);
			// Reuses convertView when given and inflates the dropdown row only when there is none
			// to reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
			}
			if (!TextUtils.isEmpty(language.languageName)) {
				((CheckedTextView) convertView).setText(language.languageName);
			}

			return convertView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_item, parent, false);
			}

			final Subtitle.Remote language = getItem(position);
			((TextView) convertView).setTextColor(CompatUtil.getColor(parent.getContext(), R.color.blue));
			if (!TextUtils.isEmpty(language.languageName)) {
				((TextView) convertView).setText(language.languageName);
			}
			return convertView;
		}
	}

	/**
	 * Each run applies one step and posts itself again while its flag holds. So holding plus for
	 * one second after the long press adds about ten steps, roughly 5000 ms.
	 */
	private class Updater implements Runnable {

		@Override
		public void run() {
			if (mAutoIncrease) {
				adjust(true);
				mUpdaterHandler.postDelayed(mUpdater, REPEAT_DELAY);
			} else if (mAutoDecrease) {
				adjust(false);
				mUpdaterHandler.postDelayed(mUpdater, REPEAT_DELAY);
			}
		}
	}

	/**
	 * Implemented by the parent fragment or the activity to receive each change as it happens.
	 */
	public interface OnSubtitleChangeListener {

		void onSubtitleLanguageChanged(Subtitle.Remote remote);

		void onSubtitleToggle(boolean isOpen);

		void onSubtitlePositionChanged(@SubtitlePosition int position);

		/**
		 * Receives the total offset in ms, not the size of the step.
		 */
		void onSubtitleTimelineAdjust(int offsetInMs);
	}
}
