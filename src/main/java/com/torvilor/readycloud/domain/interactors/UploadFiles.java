/*
 * Queues uploads of shared files to a device folder: for each URI it hands either a local path or
 * an opened content stream to TransfersManager, then returns an empty Observable. The loop runs
 * inside buildUseCaseObservable, which execute calls directly, so the queuing happens during the
 * execute call on the caller's thread; subscribing only receives completion.
 */
package com.torvilor.readycloud.domain.interactors;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.torvilor.readycloud.data.TransfersManager;
import com.torvilor.readycloud.other.utils.PathUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

public class UploadFiles extends Interactor<Void, UploadFiles.Params> {
    private final Context context;
    private final TransfersManager transfersManager;

    @Inject
    UploadFiles(@Named("IOScheduler") Scheduler executionScheduler,
                @Named("UIScheduler") Scheduler observationScheduler,
                Context context,
                TransfersManager transfersManager) {
        super(executionScheduler, observationScheduler);
        this.context = context;
        this.transfersManager = transfersManager;
    }

    @Override
    protected Observable<Void> buildUseCaseObservable(Params params) {
        // Null entries are skipped, and URIs whose scheme is neither file nor content are passed
        // over without error.
        for (Uri uri : params.files) {
            if (uri != null) {
                String scheme = uri.getScheme();
                if (scheme.equals(ContentResolver.SCHEME_FILE)) {
                    // A file URI already carries the local path, so no resolver lookup is needed.
                    String path = uri.getPath();
                    transfersManager.uploadFile(path, params.deviceId, params.path);
                } else if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
                    ContentResolver contentResolver = context.getContentResolver();
                    // The cursor is closed however this item ends.
                    try (Cursor cursor = contentResolver.query(uri, null, null, null, null)) {
                        // Only the first row describes the shared item; with no cursor or no row the
                        // item is skipped.
                        if (cursor == null || !cursor.moveToFirst()) {
                            continue;
                        }
                        int nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                        // A non-null DATA column gives a local path, so the file can be uploaded by
                        // path and no stream is opened. A provider without the column gives none.
                        int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                        String path = dataIndex < 0 ? null : cursor.getString(dataIndex);
                        if (path != null) {
                            transfersManager.uploadFile(path, params.deviceId, params.path);
                        } else {
                            // No local file path available, upload the content stream instead
                            try {
                                InputStream inputStream = contentResolver.openInputStream(uri);
                                // Any failure in this block, such as a stream that cannot be
                                // opened or a missing column, is caught below so one bad item does
                                // not stop the rest of the list.
                                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
                                String fileName = cursor.getString(nameIndex);
                                // The display name's extension is lower-cased with a fixed English
                                // locale so the MIME lookup does not change with the device
                                // language.
                                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(PathUtils.extensionFromFilePath(fileName).toLowerCase(Locale.ENGLISH));
                                transfersManager.uploadStream(inputStream, fileName, size, mimeType, 0, params.deviceId, params.path);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        // Every item has already been queued by this point; the returned Observable emits nothing
        // and only completes.
        return Observable.empty();
    }

    /**
     * Wraps the arguments in Params; the list is stored as given, not copied.
     */
    public Observable<Void> execute(ArrayList<Uri> files, long deviceId, String path) {
        return execute(new Params(deviceId, path, files));
    }

    /**
     * Holds the target device id, the remote folder path given to every upload and the URIs to
     * send.
     */
    static class Params {
        final long deviceId;
        final String path;
        final List<Uri> files;

        Params(long deviceId, String path, ArrayList<Uri> files) {
            this.deviceId = deviceId;
            this.path = path;
            this.files = files;
        }
    }
}
