package com.torvilor.readycloud.presentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.data.model.Device;
import com.torvilor.readycloud.presentation.browsing.DevicesFragment;
import com.torvilor.readycloud.presentation.browsing.FileDownloadFragment;
import com.torvilor.readycloud.presentation.browsing.FolderFragment;
import com.torvilor.readycloud.presentation.browsing.SharesFragment;

/**
 * Hosts the browsing levels devices, shares and folders in R.id.content_layout, which the
 * subclass's layout provides. Each deeper level goes on the back stack, so back goes up.
 */
public abstract class NavigationActivity extends BaseActivity
        implements SharesFragment.OnFragmentInteractionListener, FolderFragment.OnFragmentInteractionListener {

    /**
     * True when picking a folder: only writable shares and only folders are listed.
     */
    private final boolean selectionMode;

    /**
     * Fixed for the activity's life and passed on to every level it opens.
     */
    protected NavigationActivity(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the subclass has set its layout; a recreated activity keeps its fragments.
        if (savedInstanceState == null) {
            // The devices level is not put on the back stack, so back from it leaves the activity.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_layout, new DevicesFragment())
                    .commit();
        }
    }

    /**
     * The browsing level shown now, or null when the content is another kind of screen.
     */
    public BaseNavigationFragment getActiveFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_layout);
        // Returns null while the download screen or any other non-browsing fragment fills the
        // content.
        return fragment instanceof BaseNavigationFragment ? (BaseNavigationFragment) fragment : null;
    }

    /**
     * Called by each browsing level once it and its presenter have started.
     */
    public void onNavigationFragmentStarted(BaseNavigationFragment fragment) {
    }

    public void navigateToDevice(Device device) {
        // Only the device's ReadyCloud id and the selection mode go to the next level.
        show(SharesFragment.newInstance(device.getReadyCloudId(), selectionMode));
    }

    @Override
    public void navigateToFolder(Device device, String path) {
        // The selection mode is passed down so that nested folders keep listing only folders when
        // picking.
        show(FolderFragment.newInstance(device.getReadyCloudId(), path, selectionMode));
    }

    @Override
    public void navigateToFileDownload(Device device, String path, Fragment target, int requestCode) {
        // The download screen reports to the folder through onActivityResult with requestCode.
        Fragment fragment = FileDownloadFragment.newInstance(device.getReadyCloudId(), path);
        fragment.setTargetFragment(target, requestCode);
        show(fragment);
    }

    /**
     * Each level is added to the back stack. The commit is asynchronous, so getActiveFragment
     * still returns the old level right after this call.
     */
    protected void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_layout, fragment)
                .addToBackStack(null)
                .commit();
    }
}
