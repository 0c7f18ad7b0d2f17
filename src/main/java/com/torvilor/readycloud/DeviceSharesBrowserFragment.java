/*
 * Lists the shares of one device and opens a file browser for the share that is tapped. onCreate
 * looks up the device from the "device_id" argument, subscribes to it and installs an empty
 * adapter. onCreateView and pull-to-refresh ask the device for shares, and device callbacks then
 * swap or refresh the adapter on the UI thread and update the status line. If no device matches
 * the id, the back stack is popped, and the null mDevice makes the refresh, status and cleanup
 * paths do nothing.
 */
package com.torvilor.readycloud;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvilor.readycloud.model.Device;
import com.torvilor.readycloud.model.File;
import com.torvilor.readycloud.model.Model;
import com.torvilor.readycloud.model.Share;

public class DeviceSharesBrowserFragment extends ListWithStatusFragment implements Device.DeviceListener {
	public final static String SHARE_NAME = "ShareName";
	public final static String SHARE_INDEX = "ShareIndex";
	private final static String TAG = "DeviceSharesFragment";
	private Device mDevice;
	
	@Override
	void onUpdateStatus() {
		// The first matching case wins: an active connection attempt, then a pending connection,
		// then a running share refresh, and otherwise a text derived from the device state and
		// connection type.
		if(mDevice != null) {
            if(mDevice.isConnecting()) {
                setStatus(R.string.connecting_to_device, true);
            } else if (mDevice.hasPendingConnection()) {
                setStatus(R.string.connecting_to_device, false);
			}else if(mDevice.areSharesUpdating()) {
				setStatus(R.string.refreshing, true);
			}else{
                setStatus(Device.getStateStringId(mDevice.getState(), mDevice.getConnectionType()), false);
			}
		}
	}

	@Override
	public void onRefresh() {
		updateShares();
	}
	
	private void updateShares() {
		if(mDevice != null) {
			// While a refresh is running no second request is made; the array returned now is
			// shown at once, and later results arrive through onDeviceSharesUpdated.
			if(!mDevice.areSharesUpdating()) {
				setShares(mDevice, mDevice.requestShares());
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View res = inflater.inflate(R.layout.fragment_shares, null, false);
		updateShares();
		return res;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The fragment must be created with a Bundle holding "device_id", as
		// DevicesBrowserFragment.browseDevice does.
		String deviceId = getArguments().getString("device_id");
        mDevice = Model.findDevice(deviceId);
        if (mDevice == null) {
            getFragmentManager().popBackStack();
        } else {
            mDevice.addDeviceListener(this);
        }

		// An empty adapter is set so that the casts in onDeviceStateChanged and getShare find a
		// SharesAdapter even before any shares have arrived.
		setListAdapter(new SharesAdapter(getActivity(), new Share[0]));
	}

	@Override
	public void onResume() {
		if (mDevice != null) {
			onFragmentActivated(null, mDevice.getName(), false, getListView());
		}
		super.onResume();
	}

	@Override
	public void onDestroy() {
		if (mDevice != null) {
			// Undoes the registration made in onCreate so the device stops calling a destroyed
			// fragment.
			mDevice.removeDeviceListener(this);
		}

		super.onDestroy();
	}

	@Override
	public void onDeviceStateChanged(Device device) {
		// Device callbacks can arrive after the fragment is detached, so they act only while it is
		// added, and they post adapter work to the UI thread.
		if(isAdded()) {
			if (!device.isConnecting()){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((ArrayAdapter<Share>) getListAdapter()).notifyDataSetChanged();
                    }
                });
            }
			updateStatus();
		}
	}

	@Override
	public void onDeviceInfoChanged(Device device) {
	}
	
	@Override
	public void onDeviceSharesUpdated(Device device, Share[] shares, RuntimeException error) {
		if(isAdded()) {
			// The error argument is not used; whatever share array arrives replaces the whole
			// adapter.
			setShares(device, shares);
			updateStatus();		
		}
	}

	private void setShares(Device device, final Share[] shares) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Checked again inside the posted task, because the fragment can be detached
				// between posting and running.
				if(isAdded()) {
					setListAdapter(new SharesAdapter(getActivity(), shares));
				}
			}
		});
	}

	@Override
	public void onDeviceStartSharesUpdate(Device device) {
		if(isAdded()) {
			updateStatus();
		}
	}
	
	class SharesAdapter extends ArrayAdapter<Share>{

		public SharesAdapter(Context context, Share[] shares) {
			super(context, R.layout.list_item_share, shares);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
	        // A new row gets a ViewHolder stored as its tag, and a recycled row reuses it, so
	        // findViewById runs once per row view.
	        if (convertView == null) {
	            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_share, null);
	            holder = new ViewHolder();
	            holder.name = (TextView)convertView.findViewById(R.id.share_name_view);
	            holder.comment = (TextView)convertView.findViewById(R.id.share_comment_view);
	            holder.iv = (ImageView)convertView.findViewById(R.id.item_iv);
	            convertView.setTag(holder);
	        }
	        else {
	            holder = (ViewHolder) convertView.getTag();
	        }
	        
	        Share share = getItem(position);
	        // The name gets a trailing space, and a non-empty comment is wrapped in parentheses:
	        // name "Media" with comment "Photos" shows "Media " and "(Photos)".
	        String text = share.getName() + " ";
	        holder.name.setText(text);
	        if(share.getComment().length() > 0) {
	        	text = "(" + share.getComment() + ")";
	        	holder.comment.setText(text);
	        }else {
	        	// Cleared explicitly because a recycled row may still show the previous share's
	        	// comment.
	        	holder.comment.setText("");
	        }
            holder.iv.setImageResource(R.drawable.ic_folder);

			return convertView;
		}
		
		class ViewHolder {
	        TextView name;
	        TextView comment;
	        ImageView iv;
	    }
	}

	private Share getShare(int index) {
		return ((SharesAdapter)getListAdapter()).getItem(index);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Bundle args = new Bundle();
        args.putString("device_id", mDevice.getId());

        // The new browser gets the device id, the share's root File and the tapped position under
        // SHARE_INDEX, and it replaces the content of frgmCont on the back stack, so Back returns
        // to this list.
        File root = getShare(position).getRoot();
        args.putParcelable("file", root);
        args.putInt(SHARE_INDEX, position);

        FilesBrowserFragment fbFragment = new FilesBrowserFragment();
        fbFragment.setArguments(args);
        getFragmentManager().beginTransaction()
                .addToBackStack("BrowseFolder")
                .replace(R.id.frgmCont, fbFragment)
                .commit();

        super.onListItemClick(l, v, position, id);
    }
}
