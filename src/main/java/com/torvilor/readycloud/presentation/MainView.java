package com.torvilor.readycloud.presentation;

import com.torvilor.readycloud.presentation.mvp.View;

/**
 * The main screen as MainPresenter drives it.
 */
public interface MainView extends View {

    /**
     * MainPresenterImpl calls this when no credentials are stored and after sign-out.
     */
    void navigateToLogin();

    /**
     * Reloads the level shown now from the server.
     */
    void refreshContent();
}
