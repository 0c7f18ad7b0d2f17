/*
 * Shows a non-cancelable dialog holding a data-bound progress layout, with its title taken from
 * the fragment arguments that newInstance stores so it survives re-creation.
 */
package com.torvilor.readycloud.presentation.dialogs;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.databinding.DialogProgressBinding;

public class ProgressDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";

    public static ProgressDialogFragment newInstance(String title) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        // The fragment's own flag is applied to the dialog over the builder's.
        fragment.setCancelable(false);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent and not attached, since the builder attaches the root view
        // through setView.
        DialogProgressBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(getActivity()), R.layout.dialog_progress, null, false);
        // getArguments is non-null only when the fragment was built through newInstance, which
        // always stores the title.
        binding.title.setText(getArguments().getString(ARG_TITLE));
        return new AlertDialog.Builder(getActivity())
                .setView(binding.getRoot())
                .setCancelable(false)
                .create();
    }
}
