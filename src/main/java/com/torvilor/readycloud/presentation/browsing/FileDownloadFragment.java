package com.torvilor.readycloud.presentation.browsing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvilor.readycloud.data.model.File;
import com.torvilor.readycloud.databinding.FragmentFileDownloadBinding;
import com.torvilor.readycloud.other.App;
import com.torvilor.readycloud.presentation.model.FileVO;
import com.torvilor.readycloud.presentation.mvp.BaseFragment;
import com.torvilor.readycloud.presentation.mvp.Presenter;

import javax.inject.Inject;

/**
 * Downloads one file with a progress bar. The host adds it to the back stack with its target
 * fragment and request code; on success the target gets RESULT_OK with the file's remote path in
 * the "path" extra.
 */
public class FileDownloadFragment extends BaseFragment implements FileDownloadView {

    private static final String ARG_DEVICEID = "device_id";
    private static final String ARG_PATH = "path";

    private FragmentFileDownloadBinding binding;

    @Inject
    FileDownloadPresenter presenter;

    /**
     * The device id and path live in the arguments, so they survive the fragment being recreated;
     * getPath and getReadyCloudDeviceId read them back from there.
     */
    public static FileDownloadFragment newInstance(long deviceId, String path) {
        FileDownloadFragment fragment = new FileDownloadFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_DEVICEID, deviceId);
        args.putString(ARG_PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void injectFields() {
        App.getComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept for setFile and setProgress, so those must only be called after
        // onCreateView.
        binding = FragmentFileDownloadBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void finish(boolean success) {
        Fragment target = getTargetFragment();
        // The target is read before the pop. On failure, or without a target, the screen just
        // closes and no result is sent.
        getFragmentManager().popBackStack();
        if (success && target != null) {
            // The extra key is the literal "path" that the target reads. It equals ARG_PATH only
            // by value, so it is a separate contract.
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent().putExtra("path", getPath()));
        }
    }

    @Override
    public String getPath() {
        // This relies on the fragment having been built by newInstance; otherwise getArguments()
        // is null.
        return getArguments().getString(ARG_PATH);
    }

    @Override
    public long getReadyCloudDeviceId() {
        // getLong gives 0 if the argument is absent.
        return getArguments().getLong(ARG_DEVICEID);
    }

    @Override
    public void setFile(File file) {
        binding.setFile(new FileVO(file));
    }

    @Override
    public void setProgress(long progress) {
        // The bar's maximum is the file size clamped to an int (FileVO.getSizeForProgress).
        binding.progressDownloadFile.setProgress((int) Math.min(progress, Integer.MAX_VALUE));
    }
}
