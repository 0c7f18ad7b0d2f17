package com.torvilor.readycloud.binding;

import android.databinding.BindingAdapter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.torvilor.readycloud.data.model.File;
import com.torvilor.readycloud.other.utils.ReadyCloudImageDownloader;
import com.torvilor.readycloud.presentation.model.FileVO;
import com.torvilor.readycloud.presentation.views.MarkableImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public abstract class BindingAdapters {

  /**
   * Decoding uses power-of-two sample scaling. Memory and disk caching are keyed by the URI, and
   * the URI includes the size, so each view size gets its own cache entry.
   */
  private static DisplayImageOptions getDisplayImageOptions(File file, int width, int height) {
    ReadyCloudImageDownloader.ExtraOptions extra =
        new ReadyCloudImageDownloader.ExtraOptions(file, width, height);
    return new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .extraForDownloader(extra)
        .build();
  }

  private static String previewUrlForFile(File file, int width, int height) {
    return "preview://" + file.getReadyCloudDeviceId() + file.getPath() + "/" + width + "/" + height;
  }

  @BindingAdapter("previewUrl")
  public static void showPreview(ImageView view, FileVO fileVO) {
    if (fileVO == null) {
      return;
    }
    ImageLoader loader = ImageLoader.getInstance();
    // Cancelling first stops a pending load for an earlier item from landing on a reused view. For
    // non-image files no new load starts.
    loader.cancelDisplayTask(view);
    if (fileVO.isImage()) {
      loader.displayImage(previewUrlForFile(fileVO.getFile(), view.getWidth(), view.getHeight()), view,
          getDisplayImageOptions(fileVO.getFile(), view.getWidth(), view.getHeight()));
    }
  }

  @BindingAdapter("mark")
  public static void showMark(MarkableImageView view, Drawable drawable) {
    // A non-null drawable must be a BitmapDrawable, or the cast throws ClassCastException. A null
    // drawable passes null to setMark.
    view.setMark(drawable == null ? null : ((BitmapDrawable) drawable).getBitmap(), false);
  }

  @BindingAdapter("bottom_mark")
  public static void showBottomMark(MarkableImageView view, Drawable drawable) {
    // Same as showMark, except that the flag passed to setMark is true.
    view.setMark(drawable == null ? null : ((BitmapDrawable) drawable).getBitmap(), true);
  }
}
