/*
 * Base for presenters: attachView stores the view and then calls the onViewAttached hook, and Rx
 * subscriptions added during use are collected in one composite that onStop clears. Errors go to
 * the injected ErrorHandler.
 */
package com.torvilor.readycloud.presentation.mvp;

import com.torvilor.readycloud.data.ErrorHandler;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<V extends View> implements Presenter<V> {

    protected V view;
    private CompositeSubscription allSubscriptions = new CompositeSubscription();
    protected final ErrorHandler errorHandler;

    protected BasePresenter(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
        onViewAttached();
    }

    protected void onViewAttached() {

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        // clear() unsubscribes everything but leaves the composite usable, so subscriptions added
        // after the next start still work; unsubscribe() would make later adds unsubscribe at
        // once.
        allSubscriptions.clear();
    }

    protected void addSubscription(Subscription subscription) {
        allSubscriptions.add(subscription);
    }

    @Override
    public void errorOccured(Throwable e) {
        errorHandler.showError(e);
    }
}
