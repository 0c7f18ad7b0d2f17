/*
 * Preference dialog that chooses between camera-only backup and a chosen set of albums.
 * newInstance packs the preference key and both album arrays into arguments. onBindDialogView
 * builds a multi-choice list from them and sets the radio group from the preference's stored
 * boolean. On a positive close, onDialogClosed sends the choice and the checked albums to the
 * target fragment through onActivityResult, so a target fragment must be set before the dialog is
 * shown.
 */
package com.torvilor.readycloud.presentation.views;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.preference.PreferenceDialogFragmentCompat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.databinding.DialogBackupContentBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

public class DialogContentForBackupCompat extends PreferenceDialogFragmentCompat {

    public static final String ARG_ALBUMS_TO_BACKUP = "albums_to_backup";
    private static final String ARG_ALL_ALBUMS = "all_albums";

    private DialogBackupContentBinding binding;

    public static DialogFragment newInstance(String key, String[] allAlbums,
            String[] albumsToBackup) {

        DialogContentForBackupCompat fragment = new DialogContentForBackupCompat();
        Bundle args = new Bundle();
        // ARG_KEY is the argument PreferenceDialogFragmentCompat reads to locate its preference;
        // without it getPreference has nothing to return.
        args.putString(ARG_KEY, key);
        args.putStringArray(ARG_ALL_ALBUMS, allAlbums);
        args.putStringArray(ARG_ALBUMS_TO_BACKUP, albumsToBackup);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        binding = DialogBackupContentBinding.bind(view);
        binding.listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        String[] allAlbums = getArguments().getStringArray(ARG_ALL_ALBUMS);
        // allAlbums must be non-null here, because the array-based ArrayAdapter constructor wraps
        // it with Arrays.asList.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_multiple_choice,
                allAlbums);
        binding.listView.setAdapter(adapter);

        // Both arrays must be non-null, since Arrays.asList on a null array throws. The set gives
        // quick lookups, and duplicate names collapse.
        Set<String> checkedSet = new TreeSet<>(Arrays
                .asList(getArguments().getStringArray(ARG_ALBUMS_TO_BACKUP)));

        // Checks rows by position: with allAlbums {Camera, Trips} and selected {Trips}, only index
        // 1 is checked.
        for (int i = 0; i < allAlbums.length; i++) {
            if (checkedSet.contains(allAlbums[i])) {
                binding.listView.setItemChecked(i, true);
            }
        }

        SharedPreferences sharedPreferences = getPreference().getSharedPreferences();
        // When nothing is stored under the key, the default true selects camera-only.
        boolean onlyCamera = sharedPreferences.getBoolean(getPreference().getKey(), true);

        binding.backupContentRadioGroup
                .check(onlyCamera ? R.id.onlyCamera : R.id.chooseAlbums);

        // The listener is attached after the initial check, so that first check does not reach it;
        // the explicit enableList call sets the starting state instead.
        binding.backupContentRadioGroup
                .setOnCheckedChangeListener((group, checkedId) -> enableList());
        enableList();
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {

        if (positiveResult) {

            Intent data = new Intent();
            // Stored under the preference key: true when camera-only is chosen, false for chosen
            // albums.
            data.putExtra(getPreference().getKey(),
                    binding.backupContentRadioGroup
                            .getCheckedRadioButtonId() == R.id.onlyCamera
            );

            //noinspection unchecked
            ArrayAdapter<String> adapter = (ArrayAdapter<String>) binding.listView.getAdapter();
            ArrayList<String> checkedValues = new ArrayList<>();

            // Gathers checked rows even while the list is disabled in camera-only mode, so earlier
            // selections are still returned.
            for (int i = 0; i < adapter.getCount(); i++) {
                if (binding.listView.isItemChecked(i)) {
                    checkedValues.add(adapter.getItem(i));
                }
            }

            data.putExtra(ARG_ALBUMS_TO_BACKUP, checkedValues);
            // Calls the target fragment's onActivityResult directly. A negative close sends
            // nothing.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }
    }

    private void enableList() {
        // The list accepts input only while chooseAlbums is checked.
        binding.listView.setEnabled(
                binding.backupContentRadioGroup.getCheckedRadioButtonId() == R.id.chooseAlbums);
    }
}
