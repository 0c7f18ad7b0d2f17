/*
 * View contract for settings: shows the cache-cleared notice and the cache size.
 */
package com.torvilor.readycloud.presentation.settings;

import com.torvilor.readycloud.presentation.mvp.View;

public interface SettingsView extends View {

    /**
     * The key clickedOnPreference compares against to trigger clearing.
     */
    String CLEAR_CACHE_PREFERENCE = "ClearCache";

    void showCacheClearedNotification();

    void setCacheSize(long sizeMB);
}
