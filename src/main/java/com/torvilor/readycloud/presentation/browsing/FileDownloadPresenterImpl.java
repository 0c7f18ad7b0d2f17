/*
 * Loads one file and downloads it while reporting progress. onStart resolves the device from the
 * view's id, asks the cache manager for the file at the view's path, stores it, and only then
 * starts the download. Progress is throttled before reaching the view. A failure in either stage,
 * or a completed download, ends the view through finish with the matching flag.
 */
package com.torvilor.readycloud.presentation.browsing;

import com.torvilor.readycloud.data.CacheManager;
import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.data.model.File;
import com.torvilor.readycloud.presentation.mvp.BasePresenter;

import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class FileDownloadPresenterImpl extends BasePresenter<FileDownloadView>
        implements FileDownloadPresenter {
    private final ReadyCloudClient readyCloudClient;

    private final CacheManager cacheManager;

    /**
     * Set in onStart before startDownload runs, because startDownload reads its device id and
     * path.
     */
    private File file;

    @Inject
    FileDownloadPresenterImpl(ErrorHandler errorHandler,
                              ReadyCloudClient readyCloudClient,
                              CacheManager cacheManager) {
        super(errorHandler);

        this.readyCloudClient = readyCloudClient;
        this.cacheManager = cacheManager;
    }

    @Override
    public void onStart() {
        addSubscription(
                readyCloudClient.getDevice(view.getReadyCloudDeviceId())
                                .flatMap(device -> cacheManager.getFile(device, view.getPath()))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(file -> {
                                    // Must be assigned before the startDownload call below, which
                                    // reads this field.
                                    this.file = file;

                                    view.setFile(file);

                                    startDownload();
                                }, error -> {
                                    errorHandler.showError(error);

                                    // A failed device or file lookup ends the screen with false,
                                    // and no download is attempted.
                                    view.finish(false);
                                }));
    }

    private void startDownload() {
        view.setProgress(0);

        // An AtomicLong lets the filter lambda move the mark, which a captured local long could
        // not. Starting at the current time also drops early updates. With a start at 1000 ms,
        // progress at 1100 is dropped, 1260 passes and moves the mark to 1260, and 1400 is
        // dropped.
        final AtomicLong lastProgressTime = new AtomicLong(System.currentTimeMillis());
        addSubscription(
                readyCloudClient.downloadFile(file.getReadyCloudDeviceId(), file.getPath())
                                // pass on at most one progress update per 250 ms
                                .filter(progress -> {
                                    long now = System.currentTimeMillis();
                                    if (now - lastProgressTime.get() > 250) {
                                        lastProgressTime.set(now);
                                        return true;
                                    }

                                    return false;
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(progress -> view.setProgress(progress), error -> {
                                    errorHandler.showError(error);

                                    // Errors end with false; completion ends with true even when
                                    // the last progress value was filtered out.
                                    view.finish(false);
                                }, () -> view.finish(true)));
    }
}
