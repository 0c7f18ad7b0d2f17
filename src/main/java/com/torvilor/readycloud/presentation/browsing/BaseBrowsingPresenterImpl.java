package com.torvilor.readycloud.presentation.browsing;

import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.presentation.mvp.BasePresenter;

/**
 * Base of the browsing presenters: shows the level's title on every start.
 */
public abstract class BaseBrowsingPresenterImpl<V extends RefreshingView> extends BasePresenter<V> {

    protected BaseBrowsingPresenterImpl(ErrorHandler errorHandler) {
        super(errorHandler);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start rather than once, so the title is set again each time the screen
        // comes back.
        view.setTitle(getTitle());
    }

    /**
     * Null leaves the screen's default title.
     */
    protected String getTitle() {
        return null;
    }
}
