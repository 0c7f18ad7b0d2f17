/*
 * Lists the account's devices from Model in swipeable rows, each with a delete button, and opens
 * the share browser for the device that is tapped. The fragment listens to Model for update start,
 * finish and state changes, and in updateDevices it moves its device listeners from the old
 * adapter's devices to the new list. A refresh runs Model.updateDevices on a worker thread; the
 * finish callback rebuilds the list on the UI thread only while mIsSafe holds, which
 * onSaveInstanceState clears and onResume sets again. The first time an update brings a list of
 * exactly one device, that device is opened directly. A model state of Init sends the activity to
 * its login screen.
 */
package com.torvilor.readycloud;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.adapters.ArraySwipeAdapter;
import com.daimajia.swipe.util.Attributes;
import com.torvilor.readycloud.model.Device;
import com.torvilor.readycloud.model.Model;
import com.torvilor.readycloud.model.Share;
import com.torvilor.readycloud.presentation.views.MarkableImageView;

import java.util.Locale;

public class DevicesBrowserFragment extends ListWithStatusFragment implements Device.DeviceListener, Model.ModelListener{	
	private static final String TAG = "DevicesBrowserFragment";

	/**
	 * Rebuilds the list from Model.getDevices in Single swipe mode; the delete button calls it
	 * after leaving a device.
	 */
	public void refreshContent() {
		DevicesAdapter adp = new DevicesAdapter(getActivity(), Model.getDevices());
		adp.setMode(Attributes.Mode.Single);
		setListAdapter(adp);
	}                               
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        mIsSafe = true;
		super.onCreate(savedInstanceState);
        // Added on every creation, a restore included, since onDestroy removes it.
		Model.addModelListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // Reset again here as well as in onCreate and onResume, so updates are accepted as soon as
        // the list view exists.
        mIsSafe = true;

