/*
 * Shows one device's shares as a list and hands taps to the injected SharesPresenter.
 * newInstance() stores the device id and a writable-only flag in the arguments bundle, onCreate()
 * reads them back, and the presenter pulls them through getDeviceId() and
 * showWritableOnlyShares(). Folder navigation is forwarded to the hosting context, which must
 * implement OnFragmentInteractionListener. onAttach() enforces this, and onDetach() drops the
 * reference. The empty-list text depends on whether the presenter reports the device online.
 */
package com.torvilor.readycloud.presentation.browsing;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.data.model.Device;
import com.torvilor.readycloud.data.model.Share;
import com.torvilor.readycloud.mappers.BindingMapper;
import com.torvilor.readycloud.other.App;
import com.torvilor.readycloud.presentation.BaseNavigationFragment;
import com.torvilor.readycloud.presentation.adapters.SharesAdapter;
import com.torvilor.readycloud.presentation.mvp.Presenter;

import java.util.List;

import javax.inject.Inject;

public class SharesFragment extends BaseNavigationFragment implements SharesView {
    private static final String ARG_DEVICEID = "device_id";
    private static final String ARG_WRITABLE_ONLY = "writable_only";

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private long deviceId;

    @Inject
    SharesPresenter presenter;

    private OnFragmentInteractionListener mListener;

    private boolean writableOnly = false;

    /**
     * Passes values through the arguments bundle rather than fields, so Android can restore them
     * when it recreates the fragment.
     */
    public static SharesFragment newInstance(long deviceId, boolean writableOnlyShares) {
        SharesFragment fragment = new SharesFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_DEVICEID, deviceId);
        args.putBoolean(ARG_WRITABLE_ONLY, writableOnlyShares);
        fragment.setArguments(args);
        return fragment;
    }

    public SharesFragment() {
        // Required empty public constructor
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void injectFields() {
        // Fills the presenter field; it is null before this runs.
        App.getComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, deviceId stays 0 and writableOnly stays false.
        if (getArguments() != null) {
            deviceId = getArguments().getLong(ARG_DEVICEID);
            writableOnly = getArguments().getBoolean(ARG_WRITABLE_ONLY);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time rather than later, so navigateToFolder() can use mListener without
        // checking it.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    private Share getShare(int position) {
        // Relies on the adapter installed by setShares(): the tapped position indexes that adapter
        // directly, and the Share wrapped in its item is returned.
        SharesAdapter adapter = (SharesAdapter) getListAdapter();
        return adapter.getItem(position).getShare();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Share share = getShare(position);

        presenter.clickedOnShare(share);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the fragment does not hold on to it after detaching.
        mListener = null;
    }

    @Override
    public long getDeviceId() {
        return deviceId;
    }

    @Override
    public void setShares(List<Share> shares) {
        // Builds a new adapter on each call rather than updating the old one, converting the
        // shares into list items with the current context.
        SharesAdapter adapter = new SharesAdapter(getContext(), BindingMapper.transformShares(shares, getContext()));
        setListAdapter(adapter);
    }

    @Override
    public void navigateToFolder(Device device, String path) {
        mListener.navigateToFolder(device, path);
    }

    @Override
    public boolean showWritableOnlyShares() {
        return writableOnly;
    }

    @Override
    protected CharSequence getEmptyListText() {
        // presenter.isDeviceOnline() reads the presenter's loaded device, so an offline device
        // shows the offline error and an online one shows the empty-shares text.
        return getString(presenter.isDeviceOnline() ? R.string.empty_shares_list : R.string.error_device_is_offline);
    }

    @Override
    protected CharSequence getNoUserText() {
        return getString(R.string.sign_in_to_rc);
    }

    /**
     * Callback the hosting context must implement so that a tapped share can open as a folder.
     */
    public interface OnFragmentInteractionListener {
        void navigateToFolder(Device device, String path);
    }
}
