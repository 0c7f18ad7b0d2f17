package com.torvilor.readycloud.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.databinding.FragmentRefreshingListBinding;
import com.torvilor.readycloud.presentation.browsing.RefreshingPresenter;
import com.torvilor.readycloud.presentation.browsing.RefreshingView;
import com.torvilor.readycloud.presentation.mvp.Presenter;

/**
 * One browsing level: a list with pull to refresh and an empty text, driven by a
 * RefreshingPresenter that is attached on create and started and stopped with the fragment.
 */
public abstract class BaseNavigationFragment extends ListFragment implements RefreshingView {

    private FragmentRefreshingListBinding binding;

    /**
     * Once set, this stays true, so later loads keep the no-user text instead of the empty-list
     * text.
     */
    private boolean noUser;

    protected abstract Presenter getPresenter();

    protected abstract void injectFields();

    protected abstract CharSequence getEmptyListText();

    protected abstract CharSequence getNoUserText();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView, or getPresenter would return null.
        injectFields();
        getPresenter().attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRefreshingListBinding.inflate(inflater, container, false);
        // Both layouts refresh. The second one wraps the empty view, so pull to refresh still
        // works when the list is empty.
        binding.swipeLayout.setOnRefreshListener(this::refreshContent);
        binding.emptySwipeRefreshLayout.setOnRefreshListener(this::refreshContent);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ListView shows this layout in place of itself whenever the adapter has no items.
        binding.list.setEmptyView(binding.emptySwipeRefreshLayout);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter starts before the activity is told. The cast below needs a
        // NavigationActivity host.
        getPresenter().onStart();
        ((NavigationActivity) getActivity()).onNavigationFragmentStarted(this);
    }

    @Override
    public void onStop() {
        // The presenter stops before super.onStop, mirroring onStart.
        getPresenter().onStop();
        super.onStop();
    }

    @Override
    public void setListAdapter(ListAdapter adapter) {
        super.setListAdapter(adapter);
        showEmptyText();
    }

    /**
     * The empty text is set once content has arrived, since it may depend on what was loaded.
     */
    private void showEmptyText() {
        // The binding is null when an adapter is set before onCreateView. The no-user text is not
        // overwritten.
        if (binding != null && !noUser) {
            binding.emptyText.setText(getEmptyListText());
        }
    }

    /**
     * Assumes the presenter is a RefreshingPresenter; any other presenter makes the cast throw.
     */
    public void refreshContent() {
        ((RefreshingPresenter) getPresenter()).refreshContent();
    }

    @Override
    public void setTitle(String title) {
        // A null title falls back to the app name.
        getActivity().setTitle(title != null ? title : getString(R.string.app_name));
    }

    @Override
    public void disableSwipe() {
        // Both layouts are disabled so that a pull does nothing whether or not the list is empty.
        binding.swipeLayout.setEnabled(false);
        binding.emptySwipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        binding.swipeLayout.setRefreshing(refreshing);
        binding.emptySwipeRefreshLayout.setRefreshing(refreshing);
        // The empty text is refreshed only when loading ends.
        if (!refreshing) {
            showEmptyText();
        }
    }

    @Override
    public void setNoUserText() {
        noUser = true;
        binding.emptyText.setText(getNoUserText());
    }
}
