/*
 * Loads the listing of one device folder and handles what the user does with its entries. onStart
 * looks up the device and its cached folder and shows the children; it falls back to
 * refreshContent, which asks the server to update the folder and then re-reads the cache. The
 * device, folder and listing set by these callbacks are shared by later calls, so deleting,
 * sharing and opening after a download need a loaded folder. Opening picks a route by kind:
 * folders navigate, images open in a pager, cached files open locally, audio and video stream over
 * SMB on a LAN, and other files use a direct download URL.
 */
package com.torvilor.readycloud.presentation.browsing;

import android.support.annotation.NonNull;
import android.webkit.MimeTypeMap;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.data.CacheManager;
import com.torvilor.readycloud.data.CachingProxy;
import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.LocalFilesManager;
import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.data.model.Device;
import com.torvilor.readycloud.data.model.File;
import com.torvilor.readycloud.other.utils.PathUtils;
import com.torvilor.smb_support.SmbProxy;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.commons.io.FilenameUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FolderPresenterImpl extends BaseBrowsingPresenterImpl<FolderView> implements FolderPresenter {
    private static final String TAG = FolderPresenterImpl.class.getSimpleName();
    private final ReadyCloudClient readyCloudClient;
    private final CacheManager cacheManager;
    private final LocalFilesManager localFilesManager;
    private final CachingProxy cachingProxy;
    private final Preferences preferences;
    /**
     * Set when the device lookup in onStart returns and null until then; while it is null,
     * refreshContent clears the list.
     */
    private Device device;
    /**
     * The current folder from the cache, replaced on each refresh; it is null when the cache has
     * no entry for the path.
     */
    private File folder;
    /**
     * The last sorted listing that was shown; getImageFiles builds the image pager's list from it.
     */
    private List<File> allFiles;
    @Inject
    public FolderPresenterImpl(ErrorHandler errorHandler,
                               ReadyCloudClient readyCloudClient,
                               CacheManager cacheManager,
                               LocalFilesManager localFilesManager,
                               CachingProxy cachingProxy,
                               Preferences preferences) {
        super(errorHandler);
        this.readyCloudClient = readyCloudClient;
        this.cacheManager = cacheManager;
        this.localFilesManager = localFilesManager;
        this.cachingProxy = cachingProxy;
        this.preferences = preferences;
    }

    /**
     * With the folders-only flag set, each emitted list is split into single files, only folders
     * are kept, and toList collects them once the source completes, merging all emitted lists into
     * one.
     */
    private Observable<List<File>> filterFiles(Observable<List<File>> source) {
        if (view.filterFiles()) {
            return source
                    .flatMap(Observable::from)
                    .filter(File::isFolder)
                    .toList();
        } else {
            return source;
        }
    }

    /**
     * Keeps the listing for the image pager before handing it to the view.
     */
    private void setFiles(List<File> files) {
        allFiles = files;
        view.setFiles(files);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stops the shared SMB proxy each time the screen starts, before the listing loads.
        SmbProxy.getProxy().stop();
        addSubscription(
                filterFiles
                        (readyCloudClient.getDevice(view.getDeviceId())
                                .flatMap(device -> {
                                    this.device = device;
                                    // The device is stored before the cache lookup so that later
                                    // calls can use it.
                                    return cacheManager.getFile(device, view.getPath());
                                })
                                .flatMap(cachedFolder -> {
                                    folder = cachedFolder;
                                    // A missing cached folder yields an empty list, which the
                                    // subscriber turns into a server refresh.
                                    if (folder == null) {
                                        return Observable.just(new ArrayList<>());
                                    }
                                    return folder.getChildren();
                                }))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(files -> {
                            // An empty listing, whether the folder is empty or not cached,
                            // triggers refreshContent; otherwise the cached children are sorted
                            // and shown.
                            if (files.isEmpty()) {
                                refreshContent();
                            } else {
                                setFiles(sorted(files));
                            }
                        }, errorHandler::showError));
    }

    @Override
    public void clickedOnFile(File file) {
        String path = file.getPath();
        if (file.isFolder()) {
            view.navigateToFolder(device, path);
        } else {
            if (isImageFile(file)) {
                openImageFile(file);
            } else {
                // A file cached on the phone opens from its local URL without any network call.
                if (localFilesManager.isCached(file.getReadyCloudDeviceId(), file.getPath())) {
                    view.openFileWithUrl(file, localFilesManager.getLocalFileUrl(file.getReadyCloudDeviceId(), file.getPath()));
                } else {
                    // A one-element array lets the lambdas below read the flag; while it is true,
                    // each URL goes through the caching proxy.
                    boolean useProxy[] = {true};
                    readyCloudClient.getDeviceConnectionMode(device);
                    // Audio and video stream over SMB, but only when the device's connection mode
                    // is LAN; any other mode fails, so the error callback offers a download
                    // instead.
                    if (isStreamableFile(file)) {
                        // Subscribes on the io scheduler so that the mode lookup and URL
                        // conversion start off the main thread.
                        Observable<String> openUrls = Observable.just(true)
                                .subscribeOn(Schedulers.io())
                                .flatMap(ignored -> readyCloudClient.getDeviceConnectionMode(device)
                                        .flatMap(connectionMode -> {
                                            if (connectionMode == ReadyCloudClient.ConnectionMode.LAN) {
                                                return streamMediaFileWithSmb(file);
                                            } else {
                                                return Observable.error(new RuntimeException("Device isn't in LAN"));
                                            }
                                        }));
                        // The progress dialog stays up until either callback hides it.
                        view.showOpeningNotification(file);
                        addSubscription(openUrls
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(fileUrl -> {
                                    view.hideOpeningNotification();
                                    String url = useProxy[0] ? proxyUrlForFile(file, fileUrl) : fileUrl;
                                    view.openFileWithUrl(file, url);
                                }, error -> {
                                    view.hideOpeningNotification();
                                    // Any failure, including a non-LAN mode or a missing LAN URL,
                                    // ends in the download alert rather than an error message.
                                    view.showDownloadAlert(device.isRouter(), file);
                                }));
                    } else {
                        // Other files open from a direct download URL, and failures are shown as
                        // errors.
                        Observable<String> openUrls = readyCloudClient.getDirectDownloadUrl(file);
                        view.showOpeningNotification(file);
                        addSubscription(openUrls
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(fileUrl -> {
                                    view.hideOpeningNotification();
                                    String url = useProxy[0] ? proxyUrlForFile(file, fileUrl) : fileUrl;
                                    view.openFileWithUrl(file, url);
                                }, error -> {
                                    view.hideOpeningNotification();
                                    errorHandler.showError(error);
                                }));
                    }
                }
            }
        }
    }

    private void openImageFile(File file) {
        List<File> images = getImageFiles();
        // indexOf relies on File.equals, and a file that isn't in the list gives -1.
        int position = findPosition(images, file);
        view.openImageFiles(images, position);
    }

    private int findPosition(List<File> files, File file) {
        return files.indexOf(file);
    }

    @NonNull
    private List<File> getImageFiles() {
        // A null listing, before anything has loaded, gives an empty list.
        List<File> images = new ArrayList<>(allFiles != null ? allFiles.size() : 0);
        if (allFiles != null) {
            for (File f : allFiles) {
                if (isImageFile(f)) {
                    images.add(f);
                }
            }
        }
        return images;
    }

    private boolean isImageFile(File f) {
        if (!f.isFolder()) {
            // Folders never count as images, and the extension is lowercased before the lookup, so
            // "Photo.JPG" gives jpg and image/jpeg, which counts.
            String extension = PathUtils.extensionFromFilePath(f.getPath()).toLowerCase(Locale.ENGLISH);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mimeType != null) {
                return mimeType.startsWith("image");
            }
        }
        return false;
    }

    private Observable<String> streamMediaFileWithSmb(File file) {
        return readyCloudClient.getRCUrlForFile(file)
                .flatMap(rcURLString -> readyCloudClient.convertToLANSmbUrl(rcURLString, preferences.getAdminPassword(device.getReadyCloudId())))
                .map(lanURLString -> {
                    // A null LAN URL fails, so the subscriber falls back to the download alert.
                    if (lanURLString != null) {
                        SmbProxy proxy = SmbProxy.getProxy();
                        return proxy.getProxyUrl(lanURLString);
                    }
                    throw new IllegalStateException("No LAN URL");
                });
    }

    private static boolean isStreamableFile(File file) {
        String extension = PathUtils.extensionFromFilePath(file.getPath()).toLowerCase(Locale.ENGLISH);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // True for audio and video types; for example, "song.MP3" lowercases to mp3 and maps to
        // audio/mpeg, while an unknown extension gives null and therefore false.
        return mimeType != null && (mimeType.startsWith("audio") || mimeType.startsWith("video"));
    }

    private String proxyUrlForFile(final File file, String url) {
        try {
            // A URL the caching proxy can't parse is used directly instead of failing the open.
            return cachingProxy.getProxyUrl(file, url);
        } catch (final MalformedURLException e) {
            return url;
        }
    }

    @Override
    public void openFileMenuClicked(File file) {
        clickedOnFile(file);
    }

    @Override
    public void shareFileMenuClicked(File file) {
        // A cached file is shared at once; otherwise, if it fits the cache, the user is asked to
        // download it first, which leads to downloadForShareConfirmed.
        if (localFilesManager.isCached(file.getReadyCloudDeviceId(), file.getPath())) {
            view.shareFile(localFilesManager.getLocalFileUrl(file.getReadyCloudDeviceId(), file.getPath()));
        } else if (canDownloadFile(file)) {
            view.showShareAlert(file);
        }
    }

    @Override
    public void createWebLinkMenuClicked(File file) {
        view.createWebLink(file);
    }

    @Override
    public void deleteFileMenuClicked(String fileName) {
        // The entry leaves the list at once, and the server delete then runs on the path built
        // from the current folder and the name. Either outcome refreshes the listing so the list
        // matches the server again.
        view.deleteFile(fileName);
        addSubscription(readyCloudClient.deleteFile(device.getReadyCloudId(), PathUtils.concat(folder.getPath(), fileName))
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(result -> refreshContent(),
                                                   exception -> {
                                                       errorHandler.showError(exception);
                                                       refreshContent();
                                                   }));
    }

    private boolean canDownloadFile(File file) {
        long cacheSize = preferences.getCacheSizeMB();
        // The limit is converted from megabytes to bytes in long arithmetic. With 100 MB the limit
        // is 104,857,600 bytes, so a 150,000,000-byte file is refused with a message, while a file
        // of exactly the limit passes.
        if (cacheSize * 1024 * 1024 < file.getSize()) {
            errorHandler.showMessage(R.string.cannot_download_change_cache_size);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void downloadFileMenuClicked(File file) {
        if (canDownloadFile(file)) {
            // The download result returns to the fragment under REQUEST_DOWNLOAD_FILE and leads to
            // the question about opening the file.
            view.navigateToFileDownload(device, file.getPath(), FolderView.REQUEST_DOWNLOAD_FILE);
        }
    }

    @Override
    public void clickedOnOpenDownloadedFile(String name) {
        // Looks up the named child among the folder's children and handles each match as a tap, so
        // an image still opens in the pager; when nothing matches, nothing happens.
        addSubscription(folder.getChildren().flatMap(Observable::from)
                              .filter(file -> file.getName().equals(name))
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(this::clickedOnFile, errorHandler::showError));
    }

    @Override
    public void downloadForShareConfirmed(String fileName) {
        // The download path joins the current folder's path with the name taken from the share
        // dialog's tag.
        view.navigateToFileDownload(device, PathUtils.concat(folder.getPath(), fileName), FolderView.REQUEST_SHARE_DOWNLOADED_FILE);
    }

    @Override
    public void fileDownloadedForShare(String path) {
        // path is the file's path on the device, from the REQUEST_SHARE_DOWNLOADED_FILE result.
        view.shareFile(localFilesManager.getLocalFileUrl(folder.getReadyCloudDeviceId(), path));
    }

    @Override
    public void refreshContent() {
        // Without a loaded device there is nothing to refresh, so the list is cleared and the
        // spinner is stopped.
        if (device != null) {
            view.setRefreshing(true);
            addSubscription(
                    filterFiles(
                                    readyCloudClient.updateFolder(device, view.getPath())
                                            // The refresh caches the folder, which a folder not
                                            // cached before only now gets.
                                            .flatMap(children -> cacheManager.getFile(device, view.getPath())
                                                    .map(refreshedFolder -> {
                                                        folder = refreshedFolder;
                                                        return children;
                                                    })))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> {
                                        // The fresh listing replaces the old one in allFiles and
                                        // in the view.
                                        setFiles(sorted(result));
                                        view.setRefreshing(false);
                                    },
                                    error -> {
                                        // On failure, the listing shown before stays on screen.
                                        errorHandler.showError(error);
                                        view.setRefreshing(false);
                                    }));
        } else {
            setFiles(null);
            view.setRefreshing(false);
        }
    }

    private List<File> sorted(List<File> files) {
        // Sorts the given list in place, putting folders before files and then ordering by name
        // with String.compareTo, which is case-sensitive, so "Zeta" comes before "alpha".
        Collections.sort(files, (o1, o2) -> {
            if (o1.isFolder() && !o2.isFolder()) {
                return -1;
            } else if (!o1.isFolder() && o2.isFolder()) {
                return 1;
            } else {
                return o1.getName().compareTo(o2.getName());
            }
        });
        return files;
    }

    @Override
    protected String getTitle() {
        // The title is the last segment of the path, so "/Media/Photos" gives "Photos";
        // FilenameUtils returns null for a null path.
        return FilenameUtils.getName(view.getPath());
    }
}
