/*
 * What the image presenter needs from its screen: the files, the starting page, and a place to
 * deliver the resolved URLs.
 */
package com.torvilor.readycloud.presentation.image_view;

import com.torvilor.readycloud.data.model.File;
import com.torvilor.readycloud.presentation.mvp.View;

import java.util.List;

interface ImageViewerView extends View{

    List<File> getImageFiles();

    int getInitialPosition();

    void setRCUrls(List<String> urls, int position);

}
