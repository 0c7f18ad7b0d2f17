/*
 * Shows devices as swipeable list rows bound through data binding, and hands each row's delete
 * button press to an optional delegate along with that row's device.
 */
package com.torvilor.readycloud.presentation.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.adapters.ArraySwipeAdapter;
import com.torvilor.readycloud.R;
import com.torvilor.readycloud.databinding.ListitemDeviceBinding;
import com.torvilor.readycloud.presentation.model.DeviceVO;

import java.util.List;

public class DevicesAdapter extends ArraySwipeAdapter<DeviceVO> {

    /**
     * Receives delete requests; the adapter itself never removes the device from its list.
     */
    public interface DevicesAdapterDelegate {
        void onRemoveDevice(final DeviceVO deviceVO);
    }

    private DevicesAdapterDelegate delegate;
    public void setDelegate(final DevicesAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    public DevicesAdapter(final Context context, final List<DeviceVO> devices) {
        super(context, R.layout.listitem_device, R.id.device_name, devices);
    }

    @Override
    public DeviceVO getItem(final int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ListitemDeviceBinding binding = DataBindingUtil.bind(view);
        final DeviceVO device = getItem(position);
        binding.setDevice(device);
        // The listener is set again on each getView call so a recycled row acts on the device now
        // at this position; with no delegate set, presses do nothing.
        binding.deleteButton.setOnClickListener((View v) -> {
            if (delegate != null) {
                delegate.onRemoveDevice(device);
            }
        });
        return view;
    }

    @Override
    public int getSwipeLayoutResourceId(final int position) {
        return R.id.swipe;
    }

}
