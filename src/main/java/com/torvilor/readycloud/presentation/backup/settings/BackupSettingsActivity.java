/*
 * Shows the backup settings screen by setting activity_backup_settings as its content view after
 * the base activity's setup. It supplies no presenter and injects nothing, so it holds no screen
 * logic of its own.
 */
package com.torvilor.readycloud.presentation.backup.settings;

import android.os.Bundle;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.presentation.BaseActivity;
import com.torvilor.readycloud.presentation.mvp.Presenter;

public class BackupSettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_backup_settings);
    }

    @Override
    protected Presenter getPresenter() {
        return null;
    }

    @Override
    protected void injectFields() {

    }
}