        ListView v = getListView();
		// Returning false leaves the touch unconsumed, so the list keeps its normal scrolling and
		// clicks.
		v.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		
        // Returning false means long presses are not consumed and fall through to the default
        // handling.
        v.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
				return false;
			}
		});
        
        v.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        v.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The empty view must be a TextView; the string is parsed as HTML and LinkMovementMethod
        // makes its links tappable.
        TextView empty = ((TextView) v.getEmptyView());
        empty.setText(Html.fromHtml(getString(R.string.you_have_no_devices)));
        empty.setMovementMethod(new LinkMovementMethod());
	}
	
	class DevicesAdapter extends ArraySwipeAdapter<Device>{
		
		public DevicesAdapter(Context context, Device[] devices) {
			// A null device array becomes an empty one, so the adapter always gets an array.
			super(context, R.layout.list_item_device, R.id.device_name_view, devices == null ? new Device[0] : devices);
		}
		
		@Override
		public int getSwipeLayoutResourceId(int position) {
		    return R.id.swipe;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			final Device device = getItem(position);
			
			TextView tv = (TextView) view.findViewById(R.id.device_name_view);
			tv.setText(device.getName());
			// Cached devices are drawn in a lighter grey than every other state.
			tv.setTextColor(device.getState() != Device.DeviceState.CACHED ? Color.DKGRAY : Color.GRAY);
			tv = (TextView) view.findViewById(R.id.device_comment);
			
			tv.setText(getDeviceRCStateString(device));
			
			MarkableImageView deviceView = (MarkableImageView) view.findViewById(R.id.item_iv);
			deviceView.setImageResource(getDeviceIconID(device));
			
			// Devices the user does not own get a badge taken from the ic_friend bitmap; owned
			// devices have the badge cleared, which recycled rows need.
			if (device.isOwner()) {
				deviceView.setMark(null, false);
			} else {
				BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_friend); 
				deviceView.setMark(bd.getBitmap(), false);
			}

            Button delBtn = (Button) view.findViewById(R.id.delete);
            delBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaving a device runs on a worker thread, and the list is rebuilt on the UI
                    // thread only if the fragment still has an activity.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Model.leaveDevice(device);
                            Activity act = DevicesBrowserFragment.this.getActivity();
                            if (act != null) {
                                act.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        refreshContent();
                                    }
                                });
                            }
                        }
                    }).start();
                }
            });

			return view;
		}
	}

	/**
	 * Set true by onCreate, onActivityCreated and onResume, and false by onSaveInstanceState and
	 * onDestroy; read through isSafe.
	 */
	private boolean mIsSafe = true;
    /**
     * Stays true until a list of exactly one device has been opened automatically, so that happens
     * at most once per fragment instance.
     */
    boolean mInitialUpdate = true;
    /**
     * Non-null while a refresh runs; mUpdateTask clears it when Model.updateDevices returns, which
     * lets onRefresh start the next one.
     */
    Thread mUpdateThread;
    private Runnable mUpdateTask = new Runnable() {
        @Override
        public void run() {
            Model.updateDevices();
            mUpdateThread = null;
        }
    };

	/**
	 * Detaches this listener from every device in the current adapter before attaching to the new
	 * list, so listeners do not pile up across rebuilds. When the fragment is not added, or the
	 * list is null as onDestroy passes, the adapter is removed and no device keeps a listener.
	 * Example: the first update returns one device, so browseDevice opens it and mInitialUpdate
	 * becomes false; a later one-device update leaves the list on screen.
	 */
	private void updateDevices(Device[] devices) {
        DevicesAdapter adapter = (DevicesAdapter) getListAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); ++i) {
                Device device = adapter.getItem(i);
                device.removeDeviceListener(this);
            }
        }

		if (!isAdded() || devices == null) {
            setListAdapter(null);
		} else {
			for (Device device : devices) {
				device.addDeviceListener(this);
			}
			setListAdapter(new DevicesAdapter(getActivity(), devices));
		}

        if (mInitialUpdate && devices != null && devices.length == 1) {
            browseDevice(devices[0]);
            mInitialUpdate = false;
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The adapter is built from the model's current list before the view is inflated.
		updateDevices(Model.getDevices());

		return inflater.inflate(R.layout.fragment_devices, null, false);
	}

	@Override
	void onUpdateStatus() {
        setStatus(0, false);
	}

	@Override
	public void onResume() {
		mIsSafe = true;
		onFragmentActivated(null, getString(R.string.app_name), true, getListView());
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Unsubscribes from Model, then passes null to updateDevices so every device listener is
		// removed and the adapter is cleared.
		Model.removeModelListener(this);

		updateDevices(null);
		super.onDestroy();
        mIsSafe = false;
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Device device = (Device) getListAdapter().getItem(position);
		browseDevice(device);

		super.onListItemClick(l, v, position, id);
	}

    private void browseDevice(Device device) {
        FragmentManager fm = getFragmentManager();
        // The "BrowseDevice" tag keeps a second share browser from being stacked, for example when
        // the automatic open and a tap both occur.
        if (fm.findFragmentByTag("BrowseDevice") == null) {
            Bundle args = new Bundle();
            args.putString("device_id", device.getId());

            DeviceSharesBrowserFragment sharesFragment = new DeviceSharesBrowserFragment();
            sharesFragment.setArguments(args);
            fm.beginTransaction()
                    .addToBackStack("BrowseShare")
                    .replace(R.id.frgmCont, sharesFragment, "BrowseDevice")
                    .commit();
        }
    }
	
	@Override
	public void onDeviceStateChanged(Device device) {
        // This callback can come from another thread; the activity is checked before posting and
        // again inside the task, since the fragment may have been detached in between.
        Activity act = getActivity();
		if(act != null) {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
                    Activity act = getActivity();
                    if (act != null) {
                        setListAdapter(new DevicesAdapter(act, Model.getDevices()));
                        updateStatus();
                    }
				}
			});
		}
	}

	@Override
	public void onDeviceInfoChanged(Device device) {
		Activity act = getActivity();
		if(act != null) {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Rebuilds from Model.getDevices, so any change to device info redraws every
					// row.
					if(isAdded()) {
						setListAdapter(new DevicesAdapter(getActivity(), Model.getDevices()));
						updateStatus();
					}
				}
			});
		}
	}

	@Override
	public void onDeviceSharesUpdated(Device device, Share[] shares, RuntimeException error) {
	}
	
	@Override
	public void onDeviceStartSharesUpdate(Device device) {
	}
	
	/**
	 * The default icon is the generic pair, and each branch picks the online or offline drawable
	 * by isConnected. The model is lowercased with Locale.ENGLISH, so the device locale cannot
	 * change the letters, and spaces are removed before the comparisons. A model written with
	 * capitals and spaces therefore matches the lowercase, space-free literals, and a null or
	 * unmatched model keeps the default.
	 */
	public static int getDeviceIconID(Device device) {
		String model = device.getModel();
		int icon_id = device.isConnected() ? R.drawable.readynas_ultra : R.drawable.readynas_ultra_offline;
		if (model != null) {
			model = model.toLowerCase(Locale.ENGLISH);
			model = model.replace(" ", "");
			if("readynaspro4".equals(model)|| "readynas104".equals(model) || "readynas314".equals(model)) { 
				icon_id = device.isConnected() ? R.drawable.readynas_nv_v2 : R.drawable.readynas_nv_v2_offline;
			}
			else if("readynaspro6".equals(model)) { 
				icon_id = device.isConnected() ? R.drawable.readynas_pro : R.drawable.readynas_pro_offline;
			}
			else if("readynas316".equals(model) || "readynas516".equals(model) ||"readynas716".equals(model)) { 
				icon_id = device.isConnected() ? R.drawable.readynas_r6 : R.drawable.readynas_r6_offline;
			}else if (model.equals("readynas2120") || model.equals("readynas3138")|| model.equals("readynas3130")) {
				icon_id = device.isConnected() ? R.drawable.readynas_2120 : R.drawable.readynas_2120_offline;
			}else if (model.equals("readynas3220") || model.equals("readynas4220")) {
				icon_id = device.isConnected() ? R.drawable.readynas_3200 : R.drawable.readynas_3200_offline;
			}else if (model.equals("readynas25")) {
				icon_id = device.isConnected() ? R.drawable.readynas_folio_s2000 : R.drawable.readynas_folio_s2000_offline;
			}else if (model.equals("r6300v2") || model.equals("r6100") ||
					   model.equals("r6220") || model.equals("r6250") ||
					   model.equals("r6300") || model.equals("r6700") || model.equals("d6400")) {
				icon_id = device.isConnected() ? R.drawable.ic_r6300v2 : R.drawable.ic_r6300v2_offline;
			}else if (model.equals("r7000") || model.equals("r6900") ||
					   model.equals("r6400") || model.equals("r7300") || model.equals("d7000")||model.equals("r7100lg")) {
				icon_id = device.isConnected() ? R.drawable.ic_r7000 : R.drawable.ic_r7000_offline;
			}else if (model.equals("r7500") || model.equals("r7500v2") || model.equals("d7800") || model.equals("r7800")) {
				icon_id = device.isConnected() ? R.drawable.ic_r7500 : R.drawable.ic_r7500_offline;
			}else if (model.equals("r8000") || model.equals("r7900")) {
				icon_id = device.isConnected() ? R.drawable.ic_r8000 : R.drawable.ic_r8000_offline;
			}else if (model.equals("r8500")) {
				icon_id = device.isConnected() ? R.drawable.ic_r8500 : R.drawable.ic_r8500_offline;
			}else if(model.equals("router")) {
				icon_id = device.isConnected() ? R.drawable.ic_router : R.drawable.ic_router_offline;
			}
		}
		
		return icon_id;
	}


	/**
	 * A connected device reads "connected"; otherwise the RC state gives online, offline or
	 * unknown, and any other state yields an empty string.
	 */
	public String getDeviceRCStateString(Device device) {
		String state = "";
		if(device.isConnected() ) {
			state = getString(R.string.connected);
		} else {
			Device.RCState rc_state = device.getRCState();
			if( rc_state == Device.RCState.ONLINE || device.isConnected() ) {
				state = getString(R.string.online);
			} else if(rc_state == Device.RCState.OFFLINE) {
				state = getString(R.string.offline);
			} else 	if(rc_state == Device.RCState.UNKNOWN) {
				state = getString(R.string.unknown);
			}
		}
		
		return state;
	}

	@Override
	public void onRefresh() {
		// Called on the UI thread; while a refresh thread exists no second one is started.
		if (mUpdateThread == null) {
			mUpdateThread = new Thread(mUpdateTask);
			mUpdateThread.start();
		}
	}

	@Override
	public void onDevicesUpdateStarted() {
		updateStatus();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

        // After state is saved, fragment changes are no longer allowed, so updates arriving later
        // are dropped by isSafe() until onResume.
        mIsSafe = false;
	}

    private boolean isSafe() {
        return mIsSafe;
    }

	@Override
	public void onDevicesUpdateFinished(RuntimeException err) {
		// Called off the UI thread; dropped once the fragment has no activity.
		Activity act = getActivity();
		if (act == null) return;
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                // Updates are dropped after onSaveInstanceState, because changes to the list at
                // that point could run after the state was saved.
                if (isSafe()) {
                    updateDevices(Model.getDevices());
                    updateStatus();
                }
			}
		});
	}

	@Override
	public void onModelStateChanged(Model.State state) {
		// Only Init is handled, by sending the hosting MainActivity to login; every other state is
		// ignored.
		switch(state) {
		case Init:
			((MainActivity)getActivity()).startLoginActivity();
		break;
		default:	
		}
	}
}
