/*
 * Hosts the device, share and folder browsing fragments so the user can pick a backup destination,
 * or a target folder when the screen is launched with shared files. Each time a navigation
 * fragment starts, the bottom button is relabelled; when the user check passes, the button is
 * enabled only on a folder listing, and the create-folder menu item appears only there. That is
 * why the device-id and path getters can cast the active fragment. Clicks, menu choices and
 * permission results go to the injected presenter, which ends the screen through dismiss with the
 * chosen device id and path.
 */
package com.torvilor.readycloud.presentation.backup;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.databinding.ActivitySelectBackupFolderBinding;
import com.torvilor.readycloud.other.App;
import com.torvilor.readycloud.presentation.BaseNavigationFragment;
import com.torvilor.readycloud.presentation.NavigationActivity;
import com.torvilor.readycloud.presentation.browsing.BrowseActivity;
import com.torvilor.readycloud.presentation.browsing.DevicesFragment;
import com.torvilor.readycloud.presentation.browsing.DevicesPresenter;
import com.torvilor.readycloud.presentation.browsing.FolderFragment;
import com.torvilor.readycloud.presentation.browsing.SharesFragment;
import com.torvilor.readycloud.presentation.browsing.SharesPresenter;
import com.torvilor.readycloud.presentation.mvp.Presenter;

import javax.inject.Inject;

/**
 * Allows user to select a folder for backup.
 */
public class SelectBackupFolderActivity extends NavigationActivity implements SelectBackupFolderView,
    CreateFolderDialogFragment.ResultListener{
    /**
     * Keys of the result extras that dismiss attaches to RESULT_OK.
     */
    public static final String DEVICE_ID = "device_id";
    public static final String PATH = "path";

    @Inject
    SelectBackupFolderPresenter presenter;

    private ActivitySelectBackupFolderBinding binding;

    /**
     * Set by the presenter for share launches; it changes only the button labels.
     */
    private boolean chooseForFileTransfer;
    public SelectBackupFolderActivity() {
        super(true);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated after super.onCreate and before configureLayout, which reads the
        // button from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_backup_folder);
        configureLayout();
    }

    private void configureLayout() {
        binding.selectFolderButton.setVisibility(View.VISIBLE);
        // Default click handler: the presenter reads the active folder's device id and path from
        // this activity.
        binding.selectFolderButton.setOnClickListener(v -> presenter.selectFolderButtonClicked());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only a folder listing gets the create-folder item. supportInvalidateOptionsMenu at the
        // end of onNavigationFragmentStarted reruns this check on every fragment change.
        if (getActiveFragment() instanceof FolderFragment) {
            getMenuInflater().inflate(R.menu.select_backup_folder, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.menu_create_folder:
                presenter.createFolderClicked();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNavigationFragmentStarted(BaseNavigationFragment fragment) {
        super.onNavigationFragmentStarted(fragment);

        // When the devices presenter reports no user, swiping is disabled, the logo is shown, and
        // the button becomes an OK that opens BrowseActivity with CLEAR_TOP instead of returning a
        // result. Otherwise the button stays disabled at the device level.
        if (fragment instanceof DevicesFragment) {
            DevicesPresenter devicesPresenter = (DevicesPresenter) ((DevicesFragment) fragment).getPresenter();
            if (!devicesPresenter.isUserExists()){
                getActiveFragment().disableSwipe();
                ImageView imageView = (ImageView) findViewById(R.id.rc_logo_image);
                imageView.setVisibility(View.VISIBLE);
                binding.selectFolderButton.setEnabled(true);
                binding.selectFolderButton.setText("OK");
                binding.selectFolderButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), BrowseActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
            }
            else {
                binding.selectFolderButton.setEnabled(false);
                binding.selectFolderButton.setText(chooseForFileTransfer ? R.string.choose_device_for_transfer : R.string.select_device_for_backup);

            }
        }

        if (fragment instanceof SharesFragment) {
            SharesPresenter sharesPresenter = (SharesPresenter) ((SharesFragment) fragment).getPresenter();
            // Marks the shares presenter as selecting for backup; the button stays disabled
            // because a share on its own is not a selectable folder.
            sharesPresenter.setBackupSelectionNow(true);
            binding.selectFolderButton.setEnabled(false);
            binding.selectFolderButton.setText(chooseForFileTransfer ? R.string.choose_folder_for_files : R.string.select_share_for_backup);
        }

        if (fragment instanceof FolderFragment) {
            // Enabling the button here, and disabling it at the device and share levels, keeps the
            // presenter's click path on a FolderFragment.
            binding.selectFolderButton.setEnabled(true);
            binding.selectFolderButton.setText(chooseForFileTransfer ? R.string.choose_folder_for_files : R.string.select_folder_for_backup);
        }

        supportInvalidateOptionsMenu();
    }

    /**
     * Both getters require the active fragment to be a FolderFragment; any other fragment makes
     * the cast throw ClassCastException.
     */
    @Override
    public long getReadyCloudDeviceId() {
        FolderFragment fragment = (FolderFragment) getActiveFragment();
        return fragment.getDeviceId();
    }

    @Override
    public String getPath() {
        FolderFragment fragment = (FolderFragment) getActiveFragment();
        return fragment.getPath();
    }

    @Override
    public void setChooseForFileTransfer() {
        chooseForFileTransfer = true;
    }

    @Override
    public void showCreateFolderDialog(long readyCloudDeviceId, String path) {
        // The dialog receives the location where the folder is created and reports back through
        // folderCreated on this activity.
        CreateFolderDialogFragment dialog = CreateFolderDialogFragment.newInstance(readyCloudDeviceId, path);
        dialog.show(getSupportFragmentManager(), "create_folder");
    }

    @Override
    public void refreshContent() {
        // Reloads the current listing so that, for example, a newly created folder appears.
        getActiveFragment().refreshContent();
    }

    @Override
    public void dismiss(long readyCloudDeviceId, String path) {
        // Returns the choice as DEVICE_ID and PATH extras with RESULT_OK, then closes this screen.
        Intent result = new Intent();
        result.putExtra(DEVICE_ID, readyCloudDeviceId);
        result.putExtra(PATH, path);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public void requestAccessPermissions() {
        // The base-class permission check reports a boolean, which is forwarded to the presenter.
        checkExternalStoragePermission((granted) -> presenter.accessGranted(granted));
    }

    @Override
    public void folderCreated(String name) {
        presenter.folderCreated(name);
    }
}
