/*
 * Drives the settings screen. onStart pushes the stored cache limit to the view. A click on the
 * clear-cache key wipes the image loader's disk cache and the local files, then notifies the view.
 * A cache size change stores the new limit and echoes it back. Each of these calls dereferences
 * view, so attachView must run first.
 */
package com.torvilor.readycloud.presentation.settings;

import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.LocalFilesManager;
import com.torvilor.readycloud.presentation.mvp.BasePresenter;
import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;

public class SettingsPresenterImpl extends BasePresenter<SettingsView> implements
        SettingsPresenter {

    private final LocalFilesManager localFilesManager;

    @Inject
    SettingsPresenterImpl(ErrorHandler errorHandler,
            LocalFilesManager localFilesManager) {
        super(errorHandler);
        this.localFilesManager = localFilesManager;
    }

    @Override
    public void clickedOnPreference(String key) {

        // Every other key is ignored; calling equals on the constant makes a null key simply not
        // match.
        if (SettingsView.CLEAR_CACHE_PREFERENCE.equals(key)) {

            ImageLoader.getInstance().clearDiskCache();
            localFilesManager.clear();
            view.showCacheClearedNotification();
        }
    }

    @Override
    public void cacheSizeChanged(int newCacheSize) {

        // The limit is persisted before the view is updated, so the displayed value reflects what
        // the manager now holds.
        localFilesManager.setMaxSizeMB(newCacheSize);
        view.setCacheSize(newCacheSize);
    }

    @Override
    public void onStart() {
        // Replaces BasePresenter's empty onStart so the view shows the current limit each time the
        // screen starts.
        view.setCacheSize(localFilesManager.getMaxSizeMB());
    }
}
