/*
 * Sets up the process-wide singletons when the app starts. It records the Application instance,
 * configures the Universal Image Loader singleton that the adapters reach through
 * ImageLoader.getInstance(), and creates a Google Analytics tracker that reports exceptions.
 * Application.onCreate runs before any activity is created, so initImageLoader runs before any
 * view asks for an image. initImageLoader can also be called directly with any Context.
 */
package com.xw.datadroid;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.xw.wallpaper.request.ApiUrls;
import com.xw.wallpaper.utils.DynamicLoader;

import java.io.File;

/**
 * The Application class. SINGLETONS!
 */
public class XWApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null if it is called before the framework has
     * created the Application.
     */
    private static XWApplication instance = null;
    private static GoogleAnalytics analytics;
    /**
     * Public and static so any code can send hits through it, but it stays null until onCreate
     * assigns it.
     */
    public static Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Initialize the image loader
        XWApplication.initImageLoader(getApplicationContext());

        //Initialize the GA
        analytics = GoogleAnalytics.getInstance(this);
        // Queued hits are batched and sent every 1800 seconds (30 minutes) instead of right away.
        analytics.setLocalDispatchPeriod(1800);

        tracker = analytics.newTracker("UA-XXXXXXXX-X"); // Replace with actual tracker/property Id
        // Uncaught exceptions are sent to Analytics as exception hits on this tracker.
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);

        // Clears the static ApiUrls.testMode flag on every process start.
        ApiUrls.testMode = false;
    }

    public static XWApplication getInstance() {
        return instance;
    }

    /**
     * Builds the default display options and the loader configuration, then initializes the shared
     * ImageLoader; the placeholder shown while loading and on failure is the image_default
     * drawable, resolved by name through DynamicLoader.
     */
    public static void initImageLoader(Context context) {
        DynamicLoader loader = DynamicLoader.getInstance(context);
        // Images are cached in memory and on disk, downsampled by powers of two to fit the target
        // view, and decoded as RGB_565, which takes 2 bytes per pixel instead of 4.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(loader.getDrawable("image_default"))
                .showImageOnFail(loader.getDrawable("image_default"))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Prefer the external cache directory when storage is mounted
        File cacheDir = null;
        // External storage is used only when its state is exactly MEDIA_MOUNTED; any other state
        // falls back to the internal cache directory.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = context.getCacheDir();
        }
        // Cached images go in a bitmaps subfolder of the chosen cache directory, created the first
        // time it is missing.
        File imageCacheDir = new File(cacheDir, "bitmaps");
        if (!imageCacheDir.exists()) {
            imageCacheDir.mkdirs();
        }
        // Uses three download threads and takes the newest request first (LIFO), so images for
        // rows just shown load before older queued ones. Disk limits are 100 * 1024 * 1024 =
        // 104,857,600 bytes and 300 files, and the LRU memory cache gets 1,048,576 bytes (1 MiB).
        // Only one size per image URI is kept in memory, and disk file names come from the URI's
        // hash code.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory().tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .diskCacheSize(100 * 1024 * 1024)
                .diskCacheFileCount(300)
                .memoryCache(new LruMemoryCache(1048576))
                .memoryCacheSize(1048576)
                .diskCache(new UnlimitedDiskCache(imageCacheDir))
                .imageDownloader(new BaseImageDownloader(context))
                .imageDecoder(new BaseImageDecoder(false))
                .defaultDisplayImageOptions(defaultOptions)
                .build();
// Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }
}
