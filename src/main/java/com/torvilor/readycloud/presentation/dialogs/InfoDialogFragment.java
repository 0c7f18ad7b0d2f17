/*
 * Shows a message dialog with a single positive button that sends RESULT_OK, the stored request
 * code and an Intent carrying the tag to the target fragment. Title, text and tag are kept in the
 * arguments so they survive re-creation of the fragment.
 */
package com.torvilor.readycloud.presentation.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

public class InfoDialogFragment extends AppCompatDialogFragment  {

    public static final String ARG_TAG = "tag";
    private static final String ARG_TEXT = "text";
    private static final String ARG_TITLE = "title";

    /**
     * The button callback uses the target fragment and request code set here; dismissing the
     * dialog without pressing the button sends no result.
     */
    public static InfoDialogFragment newInstance(Fragment targetFragment, int targetRequestCode, String title, String text, String tag) {
        InfoDialogFragment fragment = new InfoDialogFragment();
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
        Intent data = new Intent();
        data.putExtra(ARG_TAG, args.getString(ARG_TAG));
        return new AlertDialog.Builder(getContext())
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_TEXT))
                .setPositiveButton(android.R.string.yes, (dialog, which) ->
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data))
                .create();
    }

}
