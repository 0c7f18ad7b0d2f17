/*
 * Screen that lists current uploads. Each refresh takes a fresh snapshot array from
 * TransferManager and redraws the list. The fragment listens for upload events only between
 * onResume and onPause. Start and finish events refresh the whole list on the UI thread. Progress
 * events update only the progress bar of the visible row for that upload, found by object identity
 * in the snapshot.
 */
package com.torvilor.readycloud;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvilor.readycloud.model.TransferManager;
import com.torvilor.readycloud.model.TransferManager.UploadingData;
import com.torvilor.readycloud.model.TransferManager.UploadsListener;

public class UploadsFragment extends ListWithStatusFragment implements UploadsListener {
    private static final String TAG = "UploadsFragment";
    @Override
    public void onRefresh() {
        Log.d(TAG, "onRefresh");
    }

    @Override
    void onUpdateStatus() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_uploads, null, false);
    }

    @Override
    public void onResume() {
        // The refresh comes before the listener is added, so mUploads and the adapter are filled
        // before any event arrives.
        onFragmentActivated(null, getString(R.string.uploads), false, getListView());
        refresh();
        TransferManager.addUploadsListener(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener here stops callbacks that would call getActivity() while the
        // fragment is not resumed.
        TransferManager.removeUploadsListener(this);
    }

    private void refresh() {
        // The array is replaced, not changed in place; row positions match it until the next
        // refresh.
        mUploads = TransferManager.getUploads();
        ((UploadsAdapter)getListAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is set here, which comes before onResume, where refresh() casts
        // getListAdapter() to UploadsAdapter.
        setListAdapter(new UploadsAdapter());
    }

    @Override
    public void onUploadStarted(UploadingData data) {
        // Listener callbacks can arrive off the main thread, so UI work is posted with
        // runOnUiThread.
        getActivity().runOnUiThread(refreshTask);
    }

    @Override
    public boolean onUploadProgress(final UploadingData data) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int position = findPosition(data);
                ListView listView = getListView();
                // The position is converted to a child index: with position 7 and first visible 5,
                // child 2 is used. Rows that are off-screen, or a position of -1, give null, and
                // nothing changes.
                View view = listView.getChildAt(position - listView.getFirstVisiblePosition());
                if (view != null) {
                    ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                    progressBar.setMax((int) data.getTotalSize());
                    progressBar.setProgress((int) data.getProgress());
                }
            }
        });
        return true;
    }

    private int findPosition(UploadingData data) {
        for (int i = 0; i < mUploads.length; i++) {
            // Compares by reference, so it matches only the objects held in the current snapshot.
            if (mUploads[i] == data) {
                return i;
            }
        }
        // Returns -1 when the upload is not in the snapshot, for example one that started after
        // the last refresh.
        return -1;
    }

    @Override
    public void onUploadFinish(UploadingData data, RuntimeException e) {
        getActivity().runOnUiThread(refreshTask);
    }

    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    private UploadingData[] mUploads;

    private class UploadsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Null before the first refresh, so the list shows empty.
            return (mUploads == null) ? 0 : mUploads.length;
        }

        @Override
        public UploadingData getItem(int position) {
            return mUploads[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Rows are recycled, so every field and the cancel listener are set again on each
            // bind; a reused row cancels its current item.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_uploading_file, null);
            }

            final UploadingData data = getItem(position);

            TextView nameTv = (TextView) view.findViewById(R.id.fileName);
            nameTv.setText(data.getFileName());

            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            progressBar.setMax((int) data.getTotalSize());
            progressBar.setProgress((int) data.getProgress());

            ImageButton cancelButton = (ImageButton) view.findViewById(R.id.cancelButton);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The final local data holds the item bound at this point, not a position that
                    // may shift.
                    TransferManager.cancelUpload(data);
                }
            });

            return view;
        }
    }
}
