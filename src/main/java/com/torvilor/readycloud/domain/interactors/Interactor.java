package com.torvilor.readycloud.domain.interactors;

import rx.Observable;
import rx.Scheduler;

/**
 * Base class for a use case.
 * <p/>
 * The built observable is subscribed on the execution scheduler and observed on the
 * observation scheduler.
 */
public abstract class Interactor<T, Params> {

    private final Scheduler executionScheduler;
    private final Scheduler observationScheduler;

    protected Interactor(Scheduler executionScheduler, Scheduler observationScheduler) {
        this.executionScheduler = executionScheduler;
        this.observationScheduler = observationScheduler;
    }

    /**
     * Builds an {@link rx.Observable} which will be used when executing the current interactor.
     */
    protected abstract Observable<T> buildUseCaseObservable(Params params);

    /**
     * The use case work runs on the execution scheduler and results arrive on the observation
     * scheduler; subclasses only describe the work.
     */
    public Observable<T> execute(Params params) {
        return buildUseCaseObservable(params)
                .subscribeOn(executionScheduler)
                .observeOn(observationScheduler);
    }

    /**
     * Passes null as params, so only subclasses that ignore their params should be run this way.
     */
    public Observable<T> execute() {
        return execute(null);
    }
}
