/*
 * Settings row that shows the current backup folder and the backup device's name beneath the
 * standard preference view.
 */
package com.torvilor.readycloud;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvilor.readycloud.model.BackupManager;
import com.torvilor.readycloud.model.Device;
import com.torvilor.readycloud.model.Model;

public class BackupFolderPreference extends Preference {

    public BackupFolderPreference(Context context) {
        super(context);
    }

    public BackupFolderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackupFolderPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View v = super.getView(convertView, parent);

        String backupUrl = Preferences.getBackupUrl();
        // With no backup URL configured, the layout's text views are left as inflated.
        if (backupUrl != null && backupUrl.length() > 0) {

            TextView folderTV = (TextView)v.findViewById(R.id.backup_folder_textview);
            folderTV.setText(BackupManager.getBackupFolder());

            String backupDeviceId = BackupManager.getBackupDeviceId();
            // The stored device id may match no known device; the device text is then set to an
            // empty string rather than left with old text from a reused view.
            Device device = Model.findDevice(backupDeviceId);
            TextView deviceTV = (TextView)v.findViewById(R.id.backup_device_textview);
            deviceTV.setText(device == null ? "" : device.getName());
        }

        return v;
    }
}
