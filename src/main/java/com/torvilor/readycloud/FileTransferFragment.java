/*
 * Shows a full-screen progress view while one file downloads through TransferManager, then closes
 * itself and either opens the file or shows a toast. onCreateView reads the "file" and
 * "open_after_download" arguments, hides the action bar and builds the views and a dot-animation
 * timer. onActivityCreated, which runs after those fields are set, registers the listener, starts
 * the download and starts the timer. onDestroy cancels the download, unregisters, stops the timer
 * and shows the action bar again.
 */
package com.torvilor.readycloud;

import android.app.Fragment;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvilor.readycloud.model.File;
import com.torvilor.readycloud.model.TransferManager;

public class FileTransferFragment extends Fragment implements TransferManager.DownloadsListener {
	public static final String TRANS_NAME = "DownloadFile";
	public static final String DEST_FOLDER = "dest_folder";
	private static String TAG = "FileTransferFragment";
	private ProgressBar progressBar;
	private CountDownTimer timer;
	private boolean openAfterDownload;
	private File loadingFile;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((MainActivity)getActivity()).getSupportActionBar().hide();
		
		View v = inflater.inflate(R.layout.fragment_file_transfer, null);
		progressBar = (ProgressBar) v.findViewById(R.id.progress_download_file);
		progressBar.setMax(100);
		loadingFile = getArguments().getParcelable("file");

		openAfterDownload = getArguments().getBoolean("open_after_download");
		((ImageView) v.findViewById(R.id.downloading_file_imageview)).setImageResource(FilesBrowserFragment.getDrawableId(loadingFile));
		((TextView) v.findViewById(R.id.downloading_file_textview)).setText(loadingFile.getName());
		// A 500 ms timer that restarts itself in onFinish, so the dots advance once every 500 ms
		// until the fragment is detached.
		timer = new DownloadTimer(500, 500, (TextView) v.findViewById(R.id.downloading_textview));
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		TransferManager.addDownloadsListener(this);
		TransferManager.download( loadingFile.getSmbUrl() );

		timer.start();
	}

	@Override
	public void onDestroy() {
		TransferManager.cancelDownload(loadingFile.getSmbUrl());
		TransferManager.removeDownloadsListener(this);
		timer.cancel();
		((MainActivity)getActivity()).getSupportActionBar().show();
		super.onDestroy();

	}

	/**
	 * Written by the progress callback and read by the posted UI task, which shows the value
	 * current when it runs.
	 */
	private int pbValue;

	@Override
	public void onDownloadStarted(String smbUrl) {
		Log.d("FileDownloadFragment", TransferManager.getLocalFilePath(smbUrl));
	}

	@Override
	public boolean onDownloadProgress(String smbUrl, long progress, long total) {
		// A total of zero shows 0% and avoids dividing by zero. The percentage is computed in long
		// before the cast: progress 512 of 2048 gives 25, and progress above total is capped at
		// 100.
		if (total == 0) {
			pbValue = 0;
		} else {
			pbValue = (int) (progress * 100 / total);
			if (pbValue > 100) {
				pbValue = 100;
			}
		}
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				progressBar.setMax(0);
				progressBar.setProgress(0);
				progressBar.setMax(100);
				progressBar.setProgress(pbValue);
			}
		});

		Log.d("FileDownload Progress", "Progress " + pbValue + "%");
		return true;
	}

	@Override
	public void onDownloadFinish(String smbUrl, final RuntimeException e) {
		Log.d(TAG, "Download finished");
		final MainActivity act = (MainActivity) getActivity();
		// When the queued action runs, Back first closes this screen; then a successful download
		// is either opened or announced with a toast, and a failed one closes with no message.
		act.enqueueAction(new Runnable() {

			@Override
			public void run() {
				act.onBackPressed();
				if (e == null) {
					if (openAfterDownload) {
						act.viewFile(loadingFile.getSmbUrl());
					} else {
						String text = getString(R.string.download_completed, loadingFile.getName());
						Toast.makeText(act, text, Toast.LENGTH_LONG).show();
					}
				}

			}
		});
	}

	class DownloadTimer extends CountDownTimer {

		private TextView downloadingTextView;
		private String dots;

		public DownloadTimer(long millisInFuture, long countDownInterval, TextView downloadingTextView) {
			super(millisInFuture, countDownInterval);
			this.downloadingTextView = downloadingTextView;
			dots = "";
		}

		@Override
		public void onFinish() {
			if (isAdded()) {
				// The dots cycle "", ".", "..", "..." and then empty again, one step per timer
				// run, and the timer restarts only while the fragment is added.
				if (dots.length() == 3) {
					dots = "";
				} else {
					dots += ".";
				}
				downloadingTextView.setText(getString(R.string.downloading) + dots);
				start();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

	}

}
