/*
 * Presents a Share for UI: its name, comment and ReadyDR flag, plus a read-only badge resolved
 * through the held Context. toString returns the name, so components that render objects through
 * toString show it.
 */
package com.torvilor.readycloud.presentation.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.data.model.Share;

public class ShareVO {

    private final Share share;
    private final Context context;

    public ShareVO(Share share, Context context) {
        this.share = share;
        this.context = context;

    }

    public String getName() {
        return share.getName();
    }

    public String getComment() {
        return share.getComment();
    }

    public Share getShare() {
        return share;
    }

    public Drawable getMark() {
        // Only ReadOnly access gets the badge; every other access value returns null, meaning no
        // mark.
        return share.getAccess() == Share.Access.ReadOnly ?
                context.getResources().getDrawable(R.drawable.ic_readonly) : null;
    }

    @Override
    public String toString() {
        return getName();
    }

    public Boolean isReadyDR() {
        return share.isReadyDR();
    }


}
