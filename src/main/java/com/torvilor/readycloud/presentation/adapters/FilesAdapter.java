/*
 * Lists folders and files with two row layouts chosen by FileVO.isFolder, recycling rows through
 * their data bindings. Folder rows report delete presses to an optional delegate, and file rows
 * report presses on their more button to the listener given at construction. removeFileByName lets
 * callers drop an entry and refresh the list.
 */
package com.torvilor.readycloud.presentation.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.databinding.ListitemFileBinding;
import com.torvilor.readycloud.databinding.ListitemFolderBinding;
import com.torvilor.readycloud.presentation.model.FileVO;

import java.util.List;

public class FilesAdapter extends BaseAdapter {

    public interface FilesAdapterDelegate {
        void removeFile(final FileVO fileVO);
    }

    public interface FilesAdapterListener {
        void clickedOnActionButton(final View view, final FileVO fileVO);
    }

    private final List<FileVO> files;
    private final FilesAdapterListener listener;
    private final LayoutInflater inflater;
    private FilesAdapterDelegate delegate;

    public void setDelegate(final FilesAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Removes only the first entry whose file name equals filename, from the very list passed to
     * the constructor, so the caller's list changes too; the list is refreshed even when nothing
     * matched.
     */
    public void removeFileByName(final String filename) {
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getFile().getName().equals(filename)) {
                files.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public FilesAdapter(final Context context,
                        final List<FileVO> objects,
                        final FilesAdapterListener listener) {
        super();
        this.files = objects;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public FileVO getItem(final int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position,
                        final View convertView,
                        final ViewGroup parent) {
        final ViewDataBinding binding;
        final FileVO item = getItem(position);
        if (item.isFolder()) {
            if (convertView == null) {
                binding = DataBindingUtil.inflate(inflater, R.layout.listitem_folder, parent, false);
            } else {
                // Reusing the binding works because getItemViewType keeps folder and file rows in
                // separate recycle pools, so convertView here came from listitem_folder.
                binding = DataBindingUtil.getBinding(convertView);
            }
            ((ListitemFolderBinding)binding).setFile(item);
            ((ListitemFolderBinding)binding).deleteButton.setOnClickListener((View v) -> {
                if (delegate != null) {
                    delegate.removeFile(item);
                }
            });
        } else {
            if (convertView == null) {
                binding = DataBindingUtil.inflate(inflater, R.layout.listitem_file, parent, false);
            } else {
                binding = DataBindingUtil.getBinding(convertView);
            }
            ((ListitemFileBinding)binding).setFile(item);
            ((ListitemFileBinding)binding).more.setOnClickListener(v -> {
                // Passes the more button itself along with the item; unlike the delegate, the
                // listener is called without a null check.
                listener.clickedOnActionButton(((ListitemFileBinding)binding).more, item);
            });
        }
        return binding.getRoot();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).isFolder()? 0 : 1;
    }
}
