package com.torvilor.readycloud.presentation;

import com.torvilor.readycloud.presentation.mvp.Presenter;

/**
 * On start moves the older version's data over when there is some, then signs in with the stored
 * credentials or leads to the login screen.
 */
public interface MainPresenter extends Presenter<MainView> {

    /**
     * Signs out and leads back to the login screen.
     */
    void logoutClicked();
}
