/*
 * Hosts the device browser, switches between it and the photos screen, and can instead act as a
 * folder picker that returns a chosen folder or uploads shared files into it. onCreate reads the
 * launching intent to choose between normal mode (navigation drawer, swipe-to-refresh) and
 * choose-folder mode (drawer locked, a choose button at the bottom). Fragments report themselves
 * through onFragmentActivated, which hands over their list view and refresh callback and updates
 * the title, the status strip and the choose button's label. The status strip shows the model's
 * state with an optional progress bar and hides itself after a timeout when no progress is shown.
 * Work coming from other threads goes through enqueueAction, which holds it while the activity is
 * paused and lets onResume run it.
 */
package com.torvilor.readycloud;

import android.animation.LayoutTransition;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.OpenableColumns;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvilor.StatusSlideDetector;
import com.torvilor.StatusSwipeRefreshLayout;
import com.torvilor.readycloud.model.BackupManager;
import com.torvilor.readycloud.model.Device;
import com.torvilor.readycloud.model.File;
import com.torvilor.readycloud.model.Model;
import com.torvilor.readycloud.model.Share;
import com.torvilor.readycloud.model.SmbProxy;
import com.torvilor.readycloud.model.TransferManager;

import org.apache.commons.io.FilenameUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends AppCompatActivity 
				implements BackupManager.AssetsUpdateListener, 
				Device.DeviceListener, StatusSlideDetector.StatusSlideListener, SwipeRefreshLayout.OnRefreshListener 
{
	private static final String TAG = "MainActivity";
	public static final String ARG_FILE = "file",
			ARG_DEVICE_ID = "device_id";
	public static final String OPEN_AFTER_DOWNLOAD = "open_after_download";

	/**
	 * Delay in milliseconds, passed to Handler.postDelayed, before the status strip is hidden when
	 * no progress is running.
	 */
	private static final long STATUS_AUTOHIDE_TIMEOUT = 2000;

	/**
	 * As a boolean extra in the launching intent it turns on choose-folder mode; in the result
	 * intent the same key carries the chosen folder's SMB URL as a string, or an empty string when
	 * no folder was set.
	 */
	protected static final String CHOOSE_FOLDER = "choose_folder";

	/**
	 * Drawer list positions; they are also the values stored in mCurrentFragment and pick each
	 * drawer row's icon.
	 */
	private static final int BROWSE_FRAGMENT_POS = 0;

	private static final int PHOTOS_FRAGMENT_POS = 1;

	private static final int SETTINGS_FRAGMENT_POS = 2;

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private String[] mDrawerTitles;
	private ActionBarDrawerToggle mDrawerToggle;
	private TextView mStatusTextView;
	private ProgressBar mStatusBar;
	private ActionBar mActionBar;
	private LayoutTransition mTransitioner;
	/**
	 * Volatile because enqueueAction reads it and may be called off the UI thread, while onPause
	 * and onResume write it on the UI thread.
	 */
	private volatile boolean mPaused;
	/**
	 * Actions held while paused; guarded by the activity's own monitor and drained by onResume.
	 */
	private ArrayList<Runnable> mPendingActions;
	/**
	 * Back-stack id returned by committing the photos transaction; -1 means there is nothing to
	 * pop, and popToBrowserFragment then does nothing.
	 */
	private int mLastTransactionId = -1;
        /**
         * Drawer position of the screen on show; onBackPressed and the drawer click handler branch
         * on it.
         */
        private int mCurrentFragment;
	private boolean mChooseFolder;
        private Button mChooseFolderButton;
        private BtnChooseFolderClickListener mChooseFolderClickListener;
        private StatusSwipeRefreshLayout mSwipeRefreshLayout;
        private RefreshListener mRefreshListener;
        private String mAction;
        private Handler mHandler = new Handler();
        private Device[] mDevices;
        private View mStatusLayout;
        private StatusSlideDetector mStatusSlideDetector;
        /**
         * Posted with a delay by updateStatus and onSlideStatus; each poster removes it first, so
         * at most one hide is pending.
         */
        private Runnable mHideAction = new Runnable() {
                @Override
                public void run() {
                    mStatusLayout.setVisibility(View.GONE);
                }
        };

	public MainActivity()
	{
	    mPendingActions = new ArrayList<Runnable>();
        }

	/**
	 * An id of 0 means the message is derived from Model.getState() and the method calls itself
	 * once with a concrete string id, e.g. state Online while devices are updating gives
	 * updating_device_list with progress. A concrete id sets the text, shows or hides the progress
	 * bar and reschedules the auto-hide.
	 */
	public void updateStatus(int id, boolean showProgress)
	{
            if (id == 0) {
                switch (Model.getState()) {
                case Login:
                    updateStatus(R.string.logging_in, true);
                    break;
                case Logout:
                    updateStatus(R.string.logging_out, true);
                    break;
                case Cached:
                    updateStatus(R.string.cached, false);
                    break;
                case Online:
                    if (Model.areDevicesUpdating()) {
                        updateStatus(R.string.updating_device_list, true);
                    } else {
                        updateStatus(R.string.logged_in, false);
                    }
                    break;
                }
            } else {
                mStatusTextView.setText(id);
                // INVISIBLE rather than GONE keeps the bar's space, so the text does not shift
                // when progress starts or stops.
                mStatusBar.setVisibility(showProgress ? View.VISIBLE : View.INVISIBLE);

                mHandler.removeCallbacks(mHideAction);
                // Auto-hide is scheduled only for a strip already on screen; a strip that is GONE
                // and gets a message without progress just has its text changed and stays hidden.
                if (mStatusLayout.getVisibility() != View.GONE && !showProgress) {
                    mHandler.postDelayed(mHideAction, STATUS_AUTOHIDE_TIMEOUT);
                }
                // Progress always forces the strip into view, and no hide is scheduled while it
                // runs.
                if (showProgress) {
                    mStatusLayout.setVisibility(View.VISIBLE);
                }
            }
	}

        /**
         * Called by the StatusSlideDetector when the user slides the list; ignored until some
         * status text has been set. A strip revealed this way without running progress hides again
         * after the timeout.
         */
        @Override
	public void onSlideStatus(boolean isVisible) {
            if (mStatusTextView.getText().toString().length() != 0) {
                mHandler.removeCallbacks(mHideAction);
                mStatusLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                if (mStatusBar.getVisibility() != View.VISIBLE) {
                    mHandler.postDelayed(mHideAction, STATUS_AUTOHIDE_TIMEOUT);
                }
            }
        }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

                Intent intent = getIntent();
                mAction = intent.getAction();
		mChooseFolder = intent.getBooleanExtra(CHOOSE_FOLDER, false);
                // Share intents force choose-folder mode so the user picks where the shared files
                // go; mAction is kept to choose button wording and the upload path in the click
                // listener.
                if (Intent.ACTION_SEND.equals(mAction) || 
                    Intent.ACTION_SEND_MULTIPLE.equals(mAction)) 
                {
                    mChooseFolder = true;
                }
                 
                mChooseFolderButton = (Button)findViewById(R.id.buttonChooseFolder);

		if (mChooseFolder) {
                        mChooseFolderClickListener = new BtnChooseFolderClickListener();
			mChooseFolderButton.setOnClickListener(mChooseFolderClickListener);
                        // A null action means the activity was started for a result rather than by
                        // a share, which selects the plain choose-folder wording.
                        mChooseFolderButton.setText(mAction == null  
                                                    ? R.string.choose_folder 
                                                    : R.string.choose_folder_for_files);
                } else { 
                        mChooseFolderButton.setVisibility(View.GONE);
                }
		mStatusTextView = (TextView)findViewById(R.id.caption);
		mStatusBar = (ProgressBar)findViewById(R.id.statusBar);
                mStatusSlideDetector = new StatusSlideDetector(this, this);
                mStatusLayout = findViewById(R.id.status_layout);

                // When the swipe layout finishes a layout animation, the refresh gesture is
                // enabled only if the status strip is visible at that moment.
                mTransitioner = new LayoutTransition();
                mTransitioner.addTransitionListener(new LayoutTransition.TransitionListener() {
                        public void endTransition(LayoutTransition transition, 
                                                  ViewGroup container, 
                                                  View view, 
                                                  int transitionType) {
                            if (view == mSwipeRefreshLayout) { 
                                mSwipeRefreshLayout.enableRefresh(mStatusLayout.getVisibility() == View.VISIBLE);
                            }
                        }
                        public void startTransition(LayoutTransition transition, 
                                                    ViewGroup container, 
                                                    View view, 
                                                    int transitionType) {
                        }
                    });

                LinearLayout mainLayout = (LinearLayout)findViewById(R.id.main_layout);
                mainLayout.setLayoutTransition(mTransitioner);

		mActionBar = getSupportActionBar();
                // The custom action bar view sits at the right, vertically centred; its home_icon
                // is shown or hidden in onFragmentActivated.
                ActionBar.LayoutParams lp = 
                    new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 
                                               ViewGroup.LayoutParams.WRAP_CONTENT, 
                                               Gravity.CENTER_VERTICAL|Gravity.END);
		mActionBar.setCustomView(getLayoutInflater().inflate(R.layout.action_bar, null), lp);
		mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM 
                                             | ActionBar.DISPLAY_SHOW_TITLE
                                             | ActionBar.DISPLAY_SHOW_HOME);

                if (!mChooseFolder) { 
                    mActionBar.setDisplayShowHomeEnabled(true);
                }

		Log.d(TAG,"Display density is " + getResources().getDisplayMetrics().densityDpi);

                // Display devices list fragment
		DevicesBrowserFragment devBrowserFragment = new DevicesBrowserFragment();
		FragmentManager fm = getFragmentManager();
		FragmentTransaction trans = fm.beginTransaction();
                trans.replace(R.id.frgmCont, devBrowserFragment);
                trans.commit();

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                // Choose-folder mode skips the drawer list, toggle and swipe setup, leaving those
                // fields null; onPostCreate, onConfigurationChanged and onOptionsItemSelected test
                // mChooseFolder before touching mDrawerToggle for that reason.
                if (mChooseFolder) { 
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                } else {
                    mDrawerTitles = getResources().getStringArray(R.array.drawer_titles);
                    mDrawerList = (ListView)findViewById(R.id.left_drawer);
                    mDrawerList.setAdapter(new DrawerListItemAdapter(this, mDrawerTitles));

                    mDrawerList.setOnItemClickListener(new ListView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            Log.d(TAG,"mCurrentFragment - " + mCurrentFragment);
                            // Picking the entry already on show just closes the drawer.
                            if (position == mCurrentFragment) {
                                mDrawerLayout.closeDrawer(mDrawerList);
                            } else {
                                FragmentManager fm = getFragmentManager();
                                FragmentTransaction trans;
                                // Popping first returns to the devices browser, so the browse
                                // entry needs no transaction of its own and the photos screen is
                                // always pushed on top of the browser.
                                popToBrowserFragment();
                                switch (position) {
                                case BROWSE_FRAGMENT_POS:
                                    break;

                                case PHOTOS_FRAGMENT_POS:
                                    trans = fm.beginTransaction();
                                    trans.replace(R.id.frgmCont,new PhotosBrowserFragment());
                                    trans.addToBackStack("PhotosFragment");
                                    // commit returns the back-stack id, kept so
                                    // popToBrowserFragment can later pop this transaction
                                    // inclusively.
                                    mLastTransactionId = trans.commit();
                                    break;

                                // SETTINGS_FRAGMENT_POS: the settings page is now presentation.settings.SettingsFragment.
                                }
                                Log.d(TAG,"TransactionId - " + mLastTransactionId);
                                mCurrentFragment = position;
                                mDrawerLayout.closeDrawer(mDrawerList);
                            }
                        }
                    });

                    mDrawerToggle = new ActionBarDrawerToggle(
                        this,                  
                        mDrawerLayout,       
                        R.string.drawer_open,
                        R.string.drawer_close) {

                        /** Called when a drawer has settled in a completely closed state. */
                        @Override
                            public void onDrawerClosed(View view) {
                        }

                        /** Called when a drawer has settled in a completely open state. */
                        @Override
                            public void onDrawerOpened(View drawerView) {
                        }
                    };

                    mDrawerLayout.setDrawerListener(mDrawerToggle);
                    mActionBar.setDisplayHomeAsUpEnabled(true);
                    mActionBar.setHomeButtonEnabled(true);

                    mSwipeRefreshLayout = (StatusSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
                    mSwipeRefreshLayout.setOnRefreshListener(this);
                    // Refresh starts disabled; the layout-transition listener turns it on once the
                    // status strip is visible.
                    mSwipeRefreshLayout.enableRefresh(false);
                }
		// Registered here and removed in onDestroy, so the listener lives exactly as long as the
		// activity.
		BackupManager.addPhotosUpdateListener(this);
	}

	/**
	 * Pops the stored transaction and everything above it (POP_BACK_STACK_INCLUSIVE), leaving the
	 * devices browser, then clears the id and resets the current position; with no stored id
	 * nothing changes.
	 */
	protected void popToBrowserFragment()
	{
		if (mLastTransactionId >= 0) {
			FragmentManager fm = getFragmentManager();
			fm.popBackStack(mLastTransactionId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			mLastTransactionId = -1;
                        mCurrentFragment = BROWSE_FRAGMENT_POS;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPaused = false;
		// The SMB proxy, which viewFile hands to viewer apps for files not stored locally, is
		// stopped whenever the activity comes back to the foreground.
		SmbProxy.stop();
                // Drained under the same monitor enqueueAction holds, so no action can be added
                // between the loop and clear(); on the UI thread runOnUiThread runs each action at
                // once.
                synchronized (this) {
                    for (Runnable act : mPendingActions) { 
                        runOnUiThread(act);
                    }
                    mPendingActions.clear();
                }
		Model.onAppActivated();
	}

	@Override
	protected void onDestroy()
	{
		BackupManager.removePhotosUpdateListener(this);
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mPaused = true;
	}

	/**
	 * Back goes from photos straight to the browser, from the settings position one level back if
	 * the backup settings fragment is present and otherwise to the browser, and from the browser
	 * pops its own folder navigation before falling back to the default, which leaves the
	 * activity.
	 */
	@Override
	public void onBackPressed()
	{
		FragmentManager fm = getFragmentManager();
		switch (mCurrentFragment) {
		case PHOTOS_FRAGMENT_POS:
			popToBrowserFragment();
			break;

		case SETTINGS_FRAGMENT_POS:
			if (fm.findFragmentByTag(PhotosBackupSettingsFragment.TAG) != null) {
				fm.popBackStack();
			}
                        else { 
                                popToBrowserFragment();
                        }
			break;

		case BROWSE_FRAGMENT_POS:
			if (fm.getBackStackEntryCount() > 0) {
				fm.popBackStack();
			} else {
				super.onBackPressed();
			}
			break;
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
                if (!mChooseFolder) { 
                    mDrawerToggle.syncState();
                }
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
                if (!mChooseFolder) { 
                    mDrawerToggle.onConfigurationChanged(newConfig);
                }
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
        {
                // In choose-folder mode there is no toggle; otherwise the toggle consumes presses
                // of the home/drawer button and returns true.
                return (mChooseFolder || !mDrawerToggle.onOptionsItemSelected(item))
                        ? super.onOptionsItemSelected(item) : true;
	}

	/**
	 * Each call replaces the refresh callback and the list view watched for status slides, then
	 * re-derives the status text from the model. In choose-folder mode the button is enabled only
	 * when a folder is given.
	 */
	public void onFragmentActivated(File folder, String name, boolean showHome, ListView lv, 
                                        RefreshListener refreshListener) {
                mRefreshListener = refreshListener;
                mStatusSlideDetector.setListView(lv);
                updateStatus(0, false);                    

		if (mChooseFolder) {
		    mChooseFolderButton.setEnabled(folder != null);
                    if (folder != null) {
                        mChooseFolderButton.setText(getString(mAction == null 
                                                              ? R.string.choose_folder 
                                                              : R.string.choose_folder_for_files));
                        mChooseFolderClickListener.setFolder(folder);
                    }
                    FragmentManager fm = getFragmentManager();
                    // && binds tighter than ||, so with no folder: one back-stack entry, or none
                    // with a title other than app_name, asks for a share; none with the app_name
                    // title asks for a device. Example: the device list titled app_name with an
                    // empty back stack gives the device prompt; after opening a device, one entry
                    // gives the share prompt.
                    if ((fm.getBackStackEntryCount() == 0 && 
                         !name.equals(getResources().getString(R.string.app_name)) || 
                         fm.getBackStackEntryCount() == 1) && folder == null)
                    {
                        mChooseFolderButton.setText(getString(mAction == null 
                                                              ? R.string.choose_share_for_backup 
                                                              : R.string.choose_share_for_transfer));
                    } else if (fm.getBackStackEntryCount() == 0 && folder == null) {
                        mChooseFolderButton.setText(getString(mAction == null 
                                                              ? R.string.choose_device_for_backup 
                                                              : R.string.choose_device_for_transfer));
                    }
                }
                mActionBar.setTitle(name);
                mActionBar.getCustomView().findViewById(R.id.home_icon)
                    .setVisibility(showHome ? View.VISIBLE : View.GONE);
	}

	/**
	 * Returns false when no installed app handles ACTION_VIEW for this data and type.
	 */
	private boolean viewFile(Uri data, String type) 
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(data,type);
                try {
			startActivity(intent);
                        return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
        }

        /**
         * The MIME type comes from the lowercased extension, e.g. "Photo.JPG" gives "jpg" and then
         * image/jpeg, and is null for unknown extensions. Locale.ENGLISH keeps the lowercasing
         * independent of the device language. A downloaded local copy is opened as a file URI;
         * otherwise the SMB proxy URL for the remote file is handed to the viewer.
         */
        boolean viewFile(String url)
	{
		java.io.File file = new java.io.File(TransferManager.
                                                     getLocalFilePath(url));

		MimeTypeMap mime = MimeTypeMap.getSingleton();
		String ext = FilenameUtils
			.getExtension(file.getName()).toLowerCase(Locale.ENGLISH);
		String type = mime.getMimeTypeFromExtension(ext);
                
                boolean res = false;
		Uri data = Uri.fromFile(file);
		if (file.exists()) { 
                    res = viewFile(data, type);
                } else {
                    data = Uri.parse(SmbProxy.getProxyUrl(url));
                    res = viewFile(data, type);
                }
                return res;
	}

	@Override
	public void onAssetsUpdated(int newAssetsCount) {
		Log.i(TAG, "Photos on device: " + Integer.toString(newAssetsCount));
	}

	/**
	 * Posted through mHandler, created with the activity on the UI thread, so the login screen is
	 * started from the UI looper even when this is called from another thread.
	 */
	public void startLoginActivity()
	{
		Log.d(TAG,"Start Login Activity");
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(MainActivity.this, LoginActivity.class);
				startActivity(intent);
			}});
	}

	
	/**
	 * Drawer rows with an icon chosen by position; views are recycled through a ViewHolder stored
	 * in the view's tag.
	 */
	private class DrawerListItemAdapter extends ArrayAdapter<String> {
		
		private final Context context;
		private final String[] titles;

		public DrawerListItemAdapter(Context context, String[] list) {
			super(context, R.layout.list_item_drawer, list);
			this.context = context;
			this.titles = list;
		}

		class ViewHolder {
			TextView tv;
			ImageView iv;
		}
		
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			
			ViewHolder holder;
			// Inflate and look up children only for a new row; a recycled row reuses the holder
			// from its tag.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.list_item_drawer, null);
				holder = new ViewHolder();
				holder.iv = (ImageView)view.findViewById(R.id.drawer_imageview);
				holder.tv = (TextView)view.findViewById(R.id.drawer_textview);
				view.setTag(holder);
			} else {
				holder = (ViewHolder)view.getTag();
			}
			
			String txt = titles[position];
			holder.tv.setText(txt);
			if (position == BROWSE_FRAGMENT_POS)
				holder.iv.setImageResource(R.drawable.ic_device);
			else if (position == PHOTOS_FRAGMENT_POS)
				holder.iv.setImageResource(R.drawable.ic_camera_photos);
			else if (position == SETTINGS_FRAGMENT_POS)
				holder.iv.setImageResource(R.drawable.ic_settings);
			
			return view;
		}
		
	}

        /**
         * Device callbacks are accepted but cause no UI change here.
         */
        @Override
        public void onDeviceStateChanged(Device device) 
        {
        }

        @Override
        public void onDeviceInfoChanged(Device device) 
        {
        }

        @Override
        public void onDeviceSharesUpdated(Device device, Share[] shares, RuntimeException ex) 
        {
        }

        @Override
        public void onDeviceStartSharesUpdate(Device device) 
        {
        }

        /**
         * For share intents it uploads every shared stream into the chosen folder and finishes;
         * for a result launch it returns the folder's SMB URL under CHOOSE_FOLDER and finishes.
         */
        class BtnChooseFolderClickListener implements View.OnClickListener
        {
            private File mFolder;

            public void onClick(View v) {
                if (mAction != null) { 
                    Intent intent = getIntent();
                    ArrayList<Uri> files;
                    // SEND_MULTIPLE carries a list of URIs; a single SEND is wrapped in a
                    // one-element list so both take the same loop, where null entries are skipped.
                    if (mAction.equals(Intent.ACTION_SEND_MULTIPLE)) { 
                        files = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                    } else { 
                        files = new ArrayList<Uri>();
                        files.add((Uri)intent.getParcelableExtra(Intent.EXTRA_STREAM));
                    }
                    for (Uri fileToShare : files) { 
                        if (fileToShare != null) { 
                            String scheme = fileToShare.getScheme();
                            if (scheme.equals(ContentResolver.SCHEME_FILE)) { 
                                String filePath = fileToShare.getPath();
                                // Files inside the app's own data directory are not uploaded.
                                if (filePath != null && !isInAppDataDir(filePath)) {
                                    TransferManager.uploadFile(filePath, mFolder.getSmbUrl());
                                }
                            } else if (scheme.equals(ContentResolver.SCHEME_CONTENT)) { 
                                ContentResolver contentResolver = getContentResolver();
                                Cursor cursor = contentResolver.query(fileToShare, null, null, null, null);
                                // The provider is asked for the display name and size; a missing
                                // size column leaves fileSize at 0.
                                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                                cursor.moveToFirst();
                                try { 
                                    InputStream inputStream = contentResolver.openInputStream(fileToShare);
                                    long fileSize = 0;
                                    if (sizeIndex >= 0) { 
                                        fileSize = cursor.getLong(sizeIndex);
                                    }
                                    String fileName = cursor.getString(nameIndex);
                                    TransferManager.uploadStream(inputStream, fileToShare.toString(), 
                                                                 fileName, fileSize, mFolder.getSmbUrl());
                                } catch (Exception x) { 
                                    x.printStackTrace();
                                    Toast.makeText(MainActivity.this, R.string.upload_failed, Toast.LENGTH_LONG).show();
                                }
                                cursor.close();
                            }
                        }
                    }
                    // The activity finishes after all uploads have been handed to TransferManager,
                    // whether or not each succeeded.
                    finish();
                } else { 
                    Intent intent = new Intent();
                    intent.putExtra(CHOOSE_FOLDER, mFolder == null  ? "" : mFolder.getSmbUrl());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            public void setFolder(File folder) { 
                mFolder = folder;
            }
        }

        public boolean isBrowsingForFolders() 
        {
            return mChooseFolder;
        }

        /**
         * Canonical paths resolve ".." and symlinks, so "dataDir/../dataDir/f" still counts as
         * inside. The separator in the prefix check stops siblings from matching: for dataDir
         * "/d/app", "/d/app2/f" fails the "/d/app/" prefix. An IOException counts as inside, so
         * such a file is skipped.
         */
        private boolean isInAppDataDir(String path)
        {
            try {
                String dataDir = new java.io.File(getApplicationInfo().dataDir).getCanonicalPath();
                String filePath = new java.io.File(path).getCanonicalPath();
                return filePath.equals(dataDir)
                        || filePath.startsWith(dataDir + java.io.File.separator);
            } catch (IOException e) {
                return true;
            }
        }

	/**
	 * Supplied by the active fragment through onFragmentActivated and called on pull-to-refresh.
	 */
	public static interface RefreshListener
	{
		public abstract void onRefresh();
	}
	
	/**
	 * Forwards the gesture to the active fragment, then stops the spinner right away, whether or
	 * not the fragment's refresh is still running.
	 */
	@Override
	public void onRefresh() { 
            if (mRefreshListener != null) { 
                mRefreshListener.onRefresh();
            }
            mSwipeRefreshLayout.setRefreshing(false);
        } 

        /**
         * While paused, the action is held until onResume so it does not touch UI in the
         * background; otherwise it runs on the UI thread. The flag is read under
         * onResume's lock, so no action is queued after its flush.
         */
        public synchronized void enqueueAction(Runnable runnable) 
        { 
            if (mPaused) { 
                synchronized (this) { 
                    mPendingActions.add(runnable);
                }
            } else { 
                // Not paused: runOnUiThread runs the action at once on the UI thread, or posts it
                // from any other thread.
                runOnUiThread(runnable);
            }
        }
}
