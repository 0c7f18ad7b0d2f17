/*
 * Once the view attaches, takes its image files, asks the client for one URL per file, and hands
 * the whole list with the view's initial position to the view on the main thread; getFile answers
 * from that same file list.
 */
package com.torvilor.readycloud.presentation.image_view;

import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.data.model.File;
import com.torvilor.readycloud.presentation.mvp.BasePresenter;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ImageViewerPresenterImpl extends BasePresenter<ImageViewerView> implements ImageViewerPresenter {

    private final ReadyCloudClient readyCloudClient;

    private List<File> imageFiles;

    @Inject
    ImageViewerPresenterImpl(ErrorHandler errorHandler, ReadyCloudClient readyCloudClient) {
        super(errorHandler);
        this.readyCloudClient = readyCloudClient;
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        this.imageFiles = view.getImageFiles();

        // concatMap keeps file order so URL i belongs to file i; toList emits only after every URL
        // arrives, so a single failure goes to errorHandler and setRCUrls is never called.
        addSubscription(Observable.from(imageFiles)
                .concatMap(readyCloudClient::getRCUrlForFile)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(urls -> view.setRCUrls(urls, view.getInitialPosition()), errorHandler::showError)
        );
    }

    @Override
    public void onPageSelected(int position) { }

    @Override
    public File getFile(int position) {
        // Positions past the end give null rather than an exception.
        return position >= imageFiles.size() ? null : imageFiles.get(position);
    }

}
