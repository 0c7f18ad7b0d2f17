/*
 * Dialog preference that chooses what to back up: camera photos only, or a set of device albums.
 * onBindDialogView fills a multiple-choice list with the albums, checks the stored selection and
 * ties the list's enabled state to the radio group. On a positive close, onDialogClosed writes
 * both choices back to Preferences and refreshes the summary. Both values are read from and
 * written to Preferences directly rather than through this preference's own persisted value.
 */
package com.torvilor.readycloud;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.torvilor.readycloud.model.DevicePhotosLoader;

import java.util.HashSet;
import java.util.Set;

public class ContentForBackupDialogPreference extends DialogPreference {

    private ListView mListView;
    private RadioGroup mRadioGroup;
    private static final String androidns="http://schemas.android.com/apk/res/android";

    public ContentForBackupDialogPreference(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        mListView = (ListView) view.findViewById(R.id.listView);
        // Multiple-choice mode lets isItemChecked report each album independently when the dialog
        // closes.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        String[] allAlbums = DevicePhotosLoader.getAlbums();
        ArrayAdapter<String> albumsAdapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_multiple_choice,allAlbums);
        mListView.setAdapter(albumsAdapter);
        Set<String> selectedAlbums = Preferences.getAlbumsToBackup();

        // Positions match allAlbums because the adapter was built from the same array; stored
        // names no longer in the list are ignored.
        for(int i = 0; i < allAlbums.length; i++) {
            if (selectedAlbums.contains(allAlbums[i])) {
                mListView.setItemChecked(i, true);
            }
        }

        boolean onlyCamera = Preferences.getCameraOnlyBackup();

        mRadioGroup = (RadioGroup) view.findViewById(R.id.backupContentRadioGroup);
        mRadioGroup.check(onlyCamera ? R.id.onlyCamera : R.id.chooseAlbums);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                enableList();
            }
        });

        // Called once directly because the listener is set after check(), so the initial selection
        // never triggered it.
        enableList();
    }

    private void enableList()
    {
        // The albums stay visible but cannot be toggled unless the choose-albums option is
        // selected.
        mListView.setEnabled(mRadioGroup.getCheckedRadioButtonId() == R.id.chooseAlbums);
    }

    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue) {
        super.onSetInitialValue(restore, defaultValue);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        if (isPersistent()) {
// No need to save instance state since it's persistent
            return superState;
        }

        return new ContentForBackupDialogPreference.SavedState(superState);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The class is compared exactly, so a subclass of SavedState or any other state goes
        // straight to the parent.
        if (state == null || !state.getClass().equals(ContentForBackupDialogPreference.SavedState.class)) {
// Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
            return;
        }

        ContentForBackupDialogPreference.SavedState myState = (ContentForBackupDialogPreference.SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
    }

    @Override
    protected void onDialogClosed(boolean save){
        if (save)
        {
            // The radio choice is saved separately from the album set, so an album selection is
            // kept even while only camera photos are backed up.
            boolean onlyCamera = mRadioGroup.getCheckedRadioButtonId() == R.id.onlyCamera;
            Preferences.setCameraOnlyBackup(onlyCamera);

            ArrayAdapter<String> albumsAdapter = (ArrayAdapter<String>) mListView.getAdapter();
            // Rebuilt from the checked rows, so albums unchecked here are removed from the stored
            // set.
            Set<String> albumsSet = new HashSet<String>();
            for(int i = 0; i < albumsAdapter.getCount(); i++)
            {
                if (mListView.isItemChecked(i))
                    albumsSet.add(albumsAdapter.getItem(i));
            }

            Preferences.setAlbumsToBackup(albumsSet);

            updateSummary();
        }
    }

    /**
     * Reads the stored values rather than the dialog, so it can be called before the dialog has
     * ever opened.
     */
    public void updateSummary() {
        boolean onlyCamera = Preferences.getCameraOnlyBackup();
        Set<String> albumsSet = Preferences.getAlbumsToBackup();
        if(onlyCamera) {
            setSummary(R.string.only_camera_backup);
        } else {
            // Albums are joined with commas in the set's iteration order, e.g. Camera and
            // Screenshots give "Camera, Screenshots"; an empty set gives an empty summary.
            setSummary(TextUtils.join(", ", albumsSet));
        }
    }

    /**
     * Parcel form of this preference's instance state; fields must be written and read in the same
     * order.
     */
    private static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<ContentForBackupDialogPreference.SavedState> CREATOR =
                new Parcelable.Creator<ContentForBackupDialogPreference.SavedState>() {
                    @Override
                    public ContentForBackupDialogPreference.SavedState createFromParcel(Parcel in) {
                        return new ContentForBackupDialogPreference.SavedState(in);
                    }

                    @Override
                    public ContentForBackupDialogPreference.SavedState[] newArray(int size) {
                        return new ContentForBackupDialogPreference.SavedState[size];
                    }
                };
        String dateValue;
        public SavedState(Parcel source)
        {
            super(source);
            // Read after the parent's fields, matching the write order in writeToParcel.
            dateValue = source.readString();
        }

        public SavedState(Parcelable superState)
        {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            super.writeToParcel(dest, flags);
            dest.writeString(dateValue);
        }
    }
}
