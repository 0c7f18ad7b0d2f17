/*
 * Presenter contract for the file download screen, bound to FileDownloadView.
 */
package com.torvilor.readycloud.presentation.browsing;

import com.torvilor.readycloud.presentation.mvp.Presenter;

public interface FileDownloadPresenter extends Presenter<FileDownloadView> {
}
