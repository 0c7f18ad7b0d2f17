/*
 * A presenter whose view's content can be reloaded on demand.
 */
package com.torvilor.readycloud.presentation.browsing;

import com.torvilor.readycloud.presentation.mvp.Presenter;

public interface RefreshingPresenter<V extends RefreshingView> extends Presenter<V>{

    void refreshContent();
}
