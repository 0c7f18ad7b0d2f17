/*
 * Presenter contract for the image pager: a page-selection callback and a position-to-file lookup.
 */
package com.torvilor.readycloud.presentation.image_view;

import com.torvilor.readycloud.data.model.File;
import com.torvilor.readycloud.presentation.mvp.Presenter;

public interface ImageViewerPresenter extends Presenter<ImageViewerView> {

    void onPageSelected(int position);

    File getFile(int position);

}
