/*
 * Queries MediaStore for videos and images in chosen buckets and puts each existing file into the
 * pending or the uploaded set shared with BackupManager, depending on whether the repository
 * already holds it. scan clears both sets, builds one bucket filter and runs it against four
 * sources: external and internal video, then external and internal images. getAllAlbums separately
 * collects the bucket names on offer for selection.
 */
package com.torvilor.readycloud.data.backup;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MediaLoader {
    private static final String TAG = MediaLoader.class.getSimpleName();
    private final BackupedMediaRepository mediaRepository;

    private final Context context;
    /**
     * The same set objects BackupManager holds; only uploadedAssets is locked here.
     */
    private final Set<MediaData> allAssets;
    private final Set<MediaData> uploadedAssets;

    public MediaLoader(Context context, BackupedMediaRepository mediaRepository, Set<MediaData> allAssets, Set<MediaData> uploadedAssets) {
        this.context = context;
        this.mediaRepository = mediaRepository;
        this.allAssets = allAssets;
        this.uploadedAssets = uploadedAssets;
    }

    /**
     * Each row whose file still exists on disk becomes a MediaData through add; rows for missing
     * files are skipped.
     */
    private void queryFromUri(Uri uri, String[] projection, String selection, String[] selectionArgs) {
        ContentResolver contentResolver = context.getContentResolver();
        try (Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, null)) {
            // getColumnIndexOrThrow fails when a column is missing, as does a source that returns
            // no cursor; this logs it and the scan goes on with the other sources.
            int dataColIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            int dateColIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED);
            int mimeColIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE);
            int bucketColIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            if (cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(dataColIndex);
                    File f = new File(path);
                    if (f.exists()) {
                        // The file's modification time is used instead of the stored date_added value
                        int date = cursor.getInt(dateColIndex);
                        // lastModified is in milliseconds, so 5999 ms becomes 5 seconds.
                        date = (int) (f.lastModified() / 1000);
                        String mimeType = cursor.getString(mimeColIndex);
                        String bucketName = cursor.getString(bucketColIndex);
                        add(path, date, mimeType, bucketName);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d(TAG, "Error: " + e);
        }
    }

    /**
     * Media the repository already contains counts as uploaded, and the rest becomes pending;
     * uploadedAssets is locked because BackupManager copies it from other threads.
     */
    private void add(String path, int dateAdded, String mimeType, String bucketName) {
        MediaData media = mediaRepository.create(path, mimeType, dateAdded, bucketName);
        if (!mediaRepository.contains(media)) {
            allAssets.add(media);
        } else {
            synchronized (uploadedAssets) {
                uploadedAssets.add(media);
            }
        }
    }

    /**
     * Adds each row's bucket name unless the lowercased path holds /download/readycloud/ after its
     * first character: /storage/emulated/0/Download/ReadyCloud/a.jpg is skipped, while
     * /storage/emulated/0/DCIM/Camera/b.jpg adds its bucket. A failing source is printed and adds
     * nothing.
     */
    private void queryTags(Uri uri, HashSet<String> tags) {
        try (Cursor cursor = context.getContentResolver()
                .query(uri,
                        new String[]{MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA}, null,
                        null, null)) {
            if (cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(1).toLowerCase();
                    int ix = path.indexOf("/download/readycloud/");
                    if(ix <= 0) {
                        tags.add(cursor.getString(0));
                        Log.d(TAG, cursor.getString(1));
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Names repeated across the four sources merge in the set; only a bucket named exactly
     * Download is removed, and the order of the returned names is unspecified.
     */
    public String[] getAllAlbums() {
        HashSet<String> tags = new HashSet<>();
        queryTags(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, tags);
        queryTags(MediaStore.Video.Media.INTERNAL_CONTENT_URI, tags);
        queryTags(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, tags);
        queryTags(MediaStore.Images.Media.INTERNAL_CONTENT_URI, tags);
        tags.remove("Download");
        return tags.toArray(new String[tags.size()]);
    }

    /**
     * Both sets are emptied first, so an empty whitelist leaves nothing pending: no clause is
     * built and the method returns before any query.
     */
    public void scan(Set<String> whiteList) {
        synchronized (uploadedAssets) {
            uploadedAssets.clear();
        }
        allAssets.clear();
        try {
            String[] videoProjection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.MIME_TYPE};
            String[] photoProjection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.MIME_TYPE};

            String selection = null;
            String[] selectionArgs = null;

            // Null stands for camera-only: four fixed bucket names are matched ignoring case.
            if (whiteList == null) {
                selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ? COLLATE NOCASE"
                        + " OR " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ? COLLATE NOCASE"
                        + " OR " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ? COLLATE NOCASE"
                        + " OR " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ? COLLATE NOCASE";
                selectionArgs = new String[]{"Camera", "100MEDIA", "100lgdsc", "100ANDRO"};
            } else {
                List<String> whiteListArgs = new ArrayList<>();
                // One clause per name, joined by OR; for example {Camera, Screenshots} gives two
                // "= ? COLLATE NOCASE" clauses with the args Camera and Screenshots.
                for (String tag : whiteList) {
                    if (selection == null)
                        selection = "";
                    else
                        selection = selection + " OR ";
                    selection = selection + MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ? COLLATE NOCASE";
                    whiteListArgs.add(String.valueOf(tag));
                }
                if(selection == null)
                    return;
                selectionArgs = whiteListArgs.toArray(new String[whiteListArgs.size()]);
            }

            queryFromUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, selection, selectionArgs);
            queryFromUri(MediaStore.Video.Media.INTERNAL_CONTENT_URI, videoProjection, selection, selectionArgs);
            queryFromUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoProjection, selection, selectionArgs);
            queryFromUri(MediaStore.Images.Media.INTERNAL_CONTENT_URI, photoProjection, selection, selectionArgs);
        } catch (Exception e) {
            // Only errors while building the filter reach here; each query catches its own.
            Log.d(TAG, "Error: " + e);
        }
    }
}
