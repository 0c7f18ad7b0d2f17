/*
 * Shows photo-backup progress above a list of already uploaded photos, grouped by age. Every
 * BackupManager callback goes through updateUIState, which posts runnables on mHandler.
 * mUpdateStateTask redraws the status controls for BackupManager.currentState().
 * mUpdateAdapterTask rebuilds mRows from the uploaded photos. mRows is a flat list in which each
 * row is either a group title or up to mImagesPerRow thumbnails, and ThumbnailsAdapter draws these
 * as two view types. The enable button turns backup off, asks for a folder through MainActivity,
 * or re-runs setup with the saved URL. The listeners are added in onCreate and removed in
 * onDestroy.
 */
package com.torvilor.readycloud;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvilor.readycloud.model.BackupManager;
import com.torvilor.readycloud.model.Device;
import com.torvilor.readycloud.model.Model;
import com.torvilor.readycloud.model.PhotoDesc;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;

@SuppressLint("InflateParams")
public class PhotosBrowserFragment extends ListWithStatusFragment implements
		BackupManager.AssetsUpdateListener, BackupManager.BackupListener {
	private static final String TAG = "PhotosBrowserFragment";
	/**
	 * Also used by PhotosBackupSettingsFragment, so both screens start the folder chooser with the
	 * same code.
	 */
	protected static final int BROWSE_FOR_FOLDER_REQUEST_CODE = 1;
    private Button mEnableUploadButton;
	private ImageView mPhotoView;
	private TextView mStatusTextView;
	private TextView mDetailsTextView;
	private ProgressBar mUploadProgress;
	private ArrayList<Row> mRows;
	/**
	 * Thumbnails are kept only in memory, downsampled by powers of two, and show the placeholder
	 * photo while loading.
	 */
	DisplayImageOptions mDisplayImageOption = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_dumb_photo)
		.cacheInMemory(true)
		.cacheOnDisk(false)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.build();
	/**
	 * Placeholder value until updateImagesPerRow derives the count from the screen width.
	 */
	private int mImagesPerRow = 4;
	/**
	 * mLastError and mStatusText hold a backup-disabling error so the Backup_Disabled case can
	 * keep showing it; a zero text id means none.
	 */
	private BackupManager.Error mLastError;
    private int mStatusText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The adapter is set before any rows exist; getCount reports 0 while mRows is null.
		ThumbnailsAdapter adapter = new ThumbnailsAdapter();
		setListAdapter(adapter);

		return inflater.inflate(R.layout.fragment_photos_backup, null, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getListView().setDivider(null);
		Activity act = getActivity();
		mPhotoView = (ImageView)act.findViewById(R.id.imageViewPhoto);
		mStatusTextView = ((TextView)act.findViewById(R.id.textViewStatus));
		mDetailsTextView = ((TextView)act.findViewById(R.id.textViewDetails));
		mUploadProgress = ((ProgressBar)act.findViewById(R.id.progressUpload));
		mEnableUploadButton = ((Button) act.findViewById(R.id.buttonEnable));

		updateImagesPerRow(getResources().getConfiguration().orientation);
		// The bar runs 0..256 to match the scaling in the Uploading case, e.g. progress 0.5
		// becomes 128.
		mUploadProgress.setMax(256);
		mEnableUploadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // If backup is on, the button disables it by clearing the URL; if it is off with
                // no saved URL, it asks for a folder; otherwise it restarts backup with the saved
                // URL.
                if (Preferences.getPhotosBackup()) {
                    Preferences.setBackupUrl(null);
                    BackupManager.setup(null, Preferences.useCellularData());
                } else if (Preferences.getBackupUrl() == null) {
					Intent i = new Intent(PhotosBrowserFragment.this.getActivity(), MainActivity.class);
					i.putExtra(MainActivity.CHOOSE_FOLDER, true);
					startActivityForResult(i, PhotosBrowserFragment.BROWSE_FOR_FOLDER_REQUEST_CODE);
				} else {
					BackupManager.setup(Preferences.getBackupUrl(), Preferences.useCellularData());
				}
			}
		});
		// true also rebuilds the photo rows, not only the status controls.
		updateUIState(true);
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case BROWSE_FOR_FOLDER_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    String smbUrl = data.getStringExtra(MainActivity.CHOOSE_FOLDER);
                    Log.d(TAG, "Use " + smbUrl + " for Photos Backup");
                    Preferences.setBackupUrl(smbUrl);
					BackupManager.setup(smbUrl, Preferences.useCellularData());
					// Only the status is refreshed; the uploaded-photo list rebuilds when
					// onAssetsUpdated fires.
					updateUIState(false);
                }
                break;
        }
    	super.onActivityResult(requestCode, resultCode, data);
    }
	private void updateControlsToState(BackupManager.State state) {
		// Posted tasks can run after the fragment is detached, when the views and getString would
		// be unusable.
		if (getActivity() == null) {
			return;
		}
		switch(state) {
		case Init:
		case Waiting_For_Login:
			mUploadProgress.setVisibility(View.GONE);
			mDetailsTextView.setVisibility(View.VISIBLE);
			mEnableUploadButton.setVisibility(View.GONE);
			mStatusTextView.setText(R.string.photo_backup);
			mDetailsTextView.setText(R.string.logging_in);
			break;
		case Scanning_For_Assets:
			mUploadProgress.setVisibility(View.GONE);
			mDetailsTextView.setVisibility(View.GONE);
			mEnableUploadButton.setVisibility(View.GONE);
			mStatusTextView.setText(R.string.refreshing);
			mPhotoView.setImageResource(R.drawable.ic_dumb_photo);
			break;
		case Connecting_To_Device:
			mUploadProgress.setVisibility(View.GONE);
			mDetailsTextView.setVisibility(View.VISIBLE);
			mEnableUploadButton.setVisibility(View.GONE);
			// The cancel icon is set while the button is hidden so it is ready when Uploading
			// shows it.
			mEnableUploadButton.setBackgroundResource(R.drawable.ic_cancel_pb);
			mEnableUploadButton.setText(null);
			mStatusTextView.setText(R.string.connecting);
			mDetailsTextView.setText(null);
			mStatusText = 0;
			mLastError = null;
			break;
		case Waiting_For_Connection:
			// Turns into Uploading or Connecting_To_Device depending on the device; neither of
			// those cases recurses, so this recursion stops after one step.
			Device backupDevice = Model.findDevice(BackupManager.getBackupDeviceId());
			if (backupDevice != null && backupDevice.isConnected()) {
				updateControlsToState(BackupManager.State.Uploading);
			} else if (BackupManager.pendingConnect()) {
				updateControlsToState(BackupManager.State.Connecting_To_Device);
			} else {
				mUploadProgress.setVisibility(View.GONE);
				mDetailsTextView.setVisibility(View.VISIBLE);
				mEnableUploadButton.setVisibility(View.GONE);
				mStatusTextView.setText(getProgressCaption());
				mDetailsTextView.setText(R.string.waiting_for_connection);
				mStatusText = 0;
				mLastError = null;
			}
			break;
		case Waiting_For_WiFi_Connection:
			mUploadProgress.setVisibility(View.GONE);
			mDetailsTextView.setVisibility(View.VISIBLE);
			mEnableUploadButton.setVisibility(View.GONE);
			mStatusTextView.setText(getProgressCaption());
			mDetailsTextView.setText(R.string.waiting_for_wifi);
			mStatusText = 0;
			mLastError = null;
			break;
		case Uploading:
			mUploadProgress.setVisibility(View.VISIBLE);
			mDetailsTextView.setVisibility(View.GONE);
			mEnableUploadButton.setVisibility(View.VISIBLE);
			mStatusTextView.setText(getProgressCaption());
			// Maps the 0..1 fraction onto the 256-step bar, e.g. 0.25 gives 64.
			int progress = (int) (256.0 * BackupManager.getCurrentProgress());
			mUploadProgress.setProgress(progress);
			mEnableUploadButton.setBackgroundResource(R.drawable.ic_cancel_pb);
			mEnableUploadButton.setText(null);
			ImageLoader.getInstance().displayImage("file://" + BackupManager.getUploadingPhoto() , mPhotoView, mDisplayImageOption);
			mStatusText = 0;
			mLastError = null;
			break;
		case Backup_Completed:
			mUploadProgress.setVisibility(View.GONE);
			mDetailsTextView.setVisibility(View.VISIBLE);
			mEnableUploadButton.setVisibility(View.GONE);
			mStatusTextView.setText(R.string.photo_backup);
			mDetailsTextView.setText(R.string.photo_backup_done);
			mPhotoView.setImageResource(R.drawable.ic_dumb_photo);
			mStatusText = 0;
			mLastError = null;
			break;
		case Backup_Disabled:
			mUploadProgress.setVisibility(View.GONE);
			mDetailsTextView.setVisibility(View.VISIBLE);
			mEnableUploadButton.setVisibility(View.VISIBLE);
			mEnableUploadButton.setText(getString(R.string.enable_photo_backup));
			mEnableUploadButton.setBackgroundResource(android.R.drawable.btn_default_small);
			// mStatusText is non-zero only after the Error case stored a backup-disabling error.
			if (mStatusText > 0) {
				mStatusTextView.setText(mStatusText);
			} else {
				mStatusTextView.setText(R.string.photo_backup);
			}
			if (mLastError != null) {
				mDetailsTextView.setText(mLastError.getMessage(getActivity()));
			} else {
				mDetailsTextView.setText(R.string.enable_photo_backup_notification);
			}
			break;
		case Error:
			mUploadProgress.setVisibility(View.GONE);
			mDetailsTextView.setVisibility(View.VISIBLE);
			mStatusTextView.setText(R.string.upload_failed);
			mEnableUploadButton.setVisibility(View.GONE);
			BackupManager.Error error = BackupManager.lastError();
			if (error != null) {
				// A missing device or folder and an SMB access denial turn backup off and remember
				// the error; any other error only shows its message.
				if ((error.getErrorType() == BackupManager.ErrorType.INTERNAL && 
						(error.getInternalErrorCode() == BackupManager.InternalError.NO_BACKUP_DEVICE ||
                        error.getInternalErrorCode() == BackupManager.InternalError.NO_BACKUP_FOLDER)) ||
						(error.getErrorType() == BackupManager.ErrorType.SMB_ERROR && 
								error.getErrorCode() == BackupManager.SmbError.ACCESS_DENIED)) { //keep last user error
					mStatusTextView.setText(R.string.backup_disabled_because_of_error);
					mStatusText = R.string.backup_disabled_because_of_error;
					mLastError = error;
					// Clearing the URL and calling setup(null) turns backup off; the saved text
					// and error are cleared again by the Connecting, Waiting, Uploading and
					// Completed cases.
					Preferences.setBackupUrl(null);
					BackupManager.setup(null, Preferences.useCellularData());
				}
				mDetailsTextView.setText(error.getMessage(getActivity()));
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Removing before posting collapses a burst of callbacks, such as many progress updates, into
	 * one pending run of each task.
	 */
	private void updateUIState(boolean updateAdapter) {
		if (isAdded()) {
			mHandler.removeCallbacks(mUpdateStateTask);
			mHandler.post(mUpdateStateTask);
			if (updateAdapter) {
				mHandler.removeCallbacks(mUpdateAdapterTask);
				mHandler.post(mUpdateAdapterTask);
			}
		}
	}
	private Runnable mUpdateStateTask = new Runnable() {
		@Override
		public void run() {
			updateControlsToState(BackupManager.currentState());
		}
	};
	/**
	 * If the last row is a title with no photos under it, its text is replaced instead of adding a
	 * second heading. For example, with no photos from today, the "today" heading turns into "this
	 * week".
	 */
	protected void addGroup(String title) {
		if (!mRows.isEmpty())
		{
			Row lastRow = mRows.get(mRows.size() - 1);
			if (lastRow.mTitle != null)
			{
				lastRow.mTitle = title;
				return;
			}
		}
		mRows.add(new Row(title));
	}
	/**
	 * Expects mRows to be non-empty; the grouping loop always adds a title before the first photo.
	 * A new image row is started after a title or a full row, e.g. with 4 per row the fifth photo
	 * opens a second row.
	 */
	protected void addPhotoToLastRow(PhotoDesc photo) {
		Row lastRow = mRows.get(mRows.size() - 1);
		if (lastRow.mTitle != null || lastRow.mImages.size() == mImagesPerRow)
		{
			lastRow = new Row();
			mRows.add(lastRow);
		}
		lastRow.mImages.add(photo);
	}
	private Handler mHandler = new Handler();
	private Runnable mUpdateAdapterTask = new Runnable() {

		@Override
		public void run() {
			if (isAdded()) {
				Log.d(TAG, "Before photos loading");
				PhotoDesc[] photos = BackupManager.getUploadedPhotos();
				Log.d(TAG, "After photos loading");
				// Sorting newest first lets the loop below move only forward through the age
				// groups.
				Arrays.sort(photos, 0, photos.length, new Comparator<PhotoDesc>() {
					@Override
					public int compare(PhotoDesc lhs, PhotoDesc rhs) { // newest first
						return rhs.getModificationTime().compareTo(lhs.getModificationTime());
					}
				});
				Calendar today = getToday();
				Calendar thisWeek = getThisWeek();
				Calendar thisMonth = getThisMonth();
				Calendar[] calendars = { today, thisWeek, thisMonth };
				int[] groupTitles = { R.string.today, R.string.this_week, R.string.this_month };
				// The index -1 forces a first heading before the first photo; the boundaries are
				// midnight today, the start of this week and the start of this month.
				Calendar curCalendar = today;
				int curCalendarIndex = -1;
				mRows = new ArrayList<Row>();
				for (PhotoDesc photo : photos)
				{
					if (curCalendar != null)
					{
						Calendar photoTime = photo.getModificationTime();
						// Moves on while the current boundary is later than the photo. Example: a
						// photo 10 days old, a week start 3 days back and a month start 20 days
						// back give "today", then "this week", then "this month", with each empty
						// heading replaced, and the loop stops at the month.
						while (curCalendarIndex == -1 || (curCalendar != null && curCalendar.after(photoTime)))
						{
							if (++curCalendarIndex <= 2)
							{
								curCalendar = calendars[curCalendarIndex];
								addGroup(getString(groupTitles[curCalendarIndex]));
							}
							else
							{
								// Past the month boundary, every remaining photo falls under the
								// old-photos heading.
								curCalendar = null;
								addGroup(getString(R.string.old_photos));
							}
						}
						addPhotoToLastRow(photo);
					}
					else
					{
						// Once the old-photos group is reached, no more date checks are needed.
						addPhotoToLastRow(photo);
					}
				}
				Log.d(TAG, "After photos sorting");
				((ThumbnailsAdapter)getListAdapter()).updateData();

			}
		}
	};
	/**
	 * A row built with a title has null mImages; the adapter checks mTitle first, so it never
	 * reads those images.
	 */
	private static class Row {
		ArrayList<PhotoDesc> mImages;
		String mTitle;
		Row () {
			mImages = new ArrayList<PhotoDesc>();
		}
		Row (String title) {
			this.mTitle = title;
		}
	}
	public class ThumbnailsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return (mRows == null)?0:mRows.size();
		}

		@Override
		public Row getItem(int position) {
			return mRows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Two view types keep recycled views matched: 0 is a plain LinearLayout of thumbnails, 1
		 * is the inflated group-title layout.
		 */
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			Row row = mRows.get(position);
			return row.mTitle == null ? 0 : 1;
		}

		@SuppressLint("InlinedApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Row row = getItem(position);
			View view = convertView;
			if (view == null) {
				LayoutInflater inflater = getActivity().getLayoutInflater();
				if (row.mTitle == null) {
					view = new LinearLayout(getActivity());
				} else {
					view = inflater.inflate(R.layout.list_item_image_group, parent, false);
				}
			}
			if (row.mTitle == null) {
				LinearLayout ll = (LinearLayout)view;
				// A recycled row may still hold another row's images, so it is emptied before
				// refilling.
				ll.removeAllViews();
				int margin = 2;
				// Subtracting 4 leaves room for the 2-pixel margin on each side. For example, a
				// 1000-pixel list with 8 per row gives 121-pixel images, 125 pixels per slot.
				int imageWidth = parent.getWidth() / mImagesPerRow - 4;
				LinearLayout.LayoutParams lParams =
					new LinearLayout.LayoutParams(imageWidth, imageWidth);
				lParams.setMargins(margin, margin, margin, margin);
				for (int i = 0; i < row.mImages.size(); i++) {
					ImageView iv = new ImageView(getActivity());
					iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
					iv.setLayoutParams(lParams);
					iv.setAdjustViewBounds(true);
					ll.addView(iv);
					ImageLoader imageLoader = ImageLoader.getInstance();
					imageLoader.displayImage("file://" + row.mImages.get(i).getFilePath(), iv, mDisplayImageOption);
				}
			} else {
				TextView tv = (TextView) view.findViewById(R.id.textViewTitle);
				tv.setText(row.mTitle);
			}
			return view;
		}
		public void updateData() {
			notifyDataSetChanged();
		}
	}

	/**
	 * Start of the current month at local midnight, used as the oldest grouping boundary.
	 */
	private Calendar getThisMonth() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.clear(Calendar.MINUTE);
		cal.clear(Calendar.SECOND);
		cal.clear(Calendar.MILLISECOND);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return cal;
	}
	private Calendar getThisWeek() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.clear(Calendar.MINUTE);
		cal.clear(Calendar.SECOND);
		cal.clear(Calendar.MILLISECOND);
		// Moves back to the locale's first day of the week within the same week, at midnight.
		cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
		return cal;
	}
	private Calendar getToday() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.clear(Calendar.MINUTE);
		cal.clear(Calendar.SECOND);
		cal.clear(Calendar.MILLISECOND);
		return cal;
	}

	@SuppressWarnings("unused")
    private boolean isBackupDeviceConnected() {
		Device device = Model.findDevice(BackupManager.getBackupDeviceId());
		return device != null && device.isConnected();
	}

	/**
	 * Fills the upload-left format with the number of assets still waiting to upload.
	 */
	private String getProgressCaption() {
		return String.format(getActivity().getResources().getString(R.string.upload_left_format),
				Integer.valueOf(BackupManager.getAssetsToUploadCount()));
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Listeners are registered before super.onCreate and both are removed in onDestroy.
		BackupManager.addPhotosUpdateListener(this);
		BackupManager.addPhotosUploadListener(this);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onResume() {
		super.onResume();
        onFragmentActivated(null, getString(R.string.photo_backup), false, getListView());
	}

	@Override
	public void onDestroy() {
		BackupManager.removePhotosUpdateListener(this);
		BackupManager.removePhotosUploadListener(this);
		super.onDestroy();
	}
	@Override
	void onUpdateStatus() {
	}
	@Override
	public void onAssetUploadStarted(String path) {
		if (isAdded())
			updateUIState(false);
	}
	/**
	 * Called for each progress step; updateUIState coalesces these into one pending status
	 * refresh.
	 */
	@Override
	public void onAssetUploadProgress(String path, float progress) {
		updateUIState(false);
	}
	@Override
	public void onAssetUploadFinished(String path, boolean res) {
		updateUIState(false);
	}
	/**
	 * New uploaded assets change the list, so the rows are rebuilt as well as the status.
	 */
	@Override
	public void onAssetsUpdated(int count) {
		updateUIState(true);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateImagesPerRow(newConfig.orientation);
	}
	/**
	 * -1 matches no orientation, so the first call always recomputes the row size.
	 */
	private int mLastOrientation = -1;
	private void updateImagesPerRow(int orientation) {
		if (orientation != mLastOrientation) {
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			// Each thumbnail slot is about 125 pixels wide, e.g. a 720-pixel-wide display gives 5
			// per row.
			mImagesPerRow = size.x / 125;
			updateUIState(true);
		}
	}
	@Override
	public void onStateChanged(BackupManager.State state) {
		// Only the status controls depend on the state; the photo rows are left as they are.
		updateUIState(false);
	}
	@Override
	public void onRefresh() {
		Log.d(TAG, "onRefresh");
	}

}
