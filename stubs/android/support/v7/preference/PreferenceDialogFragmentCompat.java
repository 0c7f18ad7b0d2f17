// Stands in for the support preference library's PreferenceDialogFragmentCompat
// (android.support.v7.preference): the dialog of a DialogPreference, found by the key in its
// arguments (ARG_KEY) in its target fragment (a PreferenceFragmentCompat). It shows the
// preference's dialog layout with OK/Cancel and reports which closed it.
package android.support.v7.preference;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

public abstract class PreferenceDialogFragmentCompat extends DialogFragment
        implements DialogInterface.OnClickListener {

    protected static final String ARG_KEY = "key";

    private int whichButton;

    public DialogPreference getPreference() {
        return (DialogPreference) ((PreferenceFragmentCompat) getTargetFragment())
                .findPreference(getArguments().getString(ARG_KEY));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogPreference preference = getPreference();
        whichButton = DialogInterface.BUTTON_NEGATIVE;
        // Sets no message, icon or custom button text, unlike the library's dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(preference.getDialogTitle())
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, this);
        if (preference.getDialogLayoutResource() != 0) {
            View view = LayoutInflater.from(getContext()).inflate(preference.getDialogLayoutResource(), null);
            onBindDialogView(view);
            builder.setView(view);
        }
        return builder.create();
    }

    /** Fills the dialog's view before it is shown. */
    protected void onBindDialogView(View view) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        whichButton = which;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onDialogClosed(whichButton == DialogInterface.BUTTON_POSITIVE);
    }

    public abstract void onDialogClosed(boolean positiveResult);
}
