package com.torvilor.readycloud;

import android.app.Fragment;

import com.torvilor.readycloud.model.File;

/**
 * Folder browser opened from a share ("device_id", "file" and "ShareIndex" arguments).
 */
public class FilesBrowserFragment extends Fragment {

    /**
     * Icon for a row of the given file: a folder or a plain file.
     */
    public static int getDrawableId(File file) {
        // A null file throws NullPointerException; anything that is not a folder gets the file
        // icon.
        return file.isFolder() ? R.drawable.ic_folder : R.drawable.ic_file;
    }
}
