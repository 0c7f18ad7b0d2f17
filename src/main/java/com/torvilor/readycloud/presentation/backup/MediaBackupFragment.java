package com.torvilor.readycloud.presentation.backup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvilor.readycloud.R;
import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.backup.BackupManager;
import com.torvilor.readycloud.data.backup.MediaData;
import com.torvilor.readycloud.databinding.FragmentMediaBackupBinding;
import com.torvilor.readycloud.databinding.ListitemBackupedMediaRowBinding;
import com.torvilor.readycloud.databinding.ListitemMediaGroupBinding;
import com.torvilor.readycloud.other.App;
import com.torvilor.readycloud.presentation.BaseActivity;
import com.torvilor.readycloud.presentation.backup.settings.BackupSettingsActivity;
import com.torvilor.readycloud.presentation.mvp.BaseFragment;
import com.torvilor.readycloud.presentation.mvp.Presenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Media backup section of the main screen: backup state, the upload in progress and the uploaded
 * media grouped by date, four to a row.
 */
public class MediaBackupFragment extends BaseFragment implements MediaBackupView {

    /**
     * The request code that onActivityResult matches against the folder picker's result.
     */
    private static final int REQUEST_BACKUP_FOLDER = 1001;
    /**
     * Must equal the number of image views in a row, which getView lists in its images array.
     */
    private static final int IMAGES_PER_ROW = 4;
    /**
     * Order matches the arguments of setUploadedAssets and the SortingGroup ordinals.
     * groups.get(i) takes title i.
     */
    private static final int[] GROUP_TITLES = {R.string.backup_group_today, R.string.backup_group_this_week,
            R.string.backup_group_this_month, R.string.backup_group_older};

    @Inject
    MediaBackupPresenter presenter;

    private FragmentMediaBackupBinding binding;
    private final MediaAdapter adapter = new MediaAdapter();
    /**
     * Empty until the first setUploadedAssets call, then always four lists indexed by SortingGroup
     * ordinal.
     */
    private final List<List<MediaData>> groups = new ArrayList<>();
    private boolean hasDestination;
    /**
     * The last state shown, or null before the first one. It is kept so that a destination change
     * can relabel the button.
     */
    private BackupManager.State state;

    public static MediaBackupFragment newInstance() {
        return new MediaBackupFragment();
    }

