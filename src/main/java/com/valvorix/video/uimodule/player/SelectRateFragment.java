/*
 * Lets the user pick a playback rate from a single-choice list in a side dialog, and hands the
 * chosen rate name to the parent fragment. The rate names and the current rate arrive as fragment
 * arguments and are read in onCreate. setupDialog then builds a ListView over them. Choosing an
 * item calls the parent's OnRateSelectedListener and dismisses the dialog; a configuration change
 * also dismisses it.
 */
package com.valvorix.video.uimodule.player;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.SizableDialog;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SelectRateFragment extends DialogFragment {
  public static final String TAG = SelectRateFragment.class.getSimpleName();

  private static final String EXTRA_CURRENT_RATE = "current_rate";
  private static final String EXTRA_RATE_LIST = "available_rates";

  private ArrayList<String> mRates;
  private String mCurrentRate;
  private OnRateSelectedListener mRateListener;
  private ListView mRateListView;

  /**
   * rates must really be an ArrayList because of the cast. commitAllowingStateLoss queues the
   * transaction instead of running it at once, and it does not throw if the host's state has
   * already been saved.
   */
  public static void showAllowingStateLoss(List<String> rates, String currentRateName,
      FragmentManager fm) {
    SelectRateFragment fragment = new SelectRateFragment();
    Bundle b = new Bundle();
    b.putStringArrayList(EXTRA_RATE_LIST, (ArrayList<String>) rates);
    b.putString(EXTRA_CURRENT_RATE, currentRateName);
    fragment.setArguments(b);
    fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast throws ClassCastException unless the parent fragment implements
    // OnRateSelectedListener.
    mRateListener = (OnRateSelectedListener) getParentFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle b = getArguments();
    // With no arguments, b is null, and the resulting exception is rethrown as a
    // NullPointerException with a message. Missing keys alone just yield null values.
    try {
      mRates = b.getStringArrayList(EXTRA_RATE_LIST);
      mCurrentRate = b.getString(EXTRA_CURRENT_RATE);
    } catch (Exception npe) {
      throw new NullPointerException("Video rate have not been passed");
    }
    Timber.d("current rate " + mCurrentRate);
  }

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new SizableDialog(getContext(), R.style.Theme_App_Dialog_Side);
  }

  @Override
  public void setupDialog(Dialog dialog, int style) {
    super.setupDialog(dialog, style);
    View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_select_rate, null);
    dialog.setContentView(view);

    mRateListView = (ListView) view.findViewById(R.id.list_view);
    mRateListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(getContext(), R.layout.list_item_simple_1, mRates);
    mRateListView.setAdapter(adapter);

    int index = mRates.indexOf(mCurrentRate) - mRateListView.getFirstVisiblePosition();
    if (index < 0) index = 1;
    mRateListView.setItemChecked(index, true);

    mRateListView.setOnItemClickListener((parent, view1, position, id) -> {
      mRateListener.onRateSelected(mRates.get(position));
      dismiss();
    });
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    dismiss();
  }

  public interface OnRateSelectedListener {
    void onRateSelected(String rateName);
  }
}
