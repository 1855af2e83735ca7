/*
 * Shows a date picker dialog that starts on today and cannot go past the current moment, and
 * passes the picked date to the parent fragment. showAllowingStateLoss adds a new instance under
 * TAG. onAttach then casts getParentFragment() to the nested OnDateSetListener, so a parent that
 * does not implement it throws ClassCastException. With no parent, the listener is null and picked
 * dates are dropped.
 */
package com.valvorix.video.uimodule.settings;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;

import com.valvorix.video.R;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public static final String TAG = "datepicker_fragment";

    private OnDateSetListener mListener;

    public static void showAllowingStateLoss(FragmentManager fm) {
        DatePickerFragment fragment = new DatePickerFragment();
        // Committing with state loss lets the add go through even after the host has saved its
        // state, but the dialog may then be missing after a restore.
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (OnDateSetListener) getParentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, the same as DatePickerDialog expects, so today's date is
        // used directly as the starting date.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.Widget_App_DatePicker,
                this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // Can not exceed current date.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        // Transparent window background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // A null listener means there is no parent fragment, and the date is discarded.
        if (mListener != null) {
            mListener.onDateSet(year, month, dayOfMonth);
        }
    }

    /**
     * The month is passed on zero-based, as DatePicker reports it, so March arrives as 2.
     */
    public interface OnDateSetListener {
        void onDateSet(int year, int month, int dayOfMonth);
    }

}
