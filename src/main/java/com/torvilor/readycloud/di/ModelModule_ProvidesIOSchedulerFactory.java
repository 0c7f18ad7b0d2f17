/*
 * Supplies the IO Scheduler by calling ModelModule.providesIOScheduler. It has no dependencies
 * beyond the module, so get(), provideInstance and the proxy method differ only in how the module
 * is reached.
 */
package com.torvilor.readycloud.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

public final class ModelModule_ProvidesIOSchedulerFactory implements Factory<Scheduler> {
    private final ModelModule module;

    public ModelModule_ProvidesIOSchedulerFactory(ModelModule module) {
        this.module = module;
    }

    @Override
    public Scheduler get() {
        return provideInstance(module);
    }

    public static Scheduler provideInstance(ModelModule module) {
        return proxyProvidesIOScheduler(module);
    }

    public static ModelModule_ProvidesIOSchedulerFactory create(ModelModule module) {
        return new ModelModule_ProvidesIOSchedulerFactory(module);
    }

    public static Scheduler proxyProvidesIOScheduler(ModelModule instance) {
        // Fails with a NullPointerException if the module returns null.
        return Preconditions.checkNotNull(instance.providesIOScheduler(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
