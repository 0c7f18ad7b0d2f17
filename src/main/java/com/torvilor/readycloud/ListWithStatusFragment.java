package com.torvilor.readycloud;

import android.app.Activity;
import android.app.ListFragment;
import android.widget.ListView;

import com.torvilor.readycloud.model.File;

/**
 * Base class intended to represent ListView based tabs in MainActivity.
 * Contains some helper methods for communication with MainActivity
 * @see #getMainActivity()
 * @see #updateStatus()
 * @see #setStatus(int, boolean)
 */
public abstract class ListWithStatusFragment extends ListFragment
        implements MainActivity.RefreshListener
{
    private MainActivity mMainActivity;
    
    /**
     * @return currently attached MainActivity
     */
    protected MainActivity getMainActivity() {
        return mMainActivity;
    }
    
    /**
     * Calls onUpdateStatus() on UI thread
     */
    protected void updateStatus() {
        if (mMainActivity != null) {
            // Posted through runOnUiThread so onUpdateStatus always runs on the UI thread, even
            // when this is called from a worker thread. While detached, the call is silently
            // dropped.
            mMainActivity.runOnUiThread(mUpdateAction);
        }
    }
    
    /**
     * Set string message to display in tab status bar
     * @param stringId
     * @param showProgress
     */
    protected void setStatus(int stringId, boolean showProgress) {
        if (mMainActivity != null) {
            mMainActivity.updateStatus(stringId, showProgress);
        }
    }
    
    /**
     * @see MainActivity#onFragmentActivated(File, String, boolean, ListView, RefreshListener)
     */
    protected void onFragmentActivated(File folder, String title, boolean showHome, ListView lv) {
        // No null check here: this may only be called while attached, or it throws
        // NullPointerException.
        mMainActivity.onFragmentActivated(folder, title, showHome, lv, this);
    }
    
    /**
     * Called when tab is refreshed or status needs update
     * on UI thread
     */
    abstract void onUpdateStatus();
    
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The host must be MainActivity, or this cast throws ClassCastException.
        mMainActivity = (MainActivity)activity;
    }
    
    @Override
    public void onDetach()
    {
        // Cleared before super so that updateStatus and setStatus become no-ops once detached.
        mMainActivity = null;
        super.onDetach();
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // Refreshes the status every time the tab comes back to the foreground.
        updateStatus();
    }
    
    private Runnable mUpdateAction = new Runnable() {
        @Override
        public void run() {
            onUpdateStatus();
        }
    };
}
