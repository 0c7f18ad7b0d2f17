/*
 * Shows a dialog where the user types a folder name to create under a given device and path,
 * acting as the view for CreateFolderPresenter. The presenter reads device id, path and name back
 * from this fragment, toggles its progress state and calls dismiss on success, which reports the
 * typed name to the host activity. The presenter is injected in onCreateDialog and attached in
 * onActivityCreated, and onStart and onStop pass through to it.
 */
package com.torvilor.readycloud.presentation.backup;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.databinding.DialogCreateFolderBinding;
import com.torvilor.readycloud.other.App;

import javax.inject.Inject;

public class CreateFolderDialogFragment extends DialogFragment implements CreateFolderView {

    /**
     * The host activity must implement this, since onAttach casts its context to it.
     */
    public interface ResultListener {
        void folderCreated(final String name);
    }
    private ResultListener mListener;

    @Inject
    CreateFolderPresenter presenter;

    private DialogCreateFolderBinding binding;
    private Button positiveButton;

    private long deviceId;
    private String parentPath;

    private static final String ARG_DEVICE_ID = "device_id";
    private static final String ARG_PATH      = "path";

    public CreateFolderDialogFragment(){
    }

    /**
     * Creates a new instance, providing device id and path as arguments.
     */
    public static CreateFolderDialogFragment newInstance(final long deviceId, final String path) {
        Bundle args = new Bundle();
        args.putLong(ARG_DEVICE_ID, deviceId);
        args.putString(ARG_PATH, path);
        CreateFolderDialogFragment dialog = new CreateFolderDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (ResultListener) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Setting the click listener on the button itself replaces the dialog's own handler, so a
        // press no longer closes the dialog, which stays open while the request runs or after it
        // fails.
        positiveButton = ((AlertDialog) getDialog()).getButton(
                AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener((v) -> presenter.createFolderButtonClicked());
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void dismiss() {
        // The presenter calls this after a successful create; the cancel button closes the Dialog
        // directly, not through this method, so cancelling does not report a name.
        super.dismiss();
        mListener.folderCreated(getName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.attachView(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        deviceId = getArguments().getLong(ARG_DEVICE_ID);
        parentPath = getArguments().getString(ARG_PATH);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_create_folder, null, false);
        // Injects the presenter before onActivityCreated runs attachView on it.
        App.getComponent().inject(this);
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.create_folder))
                .setView(binding.getRoot())
                .setPositiveButton(R.string.create, (dialog, which) -> presenter.createFolderButtonClicked())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                })
                .create();
        if (alertDialog.getWindow() != null) {
            // Asks for the soft keyboard to show as soon as the dialog appears so the name field
            // can be typed into right away.
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return alertDialog;
    }

    @Override
    public long getDeviceId() {
        return deviceId;
    }

    @Override
    public String getPath() {
        return parentPath;
    }

    @Override
    public String getName() {
        return binding.folderName.getText().toString();
    }

    @Override
    public void showCreationProgress(boolean show) {
        // While a request is running, the button and name field are disabled so the folder cannot
        // be submitted twice or edited mid-request.
        if (show) {
            positiveButton.setEnabled(false);
            binding.folderName.setEnabled(false);
            binding.progressBar.setVisibility(View.VISIBLE);
        } else {
            positiveButton.setEnabled(true);
            binding.folderName.setEnabled(true);
            binding.progressBar.setVisibility(View.GONE);
        }
    }

}
