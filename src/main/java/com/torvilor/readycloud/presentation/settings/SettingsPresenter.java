/*
 * Settings presenter contract: reacts to preference clicks and to changes in cache size.
 */
package com.torvilor.readycloud.presentation.settings;

import com.torvilor.readycloud.presentation.mvp.Presenter;

public interface SettingsPresenter extends Presenter<SettingsView> {

    void clickedOnPreference(String key);

    void cacheSizeChanged(int newCacheSize);
}
