package com.torvilor.readycloud.presentation.browsing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.data.model.Device;
import com.torvilor.readycloud.mappers.BindingMapper;
import com.torvilor.readycloud.other.App;
import com.torvilor.readycloud.presentation.BaseNavigationFragment;
import com.torvilor.readycloud.presentation.NavigationActivity;
import com.torvilor.readycloud.presentation.adapters.DevicesAdapter;
import com.torvilor.readycloud.presentation.dialogs.ConfirmationDialogFragment;
import com.torvilor.readycloud.presentation.model.DeviceVO;
import com.torvilor.readycloud.presentation.mvp.Presenter;

import java.util.List;

import javax.inject.Inject;

/**
 * Lists the user's devices; a tap opens the device's shares, the swiped-in delete button removes
 * the device after a confirmation.
 */
public class DevicesFragment extends BaseNavigationFragment
        implements DevicesView, DevicesAdapter.DevicesAdapterDelegate {

    /**
     * Matched in onActivityResult to the answer of the removal confirmation.
     */
    private static final int REQUEST_REMOVE_DEVICE = 100;

    @Inject
    DevicesPresenter presenter;

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void injectFields() {
        App.getComponent().inject(this);
    }

    @Override
    public void setDevices(List<? extends Device> devices) {
        // Every update installs a new adapter with this fragment as its delegate.
        DevicesAdapter adapter = new DevicesAdapter(getContext(), BindingMapper.transformDevices(getContext(), devices));
        adapter.setDelegate(this);
        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The adapter item wraps the device; the presenter receives the plain Device.
        presenter.clickedOnDevice(((DevicesAdapter) getListAdapter()).getItem(position).getDevice());
    }

    @Override
    public void navigateToDevice(Device device) {
        ((NavigationActivity) getActivity()).navigateToDevice(device);
    }

    /**
     * The device's id goes to the dialog as its tag and comes back with the answer.
     */
    @Override
    public void onRemoveDevice(DeviceVO deviceVO) {
        // Passing this fragment as the target makes the answer come back through onActivityResult.
        ConfirmationDialogFragment.newInstance(this, REQUEST_REMOVE_DEVICE, null,
                getString(R.string.remove_device_question, deviceVO.getAlias()),
                Long.toString(deviceVO.getDevice().getReadyCloudId()))
                .show(getFragmentManager(), "remove_device");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed removal goes on; other results are ignored.
        if (requestCode == REQUEST_REMOVE_DEVICE && resultCode == Activity.RESULT_OK) {
            // The device is looked up again by id because the list may have been replaced while
            // the dialog was open; a device no longer listed is skipped.
            DeviceVO deviceVO = findDevice(Long.parseLong(data.getStringExtra(ConfirmationDialogFragment.ARG_TAG)));
            if (deviceVO != null) {
                presenter.deviceRemovalConfirmed(deviceVO.getDevice());
            }
        }
    }

    @Override
    public void showDeviceRemovalProgress(Device device) {
        // Marks the row as removing; nothing happens if the device is no longer listed.
        DeviceVO deviceVO = findDevice(device.getReadyCloudId());
        if (deviceVO != null) {
            deviceVO.isRemoving.set(true);
        }
    }

    /**
     * Linear scan by ReadyCloud id that returns the first match or null; a list adapter must
     * already be set.
     */
    private DeviceVO findDevice(long readyCloudId) {
        DevicesAdapter adapter = (DevicesAdapter) getListAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getDevice().getReadyCloudId() == readyCloudId) {
                return adapter.getItem(i);
            }
        }
        return null;
    }

    @Override
    protected CharSequence getEmptyListText() {
        return getString(R.string.empty_devices_list);
    }

    @Override
    protected CharSequence getNoUserText() {
        return getString(R.string.sign_in_to_rc);
    }
}
