/*
 * Shows shares as list rows: the array adapter inflates or recycles listitem_share and fills
 * share_name, then data binding attaches the ShareVO to the same row.
 */
package com.torvilor.readycloud.presentation.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.databinding.ListitemShareBinding;
import com.torvilor.readycloud.presentation.model.ShareVO;

import java.util.List;

public class SharesAdapter extends ArrayAdapter<ShareVO> {

    public SharesAdapter(final Context context, final List<ShareVO> shares) {
        super(context, R.layout.listitem_share, R.id.share_name, shares);
    }

    @Override
    public ShareVO getItem(final int position) {
        return super.getItem(position);
    }

    @NonNull
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Binding runs after super.getView so the row view, new or recycled, already exists; it
        // receives the share at this position on every call.
        ListitemShareBinding binding = DataBindingUtil.bind(view);
        final ShareVO share = getItem(position);
        binding.setShare(share);
        return view;
    }

}
