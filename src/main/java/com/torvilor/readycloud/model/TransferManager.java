package com.torvilor.readycloud.model;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class TransferManager {
	
	private static final String TAG = "TransferManager(JAVA)";
	
	/**
	 * Fields are filled by the JNI upload callbacks; totalSize is -1 until the first progress
	 * update arrives.
	 */
	public static class UploadingData {
		private String localPath;
		private String smbUrl;
		
		private String fileName;
		private volatile long progress;
		private volatile long totalSize;
		
		public String getFileName() {
			return fileName;
		}
		
		public long getTotalSize()
		{
			return totalSize;
		}
		
		public long getProgress()
		{
			return progress;
		}
	}
	
	// downloads part begin
	
	// downloads subscribers
	public static interface DownloadsListener {
		/**
		 * Called on the beginning of the download.
		 * @param smbUrl
		 */
		public void onDownloadStarted(String smbUrl);
		
		/**
		 * Called during the download with current progress.
		 * @param smbUrl
		 * @param bytes current progress in bytes
		 * @param totalBytes total size of the file in bytes
		 */
		public boolean onDownloadProgress(String smbUrl, long bytes, long totalBytes);
		
		/**
		 * Called on the end of download.
		 * @param smbUrl
		 * @param err error if one occurred, null otherwise
		 */
		public void onDownloadFinish(String smbUrl, RuntimeException err);
	};
	
	/**
	 * Subscribe on downloads events
	 * @param dl
	 */
	public static void addDownloadsListener(DownloadsListener dl)
	{
		synchronized (downloadsListeners) {
			downloadsListeners.add(dl);
		}
	}
	
	/**
	 * Unsubscribe from downloads events
	 * @param dl
	 */
	public static void removeDownloadsListener(DownloadsListener dl)
	{
		synchronized (downloadsListeners) {
			downloadsListeners.remove(dl);
		}
	}
	
	// uploads subscribers
	public static interface UploadsListener {
		/**
		 * Called on the beginning of the upload.
		 * @param ud
		 */
		public void onUploadStarted(UploadingData ud);
		
		/**
		 * Called during the upload with current progress.
		 * @param ud
		 */
		public boolean onUploadProgress(UploadingData ud);
		
		/**
		 * Called on the end of upload.
		 * @param ud
		 * @param err error if one occurred, null otherwise
		 */
		public void onUploadFinish(UploadingData ud, RuntimeException err);
	};
	
	/**
	 * Subscribe on uploads events
	 * @param ul
	 */
	public static void addUploadsListener(UploadsListener ul)
	{
		synchronized (uploadsListeners) {
			uploadsListeners.add(ul);
		}
	}
	
	/***
	 * Unsubscribe from uploads events
	 * @param ul
	 */
	public static void removeUploadsListener(UploadsListener ul)
	{
		synchronized (uploadsListeners) {
			uploadsListeners.remove(ul);
		}
	}
	
	/**
	 * Add smbUrl to current downloads
	 * @param smbUrl
	 */
	public static void addDownloadingSmbUrl(String smbUrl)
	{
		synchronized (currentDownloads) {
			currentDownloads.add(smbUrl);
		}
	}
	
	/**
	 * Remove file at smbUrl from current downloads
	 * @param smbUrl
	 */
	public static void removeDownloadingSmbUrl(String smbUrl)
	{
		synchronized (currentDownloads) {
			currentDownloads.remove(smbUrl);
		}
	}
	
	/**
	 * 
	 * @param smbUrl file url checked against current downloads
	 * @return true if file at smbUrl is downloading at this time, false otherwise
	 */
	public static boolean isFileDownloading(String smbUrl)
	{
		synchronized (currentDownloads) {
			return currentDownloads.contains(smbUrl);
		}
	}
	
	/** terminates all downloads */
	public static void terminateAllDownloads()
	{
		synchronized (currentDownloads) {
			Iterator<String> it = currentDownloads.iterator();
			while (it.hasNext()) {
				String url = it.next();
				// cancelDownload is called while the currentDownloads lock is held, so a callback
				// that removes a URL during the cancel waits until the list has been cleared.
				cancelDownload(url);
			}
			currentDownloads.clear();
		}
	}
	
	
	/**
	 * Methods below are used with JNI.
	 * Download process consists of 3 parts: start/process/end
	 */
	
	/** Called on the beginning of the download */
	@SuppressWarnings("unused") // used from JNI, do not delete
	private static void onDownloadStarted(String smbUrl)
	{
		synchronized (downloadsListeners) {
			Iterator<DownloadsListener> i = downloadsListeners.iterator();
			while (i.hasNext()) {
				i.next().onDownloadStarted(smbUrl);
			}
		}
	}
	
	@SuppressWarnings("unused") // used from JNI, do not delete
	private static boolean onDownloadProgress(String smbUrl, long readBytes, long totalBytes)
	{
		// Returns false if any listener returns false, and every listener is still called even
		// after one has asked to stop.
		boolean result = true;
		synchronized (downloadsListeners) {
			Iterator<DownloadsListener> i = downloadsListeners.iterator();
			while (i.hasNext()) {
				if (!i.next().onDownloadProgress(smbUrl, readBytes, totalBytes)) {
					result = false;
				}
			}
		}
		return result;
	}
	
	@SuppressWarnings("unused") // used from JNI, do not delete
	private static void onDownloadFinish(String smbUrl, RuntimeException error) 
	{
		synchronized (downloadsListeners) {
			Iterator<DownloadsListener> i = downloadsListeners.iterator();
			while (i.hasNext()) {
				i.next().onDownloadFinish(smbUrl, error);
			}
		}
	}
	
	private static ArrayList<String> currentDownloads = new ArrayList<String>();
	private static ArrayList<DownloadsListener> downloadsListeners = new ArrayList<DownloadsListener>();
	// downloads part end
	
	// uploads part begin
	/**
	 * called from JNI code when upload starts
	 * @param localPath
	 * @param smbUrl
	 * @param fileName
	 */
	@SuppressWarnings("unused") // used from JNI, do not delete
	private static void onUploadStarted(String localPath, String smbUrl, String fileName) 
	{
		UploadingData ud = new UploadingData();
		// The record is fully built and put in the list before any listener hears of it, so
		// getUploads() inside onUploadStarted already includes it.
		synchronized (uploads) {
			ud.localPath = localPath;
			ud.smbUrl = smbUrl;
			ud.totalSize = -1;
			ud.progress = 0;
			ud.fileName = fileName;
			uploads.add(ud);
		}
		synchronized (uploadsListeners) {
			Iterator<UploadsListener> lit = uploadsListeners.iterator();
			while (lit.hasNext()) {
				lit.next().onUploadStarted(ud);
			}
		}
	}
	
	/**
	 * called from JNI code on each progress update of upload
	 * @param localPath
	 * @param smbUrl
	 * @param bytes
	 * @param totalBytes
	 * @return true to continue processing and false to cancel it
	 */
	@SuppressWarnings("unused") // used from JNI, do not delete
	private static boolean onUploadProgress(String localPath, String smbUrl, long bytes, long totalBytes) 
	{
		boolean result = true;
		// If no started upload matches the pair, ud is null and the field writes below throw
		// NullPointerException.
		UploadingData ud = findUploadingData(localPath, smbUrl);
		// These writes happen without the uploads lock; the fields are volatile, so readers see each
		// value whole and current, though progress and totalSize may come from different updates.
		ud.progress = bytes;
		ud.totalSize = totalBytes;
		synchronized (uploadsListeners) {
			Iterator<UploadsListener> lit = uploadsListeners.iterator();
			while (lit.hasNext()) {
				// As with downloads, one false is enough to cancel, but all listeners are still
				// called.
				if (!lit.next().onUploadProgress(ud)) {
					result = false;
				}
			}
		}
		return result;
	}
	
	/**
	 * called from JNI code when upload finishes. If upload wasn't error free 
	 * then error parameter is not null
	 * @param localPath
	 * @param smbUrl
	 * @param error
	 */
	@SuppressWarnings("unused") // used from JNI, do not delete
	private static void onUploadFinish(String localPath, String smbUrl, RuntimeException error)
	{
		UploadingData ud = null;
		synchronized (uploads) {
			// The lookup and removal share one lock so another thread cannot change the list
			// between them; if nothing matched, listeners get a null ud.
			ud = findUploadingData(localPath, smbUrl);
			uploads.remove(ud);
		}
		synchronized (uploadsListeners) {
			Iterator<UploadsListener> lit = uploadsListeners.iterator();
			while (lit.hasNext()) {
				lit.next().onUploadFinish(ud, error);
			}
		}
	}
	
	/**
	 * Finds object in uploads list by local/smb url pair.
	 * @param localPath
	 * @param smbUrl
	 * @return upload data or null if upload wasn't found
	 */
	private static UploadingData findUploadingData(String localPath,
			String smbUrl) {
		synchronized (uploads) {
			Iterator<UploadingData> iter = uploads.iterator();
			while (iter.hasNext()) {
				UploadingData ud = iter.next();
				// Matching needs both localPath and smbUrl, so the same file can be uploaded to
				// two destinations and tracked separately.
				if(ud.localPath.equals(localPath) && ud.smbUrl.equals(smbUrl)) {
					return ud;
				}
			}
		}
		return null;
	}
	
	private static ArrayList<UploadsListener> uploadsListeners = new ArrayList<UploadsListener>();
	private static ArrayList<UploadingData> uploads = new ArrayList<UploadingData>();
	// upload part end
	
	/**
	 * Returns the local file path by smb url.
	 * @param smbUrl
	 * @return
	 */
	public native static String getLocalFilePath(String smbUrl); 
	
	/**
	 * Download file from smb:// url.
	 * @param smbUrl
	 * @return true in case the operation succeeded.
	 */
	public native static boolean download(String smbUrl);
	
	/**
	 * Test whether file exists on smb:// source.
	 * @param smbUrl
	 * @return
	 */
	public native static boolean exists(String smbUrl);
	
    /**
     * Deletes downloaded file found by smbUrl.
     * @param smbUrl
     */
    public native static void deleteLocalFileForUrl(String smbUrl);
	
	/**
	 * Upload local file to smb:// destination.
	 * @param localPath source path
	 * @param smbUrl destination url
	 */
	public native static void uploadFile(String localPath, String smbUrl);
	
	/**
	 * Upload stream to file destination.
	 * @param in InputStream to be uploaded
	 * @param localName
	 * @param smbUrl destination url
	 * @param len stream length
	 * @param mime e.g. "image/jpeg"
	 */
	public native static void uploadStream(InputStream in, String localName, String smbUrl,
			long len, String mime);
	
	/**
	 * Cancel downloading of file from smb url
	 * @param smbUrl
	 */
	public native static void cancelDownload(String smbUrl);
	
	/**
	 * Cancel uploading of the local file to specified url
	 * @param localPath
	 * @param smbUrl
	 */
	public native static void cancelUpload(String localPath, String smbUrl);
	
	/**
	 * Cancel upload of the file represented by UploadingData
	 * @param ud
	 */
	public static void cancelUpload(UploadingData ud)
	{
		cancelUpload(ud.localPath, ud.smbUrl);
	}
	
	/**
     * Return current uploads
     */
    public static UploadingData[] getUploads()
    {
        synchronized (uploads) {
            // Returns a copy taken under the lock, so later changes to the list do not affect it,
            // though the UploadingData objects themselves are shared and still change.
            return uploads.toArray(new UploadingData[uploads.size()]);
        }
    }
}
