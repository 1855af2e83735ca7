/*
 * Shows a dialog with one text field and OK and Cancel buttons. onCreateDialog inflates the
 * field's layout, binds the two views and hands the answer to the listener that
 * AbstractCustomDialog found.
 */
package com.valvorix.video.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;

/**
 * Prompt with one text field; the answer goes to the parent fragment or the activity as with
 * every AbstractCustomDialog.
 */
public class SingleInputDialog extends AbstractCustomDialog {

    /**
     * Null until onCreateDialog has called ButterKnife.bind.
     */
    @BindView(R.id.input_text)
    EditText mInputET;

    @BindView(R.id.input_layout)
    TextInputLayout mInputLayout;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No parent is given because the dialog supplies the container once setView attaches the
        // view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_single_input, null);
        ButterKnife.bind(this, view);
        // The buttons only report which one was pressed; the typed text stays in mInputET for the
        // listener to read.
        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog, which) -> notifyPositiveClick())
                .setNegativeButton(R.string.action_cancel, (dialog, which) -> notifyNegativeClick())
                .create();
    }
}
