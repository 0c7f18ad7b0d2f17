/*
 * Shows one folder of a device as a list and turns what the user does into presenter calls, while
 * the presenter drives the screen back through FolderView. newInstance puts the device id, path
 * and folders-only flag into the arguments bundle, and onCreate reads them back. List taps, popup
 * menu choices and confirmation dialogs go to the injected presenter. Dialogs and download screens
 * report back through onActivityResult by request code, and the handler passes on the tagged file
 * name or the downloaded path. Navigation goes to the host activity, and opening or sharing a file
 * hands it to other apps with intents.
 */
package com.torvilor.readycloud.presentation.browsing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ListView;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.data.model.Device;
import com.torvilor.readycloud.data.model.File;
import com.torvilor.readycloud.mappers.BindingMapper;
import com.torvilor.readycloud.other.App;
import com.torvilor.readycloud.other.utils.PathUtils;
import com.torvilor.readycloud.presentation.BaseNavigationFragment;
import com.torvilor.readycloud.presentation.adapters.FilesAdapter;
import com.torvilor.readycloud.presentation.dialogs.ConfirmationDialogFragment;
import com.torvilor.readycloud.presentation.dialogs.ProgressDialogFragment;
import com.torvilor.readycloud.presentation.image_view.ImagePagerActivity;
import com.torvilor.readycloud.presentation.model.FileVO;
import com.torvilor.readycloud.presentation.mvp.Presenter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class FolderFragment extends BaseNavigationFragment
        implements FolderView, FilesAdapter.FilesAdapterListener {

    private static final String TAG = FolderFragment.class.getSimpleName();
    /**
     * Keys of the arguments bundle that newInstance writes and onCreate reads back.
     */
    private static final String ARG_DEVICEID = "device_id";
    private static final String ARG_PATH = "path";
    private static final String ARG_FILTER_FILES = "filter_files";
    /**
     * Request codes handed to ConfirmationDialogFragment and echoed back through onActivityResult.
     * They must stay distinct from REQUEST_DOWNLOAD_FILE and REQUEST_SHARE_DOWNLOADED_FILE, which
     * the presenter uses for download results.
     */
    private static final int REQUEST_DELETE_FILE = 100;
    /**
     * Used by the question shown after a download finishes; on OK the file name in the dialog's
     * tag is opened through the presenter.
     */
    private static final int REQUEST_OPEN_DOWNLOADED_FILE = 102;
    /**
     * Used by the question asked before a file is downloaded for sharing; on OK the presenter
     * starts that download with REQUEST_SHARE_DOWNLOADED_FILE.
     */
    private static final int REQUEST_DOWNLOAD_FOR_SHARE = 103;
    private long deviceId;
    private String path;
    private boolean filterFiles;
    /**
     * The host activity, set in onAttach and cleared in onDetach, so navigation calls need the
     * fragment to be attached.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * True from onSaveInstanceState until the next onResume or onCreate; onListItemClick drops
     * taps while it is true.
     */
    private boolean savedInstanceStateCalled;
    /**
     * Filled in by injectFields through the app component; getPresenter hands it out and returns
     * null until injection has run.
     */
    @Inject
    FolderPresenter presenter;

    /**
     * A null path is stored as is, and getPath then returns null. With filterFiles true the list
     * keeps only folders.
     */
    public static FolderFragment newInstance(long deviceId, @Nullable String path, boolean filterFiles) {
        FolderFragment fragment = new FolderFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_DEVICEID, deviceId);
        args.putString(ARG_PATH, path);
        args.putBoolean(ARG_FILTER_FILES, filterFiles);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void injectFields() {
        App.getComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: device id 0, a null path and filtering
        // off.
        if (getArguments() != null) {
            deviceId = getArguments().getLong(ARG_DEVICEID);
            path = getArguments().getString(ARG_PATH);
            filterFiles = getArguments().getBoolean(ARG_FILTER_FILES);
        }
        // A re-created fragment starts with taps allowed.
        savedInstanceStateCalled = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is interactive again, so list taps are handled from here on.
        savedInstanceStateCalled = false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // After the state is saved, committing a fragment transaction such as showing a dialog
        // throws IllegalStateException, so list taps are ignored from here on.
        savedInstanceStateCalled = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching fails at once if the host can't take navigation calls, so later calls can rely
        // on mListener being set.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the pending loads of the shared ImageLoader once the list's views are gone.
        ImageLoader.getInstance().stop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public long getDeviceId() {
        return deviceId;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void setFiles(List<File> files) {
        // Each call builds a new adapter, so the list shows exactly the given files; the fragment
        // is the adapter's listener for the action buttons.
        FilesAdapter adapter = new FilesAdapter(getContext(), BindingMapper.transformFiles(files), this);
        // The adapter's delegate deletes by name straight through the presenter, without the
        // confirmation dialog that the popup menu uses.
        adapter.setDelegate(file -> presenter.deleteFileMenuClicked(file.getName()));
        setListAdapter(adapter);
    }

    @Override
    public void navigateToFolder(final Device device, final String path) {
        mListener.navigateToFolder(device, path);
    }


    @Override
    public void navigateToFileDownload(Device device, String path, int requestCode) {
        mListener.navigateToFileDownload(device, path, this, requestCode);
    }

    @Override
    public void shareFile(String filePath) {
        String extension = PathUtils.extensionFromFilePath(filePath);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        Uri fileUri = Uri.parse(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sharingIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            filePath = filePath.substring(7);
            fileUri = FileProvider.getUriForFile(getContext(), "com.torvilor.readycloud.fileProvider", new java.io.File(filePath));
        }
        // Both branches send the same stream and differ only in the declared type.
        if (mimeType != null) {
            sharingIntent.setType(mimeType);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        } else {
            sharingIntent.setType("*/*");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }
    }

    @Override
    public void showShareAlert(File file) {
        // The dialog's tag is the file name, which onActivityResult reads back under
        // REQUEST_DOWNLOAD_FOR_SHARE.
        ConfirmationDialogFragment fragment = ConfirmationDialogFragment.newInstance(this,
                REQUEST_DOWNLOAD_FOR_SHARE,
                file.getName(),
                getString(R.string.share_notification),
                file.getName());
        fragment.show(getFragmentManager(), "share_file");
    }

    @Override
    public void createWebLink(File file) {
        // The web link screen gets the file's device id and path as extras.
        Intent intent = new Intent(getActivity(), CreateWebLinkActivity.class);
        intent.putExtra(CreateWebLinkActivity.DEVICE_ID, file.getReadyCloudDeviceId());
        intent.putExtra(CreateWebLinkActivity.PATH, file.getPath());
        startActivity(intent);
    }

    @Override
    public boolean filterFiles() {
        return filterFiles;
    }

    @Override
    public void openImageFiles(List<File> files, int position) {
        ImagePagerActivity.startActivity(getActivity(), files, position);
    }

    @Override
    public void openFileWithUrl(File file, String fileUrl) {
        Log.d(TAG, "Open url " + fileUrl);
        // The extension comes from the file name, not from the URL, and is lowercased, so a URL
        // without an extension still gets a type; for example, "Clip.MP4" gives mp4.
        String extension = PathUtils.extensionFromFilePath(file.getName()).toLowerCase(Locale.ENGLISH);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        try {
            Uri uri = Uri.parse(fileUrl);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Only file URLs need the FileProvider wrapping from Android N on; URLs with any other
            // scheme are passed on as they are.
            if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
                java.io.File filePath = new java.io.File(uri.getPath());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uriFile = FileProvider.getUriForFile(getContext(), "com.torvilor.readycloud.fileProvider", filePath);
                    intent.setDataAndType(uriFile, mimeType);
                } else {
                    intent.setDataAndType(uri, mimeType);
                }
            } else {
                intent.setDataAndType(uri, mimeType);
            }
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // No installed app can view this type, and the presenter reports the error.
            presenter.errorOccured(ex);
        }
    }

    @Override
    public void showOpeningNotification(File file) {
        FragmentManager fm = getFragmentManager();
        // The dialog is tagged open_file so that hideOpeningNotification can find and dismiss it.
        ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(getString(R.string.open_file_template, file.getName()));
        progressDialogFragment.show(fm, "open_file");
    }

    @Override
    public void hideOpeningNotification() {
        // Nothing happens when no fragment with that tag is present.
        ProgressDialogFragment fragment = (ProgressDialogFragment) getFragmentManager().findFragmentByTag("open_file");
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    /**
     * Removes the entry from the current adapter by name, so setFiles must have run before this is
     * called.
     */
    @Override
    public void deleteFile(String fileName) {
        ((FilesAdapter) getListAdapter()).removeFileByName(fileName);
    }

    @Override
    public void clickedOnActionButton(View itemView, FileVO fileVO) {
        PopupMenu popup = new PopupMenu(getContext(), itemView);
        popup.inflate(R.menu.file);
        Menu menu = popup.getMenu();
        // Download is disabled for files that are already downloaded.
        menu.findItem(R.id.menu_download).setEnabled(!fileVO.isDownloaded());
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_open:
                    presenter.openFileMenuClicked(fileVO.getFile());
                    break;
                case R.id.menu_share:
                    presenter.shareFileMenuClicked(fileVO.getFile());
                    break;
                case R.id.menu_download:
                    presenter.downloadFileMenuClicked(fileVO.getFile());
                    break;
                case R.id.menu_delete:
                    // Deleting asks for confirmation first, while the other choices go straight to
                    // the presenter.
                    showDeleteFileAlert(fileVO.getFile());
                    break;
                case R.id.menu_create_web_link:
                    presenter.createWebLinkMenuClicked(fileVO.getFile());
                    break;
            }
            // Every click counts as handled, including ids that match no case.
            return true;
        });
        popup.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case matches a request code given either to a confirmation dialog or to
        // navigateToFileDownload; only RESULT_OK results act, and any other result is dropped.
        switch (requestCode) {
            case REQUEST_OPEN_DOWNLOADED_FILE:
                if (resultCode == Activity.RESULT_OK) {
                    // The dialog returns the tag it was created with, which here is the downloaded
                    // file's name.
                    String fileName = data.getStringExtra(ConfirmationDialogFragment.ARG_TAG);
                    presenter.clickedOnOpenDownloadedFile(fileName);
                }
                break;
            case REQUEST_DELETE_FILE:
                if (resultCode == Activity.RESULT_OK) {
                    String fileName = data.getStringExtra(ConfirmationDialogFragment.ARG_TAG);
                    presenter.deleteFileMenuClicked(fileName);
                }
                break;
            // REQUEST_DOWNLOAD_FILE and REQUEST_SHARE_DOWNLOADED_FILE are the request codes the
            // presenter passes to navigateToFileDownload. The result carries the file's path on the
            // device in the "path" extra.
            case REQUEST_DOWNLOAD_FILE: // file download finished
                if (resultCode == Activity.RESULT_OK) {
                    String path = data.getStringExtra("path");
                    // Asks whether to open the file that was just downloaded; the tag is
                    // PathUtils.fileName of the returned path, and the
                    // REQUEST_OPEN_DOWNLOADED_FILE case later hands it to the presenter.
                    ConfirmationDialogFragment fr = ConfirmationDialogFragment.newInstance(this,
                                                                                           REQUEST_OPEN_DOWNLOADED_FILE,
                                                                                           null,
                                                                                           getString(R.string.file_downloaded_template, PathUtils.fileName(path)),
                                                                                           PathUtils.fileName(path));
                    fr.show(getFragmentManager(), "open_file");
                }
                break;
            case REQUEST_DOWNLOAD_FOR_SHARE:
                if (resultCode == Activity.RESULT_OK) {
                    String fileName = data.getStringExtra(ConfirmationDialogFragment.ARG_TAG);
                    presenter.downloadForShareConfirmed(fileName);
                }
                break;
            case REQUEST_SHARE_DOWNLOADED_FILE: // download for sharing finished
                if (resultCode == Activity.RESULT_OK) {
                    String path = data.getStringExtra("path");
                    presenter.fileDownloadedForShare(path);
                }
                break;
        }
    }

    /**
     * A confirmation dialog whose tag is the file name; on OK, onActivityResult passes that name
     * to deleteFileMenuClicked.
     */
    private void showDeleteFileAlert(File file) {
        ConfirmationDialogFragment fragment = ConfirmationDialogFragment.newInstance(this,
                                                                                     REQUEST_DELETE_FILE,
                                                                                     null,
                                                                                     getString(R.string.delete_file_question_template, file.getName()),
                                                                                     file.getName());
        fragment.show(getFragmentManager(), "delete_file");
    }

    @Override
    protected CharSequence getEmptyListText() {
        return getString(R.string.empty_files_list);
    }

    @Override
    protected CharSequence getNoUserText() {
        return getString(R.string.sign_in_to_rc);
    }

    @Override
    public void showDownloadAlert(boolean isRouter, File file) {
        // For a router, the dialog warns that streaming isn't supported and offers to download and
        // open; for other devices, it asks to confirm downloading the named file. Either positive
        // button goes to downloadFileMenuClicked, which still checks the cache size.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.warning));
        String message = getString(R.string.router_doesnt_support_streaming_warning);
        String buttonMessage = getString(R.string.download_and_open);
        if (!isRouter) {
            message = getString(R.string.download_confirmation, file.getName());
            buttonMessage = getString(android.R.string.yes);
        }
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(buttonMessage, (dialog, id) -> presenter.downloadFileMenuClicked(file));
        builder.setNegativeButton(
                android.R.string.no,
                (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    private File getFile(int position) {
        // Maps a list position to the file behind the adapter's item at that position.
        return ((FilesAdapter) getListAdapter()).getItem(position).getFile();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (!savedInstanceStateCalled) {// ignore clicks once the instance state has been saved
            presenter.clickedOnFile(getFile(position));
        }
    }

    /**
     * Implemented by the host activity; the fragment passes itself and the request code so that
     * the download result comes back to its onActivityResult.
     */
    public interface OnFragmentInteractionListener {
        void navigateToFolder(final Device device, final String path);

        void navigateToFileDownload(Device device, String path, Fragment fragment, int requestCode);
    }
}