    @Override
    protected Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void injectFields() {
        App.getComponent().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMediaBackupBinding.inflate(inflater, container, false);
        binding.list.setAdapter(adapter);
        binding.actionButton.setOnClickListener(v -> presenter.actionButtonClicked());
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.media_backup, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_backup_settings:
                presenter.showBackupSettingsClicked();
                return true;
            case R.id.menu_reset_backup:
                presenter.resetBackupClicked();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BACKUP_FOLDER && resultCode == Activity.RESULT_OK) {
            // A result without a device id reads as 0.
            presenter.folderSelected(data.getLongExtra(SelectBackupFolderActivity.DEVICE_ID, 0),
                    data.getStringExtra(SelectBackupFolderActivity.PATH));
        }
    }

    @Override
    public void showBackupDestination(String deviceName, String folderName) {
        // A null device name means there is no destination; folderName is then unused.
        hasDestination = deviceName != null;
        binding.backupDestination.setText(hasDestination
                ? getString(R.string.backup_destionation_templ, deviceName, folderName)
                : getString(R.string.backup_no_destination));
        // Runs again because the action label for Disabled depends on hasDestination. Skipped
        // before any state is known.
        if (state != null) {
            showControlsForState(state);
        }
    }

    @Override
    public void setCountLeft(int countLeft) {
        // Zero or less clears the label.
        binding.detailsLabel.setText(countLeft > 0 ? getString(R.string.backup_left_format, countLeft) : "");
    }

    @Override
    public void setUploadingAsset(MediaData mediaData) {
        ImageLoader.getInstance().displayImage("file://" + mediaData.getFilePath(), binding.imageViewPhoto);
        // Starts the new asset's bar from 0.
        binding.progressUpload.setProgress(0);
    }

    @Override
    public void showUploadProgress(MediaData mediaData, float progress) {
        // Maps 0..1 onto 0..100, truncating. For example, 0.375 gives 37.
        binding.progressUpload.setProgress((int) (progress * 100));
    }

    @Override
    public void setUploadedAssets(List<MediaData> today, List<MediaData> thisWeek, List<MediaData> thisMonth, List<MediaData> older) {
        // Replaces all groups. Nothing from an earlier call is kept.
        groups.clear();
        for (List<MediaData> group : Arrays.asList(today, thisWeek, thisMonth, older)) {
            // Newest first inside each group.
            List<MediaData> sorted = new ArrayList<>(group);
            // A copy is sorted, so the caller's list keeps its order, and later adds go into the
            // copy.
            Collections.sort(sorted, (lhs, rhs) -> rhs.getCreationTime().compareTo(lhs.getCreationTime()));
            groups.add(sorted);
        }
        adapter.update();
    }

    @Override
    public void addUploadedAsset(SortingGroup group, MediaData mediaData) {
        // Before the first setUploadedAssets there is no group to add to, so the asset is dropped.
        if (groups.isEmpty()) {
            return;
        }
        // Inserted at the front to keep the newest-first order.
        groups.get(group.ordinal()).add(0, mediaData);
        // Rebuilds every row, including the row lists that are views of the group just changed.
        adapter.update();
    }

    @Override
    public void showBackupError(MediaData mediaData, Throwable error) {
        // A null error leaves the label as it is.
        if (error != null) {
            binding.detailsLabel.setText(ErrorHandler.getErrorMessage(getContext(), error));
        }
    }

    @Override
    public void showControlsForState(BackupManager.State state) {
        this.state = state;
        int status;
        // Stays "disable" for every state that does not set its own action.
        int action = R.string.backup_disable;
        switch (state) {
            case Disabled:
                status = R.string.backup_state_disabled;
                // Without a destination, the button asks for a folder before enabling.
                action = hasDestination ? R.string.backup_enable : R.string.backup_choose_folder;
                break;
            case NoDestination:
                status = R.string.backup_no_destination;
                break;
            case Idle:
                status = R.string.backup_state_idle;
                break;
            case FetchingAssets:
                status = R.string.backup_state_fetching;
                break;
            case WaitingForDevice:
                status = R.string.backup_state_waiting_for_device;
                break;
            case WaitingForWiFi:
                status = R.string.backup_state_waiting_for_wifi;
                break;
            case Uploading:
                status = R.string.backup_state_uploading;
                break;
            case AccessDenied:
                status = R.string.backup_state_access_denied;
                action = R.string.backup_grant_access;
                break;
            // Any state not listed here shows as failed, with retry as the action.
            default:
                status = R.string.backup_state_failed;
                action = R.string.backup_retry;
                break;
        }
        binding.statusLabel.setText(status);
        binding.actionButton.setText(action);
        // The bar is visible only while uploading.
        binding.progressUpload.setVisibility(state == BackupManager.State.Uploading ? View.VISIBLE : View.GONE);
    }

    /**
     * The host must be a BaseActivity. The answer may arrive at once or after the user chooses.
     */
    @Override
    public void requestAccessPermissions() {
        ((BaseActivity) getActivity()).checkExternalStoragePermission(granted -> presenter.accessGranted(granted));
    }

    @Override
    public void navigateToBackupSettings() {
        startActivity(new Intent(getActivity(), BackupSettingsActivity.class));
    }

    @Override
    public void navigateToFolderSelect() {
        startActivityForResult(new Intent(getActivity(), SelectBackupFolderActivity.class), REQUEST_BACKUP_FOLDER);
    }

    /**
     * Items are group titles (Integer string ids) and rows of up to four media.
     */
    private class MediaAdapter extends BaseAdapter {
        /**
         * Rebuilt by update. Holds no MediaData directly, only titles and row lists.
         */
        private final List<Object> items = new ArrayList<>();

        /**
         * Empty groups get no title. A group of 10 gives its title plus rows of 4, 4 and 2, which
         * makes 4 items.
         */
        void update() {
            items.clear();
            for (int i = 0; i < groups.size(); i++) {
                List<MediaData> group = groups.get(i);
                if (group.isEmpty()) {
                    continue;
                }
                items.add(GROUP_TITLES[i]);
                for (int start = 0; start < group.size(); start += IMAGES_PER_ROW) {
                    // Each row is a view of the group list, so update must run after every change
                    // to groups.
                    items.add(group.subList(start, Math.min(start + IMAGES_PER_ROW, group.size())));
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids change whenever update shifts rows.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated anew: a bound view cannot be bound a second time.
            Object item = items.get(position);
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Integer items are group title string ids; every other item is a row list.
            if (item instanceof Integer) {
                ListitemMediaGroupBinding groupBinding = ListitemMediaGroupBinding.inflate(inflater, parent, false);
                groupBinding.title.setText((Integer) item);
                return groupBinding.getRoot();
            }
            ListitemBackupedMediaRowBinding rowBinding = ListitemBackupedMediaRowBinding.inflate(inflater, parent, false);
            ImageView[] images = {rowBinding.image1, rowBinding.image2, rowBinding.image3, rowBinding.image4};
            List<?> row = (List<?>) item;
            for (int i = 0; i < images.length; i++) {
                if (i < row.size()) {
                    images[i].setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage("file://" + ((MediaData) row.get(i)).getFilePath(), images[i]);
                } else {
                    // INVISIBLE keeps the cell's space, so a short row's images stay in the same
                    // columns.
                    images[i].setVisibility(View.INVISIBLE);
                }
            }
            return rowBinding.getRoot();
        }
    }
}
