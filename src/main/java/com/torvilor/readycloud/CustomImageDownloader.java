/*
 * Image downloader that picks a source by URI. SMB URIs are served from a local copy, downloaded
 * first if needed while the calling thread blocks. URIs with the particular HTTP host prefix
 * tested here go through a P2P stream. All others go to the library's default downloader. For a
 * missing SMB file, the call registers a listener with TransferManager, starts the download, waits
 * on the listener's lock and then opens the local file.
 */
package com.torvilor.readycloud;

import android.content.Context;
import android.util.Log;

import com.torvilor.readycloud.model.P2PHttpInputStream;
import com.torvilor.readycloud.model.TransferManager;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class CustomImageDownloader implements ImageDownloader {

    private static final String TAG = "CustomImageDownloader";
    private BaseImageDownloader bImageDownloader;
    /**
     * Replaced on every SMB download; each wait locks the object held by that call's listener, so
     * concurrent calls do not share a lock.
     */
    private Object notifier;

    public CustomImageDownloader(Context context) {
        super();

        bImageDownloader = new BaseImageDownloader(context);
    }

    @Override
    public InputStream getStream(String imageUri, Object extra) throws IOException {
        InputStream resStream = null;

        if (imageUri.startsWith("smb")) {
            // A file already transferred is read from disk through the base downloader without a
            // new download.
            if (TransferManager.exists(imageUri)) {
                resStream = bImageDownloader.getStream("file://" + TransferManager.getLocalFilePath(imageUri), extra);
            } else {
                resStream = getSmbStream(imageUri);
            }
        }
        else if (imageUri.startsWith("http://5.") || imageUri.startsWith("https://5.")) {
            resStream = getP2PHttpStream(imageUri);
        }
        else {
            resStream = bImageDownloader.getStream(imageUri, extra);
        }

        return resStream;
    }

    private InputStream getP2PHttpStream(String imageUri) {
        return new P2PHttpInputStream(imageUri);
    }

    private InputStream getSmbStream(String imageUri) throws IOException {
        InputStream resStream = null;

        notifier = new Object();

        Boolean isDownloading = new Boolean(true);
        DownloadListenerImplementation dListener = new DownloadListenerImplementation(imageUri, notifier, isDownloading);
        // The listener is added before the download starts, so a finish reported right away still
        // reaches it.
        TransferManager.addDownloadsListener(dListener);
        TransferManager.download(imageUri);

        resStream = getSmbStreamConcurrent(imageUri, isDownloading, dListener);

        return resStream;
    }

    private InputStream getSmbStreamConcurrent(String imageUri, Boolean isDownloading, DownloadListenerImplementation dListener) throws IOException {
        InputStream resStream = null;

        Log.d(TAG, "Waiting for download finished");
        try {
            // Waits on this call's own listener until its onDownloadFinish for this URI has cleared
            // the listener's flag; a finish that comes before wait() starts is not missed.
            synchronized (dListener.notifier) {
                while (dListener.isDownloading) {
                    dListener.notifier.wait();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Removed after the wait, also after an interrupt, so listeners do not pile up in
        // TransferManager; an interrupted wait still goes on to open the file.
        TransferManager.removeDownloadsListener(dListener);

        String filePath = TransferManager.getLocalFilePath(imageUri);
        try {
            // Reads the finished local copy through a 32768-byte buffer; a missing file reaches
            // the caller as FileNotFoundException.
            resStream = new BufferedInputStream(new FileInputStream(filePath), 32768);
        } catch (FileNotFoundException e) {
            throw e;
        }

        return resStream;
    }

    private class DownloadListenerImplementation implements TransferManager.DownloadsListener {
        private String imageUri;
        private Object notifier;
        private Boolean isDownloading;
        
        public DownloadListenerImplementation(String uri, Object notifier, Boolean isDownloading) {
            imageUri = uri;
            this.notifier = notifier;
            this.isDownloading = isDownloading;
        }

        @Override
        public void onDownloadFinish(String smbUrl, RuntimeException e) {
            // Finishes of other URIs are ignored, so only the download this call waits for ends
            // its wait; a failed download ends it too, since the error argument is not checked.
            if (smbUrl.equals(imageUri)) {
                synchronized (notifier) {
                    isDownloading = false;
                    notifier.notifyAll();
                }
            }
        }
        
        @Override
        public void onDownloadStarted(String smbUrl) {
        }
        
        @Override
        public boolean onDownloadProgress(String smbUrl, long downloadedBytes, long totalBytes) {
            return true;
        }
    }
}
