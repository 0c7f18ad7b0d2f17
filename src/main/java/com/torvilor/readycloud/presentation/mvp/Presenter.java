/*
 * Lifecycle contract: attach a view, start, stop, and report errors.
 */
package com.torvilor.readycloud.presentation.mvp;

public interface Presenter<V extends View> {

    void attachView(V view);

    void onStart();

    void onStop();

    void errorOccured(Throwable e);
}
