package com.torvilor.readycloud.presentation.browsing;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.databinding.ActivityBrowseBinding;
import com.torvilor.readycloud.databinding.NavigationHeaderBinding;
import com.torvilor.readycloud.other.App;
import com.torvilor.readycloud.presentation.MainPresenter;
import com.torvilor.readycloud.presentation.MainView;
import com.torvilor.readycloud.presentation.NavigationActivity;
import com.torvilor.readycloud.presentation.backup.MediaBackupFragment;
import com.torvilor.readycloud.presentation.login.LoginActivity;
import com.torvilor.readycloud.presentation.mvp.Presenter;
import com.torvilor.readycloud.presentation.settings.SettingsFragment;

import javax.inject.Inject;

/**
 * The main screen: a drawer with the app's sections over the content area, which starts with the
 * devices.
 */
public class BrowseActivity extends NavigationActivity
        implements MainView, android.support.design.widget.NavigationView.OnNavigationItemSelectedListener {

    @Inject
    MainPresenter presenter;

    private ActivityBrowseBinding binding;

    private ActionBarDrawerToggle drawerToggle;

    public BrowseActivity() {
        super(false);
    }

    @Override
    protected Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void injectFields() {
        // Fills the presenter field; getPresenter() returns null until this has run.
        App.getComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_browse);
        binding.navigationView.inflateMenu(R.menu.browse_drawer);
        // Inflated with attachToRoot false because addHeaderView attaches the header itself.
        binding.navigationView.addHeaderView(
                NavigationHeaderBinding.inflate(getLayoutInflater(), binding.navigationView, false).getRoot());
        binding.navigationView.setNavigationItemSelectedListener(this);
        drawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, R.string.drawer_open, R.string.drawer_close);
        // Without this listener the toggle's icon would not follow the drawer opening and closing.
        binding.drawerLayout.addDrawerListener(drawerToggle);
        // Shows the home button, which the toggle draws as the drawer icon and handles in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Synced after restoration so the icon matches a drawer that was restored open.
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button to open or close the drawer; every other item falls
        // through.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Every section starts from the devices: the back stack is cleared first.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, and Immediate finishes the
        // pop before a new fragment is shown.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Items without a case only clear the back stack and close the drawer.
        switch (item.getItemId()) {
            case R.id.nav_media_backup:
                show(new MediaBackupFragment());
                break;
            case R.id.nav_settings:
                show(new SettingsFragment());
                break;
            case R.id.nav_logout:
                presenter.logoutClicked();
                break;
        }
        binding.drawerLayout.closeDrawers();
        // Returning true shows the item as selected.
        return true;
    }

    @Override
    public void navigateToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing removes this screen, so Back from login does not return to it.
        finish();
    }

    @Override
    public void refreshContent() {
        // Nothing is refreshed while no fragment is active.
        if (getActiveFragment() != null) {
            getActiveFragment().refreshContent();
        }
    }
}
