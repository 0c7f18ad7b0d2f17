/*
 * Reads media file paths from the Android MediaStore for backup. getPhotos builds a bucket-name
 * filter: either a fixed list of camera folder names or the albums chosen in Preferences. It runs
 * that filter over the external and internal video and image tables, and hands each row's path and
 * date-added value to the native addImage along with the caller's pointer. getAlbums separately
 * gathers the bucket names found across the same four tables.
 */
package com.torvilor.readycloud.model;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.torvilor.readycloud.Preferences;
import com.torvilor.readycloud.RCApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DevicePhotosLoader {
    private static final String TAG = "DevicePhotosLoader";
    
    //===========================================
    // NATIVE PROXY
    //===========================================
    private native void addImage(long ptr, String path, int id);

//===========================================
// PRIVATE FUNCTIONS
//===========================================
    private void queryFromUri(long ptr, Uri uri, String[] projection, String where, String[] selection) {
        // ContentResolver.query can return null, and the next line then throws. The Video column
        // constants also work on the image tables because both use the same column names.
        Cursor c = RCApplication.appContext().getContentResolver().query(uri, projection, where, selection, null);
        int dataColumn = c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);

        int dateAddedColumn = c.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED);
        String path = null;
        if (c.moveToFirst()) {
            do {
                path = c.getString(dataColumn);
                // The date-added value, in seconds, is what gets passed as addImage's id.
                int id = c.getInt(dateAddedColumn);
                addImage(ptr, path, id);

            }
            while (c.moveToNext());
        }
        c.close();
    }

    /**
     * Keeps the bucket name of each row whose lower-cased path does not contain
     * /download/readycloud/ at an index above 0. indexOf gives -1 when the text is absent and 0
     * when the path starts with it, and both are kept. A path under .../Download/ReadyCloud/ is
     * skipped. Each kept path is logged.
     */
    private static void queryTags(Uri uri, HashSet<String> albums) {

        String[] proj = {MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA};
        Cursor c = RCApplication.appContext().getContentResolver().query(uri, proj, null, null, null);
        String path = null;
        if (c.moveToFirst()) {
            do {
                path = c.getString(1);
                if (path.toLowerCase().indexOf("/download/readycloud/") <= 0) {
                    albums.add(c.getString(0));
                    Log.d(TAG, c.getString(1));
                }
            } while (c.moveToNext());
        }
        c.close();
    }

    /**
     * The set drops duplicates across the four tables. Afterwards only the exact, case-sensitive
     * name Download is removed, and the array order follows HashSet iteration, which is
     * unspecified.
     */
    public static String[] getAlbums() {
        HashSet<String> tags = new HashSet<String>();
        queryTags(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, tags);
        queryTags(MediaStore.Video.Media.INTERNAL_CONTENT_URI, tags);
        queryTags(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, tags);
        queryTags(MediaStore.Images.Media.INTERNAL_CONTENT_URI, tags);
        tags.remove("Download");
        return tags.toArray(new String[tags.size()]);
    }

    /**
     * ptr goes unchanged to every addImage call. Tables are read in the order external video,
     * internal video, external images, internal images. Any exception is logged and ends the scan,
     * and rows already added stay in place.
     */
    private void getPhotos(long ptr) {
        try {
            String[] videoProjection = new String[]{
                MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_ADDED
            };

            String[] imageProjection = new String[]{
                MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED
            };
            String where = null;
            String[] selection = null;
            // Camera-only mode matches four fixed bucket names, ignoring case.
            if (Preferences.getCameraOnlyBackup()) {
                where = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ? COLLATE NOCASE OR " +
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ? COLLATE NOCASE OR " +
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ? COLLATE NOCASE OR " +
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ? COLLATE NOCASE";
                selection = new String[]{
                    "Camera", "100MEDIA", "100lgdsc", "100ANDRO"
                };
            }
            else {

                // Builds one placeholder clause per selected album. Albums A and B give
                // bucket_display_name = ? COLLATE NOCASE OR bucket_display_name = ? COLLATE
                // NOCASE, with selection {A, B}.
                List<String> albumArgs = new ArrayList<String>();
                for (String s : Preferences.getAlbumsToBackup()) {
                    if (where == null) {
                        where = "";
                    }
                    else {
                        where += " OR ";
                    }
                    where += MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ? COLLATE NOCASE";
                    albumArgs.add(s);
                }

                // With no albums selected, where stays null, and a null filter would match every
                // row, so the method returns without adding anything.
                if (where == null) return;
                selection = albumArgs.toArray(new String[albumArgs.size()]);
            }

            queryFromUri(ptr, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, where, selection);
            queryFromUri(ptr, MediaStore.Video.Media.INTERNAL_CONTENT_URI, videoProjection, where, selection);

            queryFromUri(ptr, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection, where, selection);
            queryFromUri(ptr, MediaStore.Images.Media.INTERNAL_CONTENT_URI, imageProjection, where, selection);

        }
        catch (Exception e) {
            Log.d(TAG, "Error: " + e);
        }
    }
}
