/*
 * Full-screen pager that shows a list of image files loaded by URL. A caller passes the files
 * through startActivity, which parks them in a static field and puts the start position in the
 * Intent; onCreate copies the list into the instance. The injected presenter reads getImageFiles
 * and getInitialPosition, resolves a URL per file and calls setRCUrls, which builds the adapter
 * and jumps to the position. Each page loads its image with the shared image loader, using options
 * that carry the matching file from the presenter, and page selections go back to the presenter.
 */
package com.torvilor.readycloud.presentation.image_view;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.data.model.File;
import com.torvilor.readycloud.databinding.ActivityImagePagerBinding;
import com.torvilor.readycloud.databinding.ImagePagerBinding;
import com.torvilor.readycloud.other.App;
import com.torvilor.readycloud.presentation.BaseActivity;
import com.torvilor.readycloud.presentation.mvp.Presenter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ImagePagerActivity extends BaseActivity implements ImageViewerView {

    public static final String ARG_POSITION = "position";
    private static final String ARG_FIRST = "is_first";

    /**
     * Created in onCreate; configureLayout, setRCUrls and onDestroy all rely on it being set.
     */
    ActivityImagePagerBinding binding;

    /**
     * This screen's own copy of the list reference, fixed at onCreate, so a later startActivity
     * call that replaces the static list does not change it.
     */
    private List<File> images;

    /**
     * Hand-off between startActivity and onCreate; it lives only as long as the process, which is
     * why onCreate checks it for null.
     */
    private static List<File> allImages;

    @Inject
    ImageViewerPresenter presenter;

    @Override
    protected Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void injectFields() {
        App.getComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that if the list is gone, for example after the process
        // was recreated, the activity finishes, set up with no images.
        images = allImages;
        if (images == null) {
            finish();
            images = Collections.emptyList();
        }

        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_pager);

        configureLayout();
    }

    private void configureLayout() {
        getSupportActionBar().hide();

        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                presenter.onPageSelected(position);
            }

            @Override public void onPageScrollStateChanged(int state) { }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaching the adapter makes the pager destroy its current pages, so destroyItem recycles
        // their bitmaps before the activity goes away.
        binding.pager.setAdapter(null);
        super.onDestroy();
    }

    /**
     * Stores the images in the static member and starts a new instance of ImagePagerActivity
     * @param activity Particular activity
     * @param items list of image files
     * @param currentPosition current item position of viewpage adapter
     */
    public static void startActivity(Activity activity, List<File> items, int currentPosition) {
        // Must be set before the activity starts, since onCreate reads it; it replaces any list
        // left by an earlier call.
        ImagePagerActivity.allImages = items;
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, currentPosition);
        Intent starter = new Intent(activity, ImagePagerActivity.class);
        starter.putExtras(args);
        activity.startActivity(starter);
    }

    @Override
    public List<File> getImageFiles() {
        return images;
    }

    @Override
    public int getInitialPosition() {
        // Falls back to the first page when the Intent has no position.
        return getIntent().getIntExtra(ARG_POSITION, 0);
    }

    @Override
    public void setRCUrls(List<String> urls, int position) {
        // A new adapter replaces any earlier one each time the presenter delivers the URLs.
        ImagePagerAdapter adapter = new ImagePagerAdapter(urls);
        binding.pager.setAdapter(adapter);
        // Done after setAdapter, because the pager can only move to a position the adapter's count
        // covers; for example position 3 with 5 URLs selects the fourth page.
        binding.pager.setCurrentItem(position);
    }

    /**
     * Returns display option for universal image loader
     * @param position current item position of view page adapter
     */
    private DisplayImageOptions getDisplayOptions(int position) {
        // RGB_565 stores 2 bytes per pixel instead of 4, resetViewBeforeLoading clears the
        // previous image from the view, and the fade lasts 300 ms. The file for the position goes
        // to the loader's downloader as its extra, null when the position is past the presenter's
        // list.
        return new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .extraForDownloader(presenter.getFile(position))
                .build();
    }

    /**
     * Each page object is its ImagePagerBinding; isViewFromObject matches a view against the
     * binding's root, and the URL list is indexed by the same position as the file list.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private List<String> urls;
        private LayoutInflater inflater;

        ImagePagerAdapter(List<String> urls) {
            this.urls = urls;
            inflater = getLayoutInflater();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            ImagePagerBinding binding = (ImagePagerBinding) object;
            // Frees the bitmap of a page leaving the pager, so pages no longer kept hold no pixel
            // memory; the view is removed afterwards.
            if(binding.imageView!=null && binding.imageView.getDrawable()!=null){
                ((BitmapDrawable)binding.imageView.getDrawable()).getBitmap().recycle();
            }

            container.removeView(binding.getRoot());
        }

        @Override
        public void finishUpdate(@NonNull View container) { }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return urls == null ? 0 : urls.size();
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            // Not attached at inflation; the root is added to the container below once loading has
            // been requested.
            final ImagePagerBinding imagePagerBinding = ImagePagerBinding.inflate(inflater, container, false);
            // The listener shows the progress bar while loading, hides it on success, and on
            // failure swaps it for the error text.
            ImageLoader.getInstance().displayImage(urls.get(position), imagePagerBinding.imageView, getDisplayOptions(position),
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            imagePagerBinding.progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // Stays null for any failure type not matched below, leaving the error
                            // view empty.
                            String message = null;
                            switch (failReason.getType()) {
                                case IO_ERROR:
                                    message = "Input/Output error";
                                    break;
                                case DECODING_ERROR:
                                    message = "Image can't be decoded";
                                    break;
                                case NETWORK_DENIED:
                                    message = "Downloads are denied";
                                    break;
                                case OUT_OF_MEMORY:
                                    message = "Out Of Memory error";
                                    break;
                                case UNKNOWN:
                                    message = "Unknown error";
                                    break;
                            }
                            imagePagerBinding.progressBar.setVisibility(View.GONE);
                            imagePagerBinding.error.setVisibility(View.VISIBLE);
                            imagePagerBinding.error.setText(message);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            imagePagerBinding.progressBar.setVisibility(View.GONE);
                        }
                    });

            // Inserted at child index 0; the pager lays out pages by their position, not by child
            // order.
            container.addView(imagePagerBinding.getRoot(), 0);
            return imagePagerBinding;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view.equals(((ImagePagerBinding) object).getRoot());
        }

        /**
         * No state is saved or restored; pages are rebuilt from the URL list each time the
         * presenter supplies it.
         */
        @Override public void restoreState(Parcelable state, ClassLoader loader) { }

        @Override public Parcelable saveState() { return null; }

        @Override public void startUpdate(@NonNull View container) { }

    }

}
