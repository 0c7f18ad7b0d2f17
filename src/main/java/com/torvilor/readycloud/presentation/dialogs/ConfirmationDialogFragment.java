/*
 * Builds a yes/no alert dialog whose title, message and caller tag are kept in the fragment
 * arguments, so they survive re-creation. Either button reports to the target fragment through
 * onActivityResult, with the stored request code, RESULT_OK or RESULT_CANCELED, and an Intent
 * carrying the tag.
 */
package com.torvilor.readycloud.presentation.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

public class ConfirmationDialogFragment extends AppCompatDialogFragment  {

    /**
     * Public so the target fragment can read the tag extra from the returned Intent with the same
     * key and tell which dialog answered.
     */
    public static final String ARG_TAG = "tag";
    private static final String ARG_TEXT = "text";
    private static final String ARG_TITLE = "title";

    public static ConfirmationDialogFragment newInstance(Fragment targetFragment, int targetRequestCode, String title, String text, String tag) {
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_TEXT, text);
        args.putSerializable(ARG_TAG, tag);
        fragment.setArguments(args);
        fragment.setTargetFragment(targetFragment, targetRequestCode);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // One Intent serves both buttons; only the result code passed with it differs.
        Intent data = new Intent();
        data.putExtra(ARG_TAG, args.getString(ARG_TAG));
        return new AlertDialog.Builder(getContext())
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_TEXT))
                .setPositiveButton(android.R.string.yes, (dialog, which) ->
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data))
                .setNegativeButton(android.R.string.no, (dialog, which) ->
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, data))
                .create();
    }

}
