package com.torvilor.readycloud.presentation.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Fragment side of the MVP pair: injects the fields, attaches the presenter once the view exists
 * and forwards start and stop to it.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * This must be non-null from onViewCreated on; injectFields provides it in onCreate.
     */
    protected abstract Presenter getPresenter();

    protected abstract void injectFields();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectFields();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After onCreateView, so the presenter may already fill the views.
        getPresenter().attachView((View) this);
    }

    @Override
    public void onStart() {
        super.onStart();
        getPresenter().onStart();
    }

    @Override
    public void onStop() {
        // The presenter stops before super.onStop, mirroring onStart, so it still sees a started
        // fragment.
        getPresenter().onStop();
        super.onStop();
    }
}
