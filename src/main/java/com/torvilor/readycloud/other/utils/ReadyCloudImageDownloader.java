/*
 * Supplies image streams to Universal Image Loader for two custom URI kinds. Preview URIs return
 * preview bytes fetched from ReadyCloudClient, and ReadyCloud-scheme URIs first make sure the file
 * is downloaded to the local cache, then read it through its local URL. Both paths block the
 * calling thread on RxJava observables, and every other URI goes straight to BaseImageDownloader.
 */
package com.torvilor.readycloud.other.utils;

import android.content.Context;

import com.torvilor.readycloud.data.LocalFilesManager;
import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.data.model.File;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Image downloader for ReadyCloud previews and files, falling back to BaseImageDownloader.
 */
@Singleton
public class ReadyCloudImageDownloader implements ImageDownloader {

  /**
   * Needed data to have preview for the file
   */
  public static class ExtraOptions {
    public ExtraOptions(File file, int width, int height) {
      this.file = file;
      this.width = width;
      this.height = height;
    }

    private final File file;
    private final int width;
    private final int height;
  }

  private final ReadyCloudClient readyCloudClient;
  private final LocalFilesManager localFilesManager;
  private BaseImageDownloader baseImageDownloader;

  @Inject
  ReadyCloudImageDownloader(Context context, ReadyCloudClient readyCloudClient,
                            LocalFilesManager localFilesManager) {
    this.readyCloudClient = readyCloudClient;
    this.localFilesManager = localFilesManager;
    baseImageDownloader = new BaseImageDownloader(context);
  }

  @Override
  public InputStream getStream(String imageUri, Object extra) throws IOException {

    if (imageUri.startsWith("preview://")) {
      // The extra must be an ExtraOptions here; any other type fails the cast.
      ExtraOptions options = (ExtraOptions) extra;
      byte[] bytes = null;
      if (options.file != null) {
        // Blocks until the observable emits; single() errors if it emits no value or more than
        // one.
        bytes = readyCloudClient.getPreviewForFile(options.file, options.width, options.height)
            .toBlocking().single();
      }
      // A missing file and a null preview both end as IOException.
      if (bytes == null) {
        throw new IOException("No preview for file " + (options.file == null ? null : options.file.getPath()));
      }
      return new ByteArrayInputStream(bytes);
    }

    if (imageUri.startsWith(ReadyCloudClient.RC_SCHEME)) {
      File file = (File) extra;
      if (file == null) {
        throw new IllegalArgumentException("No file is provided");
      }
      // Downloads only on a cache miss; last() waits for the download observable to complete
      // before the local URL is looked up.
      if (!localFilesManager.isCached(file.getReadyCloudDeviceId(), file.getPath())) {
        readyCloudClient.downloadFile(file.getReadyCloudDeviceId(), file.getPath()).toBlocking().last();
      }
      // The local URL replaces the remote one and is opened by the base downloader below.
      imageUri = localFilesManager.getLocalFileUrl(file.getReadyCloudDeviceId(), file.getPath());
    }

    return baseImageDownloader.getStream(imageUri, extra);
  }
}
