/*
 * Lets the user save a bundled preview image to the shared camera folder or share the app, and
 * shows a banner ad at the same time. setupLayout creates the Facebook banner and starts its load
 * before the content view is set. findViews then adds that banner to its container and makes this
 * activity its listener. onCreate decodes the preview asset into previewBitmap, which
 * SaveImageTask later compresses. onCreate uses wallpaperImage, which only findViews assigns, so
 * the base onCreate must already have run setupLayout and findViews. The ad callbacks switch to
 * the AdMob banner when the Facebook banner fails and hide the AdMob banner again when it loads.
 */
package com.xw.wallpaper.free;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.xw.wallpaper.utils.CommUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class NomalWallpaperActivity extends BaseTitleActivity implements AdListener {
    ImageView wallpaperImage;
    LinearLayout wallpaperLayout;
    private TextView saveButton, shareButton;
    /**
     * Decoded once in onCreate and read later by SaveImageTask on a worker thread; it stays null
     * if the asset cannot be opened.
     */
    Bitmap previewBitmap = null;
    private AdView adView;
    private com.google.android.gms.ads.AdView googleAdView;
    private LinearLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(loader.getString("create_still_wallpaper"));
        giftButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        showBackButtonOnly();

        // If the asset fails to open, the exception is only printed, and previewBitmap and the
        // image view stay empty.
        try {
            InputStream ims = getResources().getAssets().open("preview.jpg");
            previewBitmap = BitmapFactory.decodeStream(ims);
            wallpaperImage.setImageBitmap(previewBitmap);
            ims.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setupLayout() {
        super.setupLayout();
        // The banner must exist before findViews runs, because findViews adds it to adContainer
        // and attaches the listener.
        adView = new AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adView.loadAd();
        setContentView(loader.getLayout("nomal_wallpaper_activity"));
    }

    @Override
    protected void findViews() {
        super.findViews();
        adContainer = (LinearLayout) findViewById(loader.getId("nomal_auto_adview"));
        wallpaperImage = (ImageView) findViewById(loader.getId("nomal_wallpaper_imageView1"));
        wallpaperLayout = (LinearLayout) findViewById(loader.getId("rl_nomal_wallpaper"));
        saveButton = (TextView) findViewById(loader.getId("nomal_save"));
        shareButton = (TextView) findViewById(loader.getId("nomal_share"));
        googleAdView = (com.google.android.gms.ads.AdView) findViewById(loader.getId("google_adview"));
        wallpaperLayout.getViewTreeObserver().addOnGlobalLayoutListener(new NomalWallpaperLayoutListener(this));
        adContainer.addView(adView);
        adView.setAdListener(this);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == saveButton) {
            // The save runs on the thread pool so that compressing and writing the file stay off
            // the UI thread; the Save event is sent at once, whether or not the save later
            // succeeds.
            new SaveImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            tracker.send(new HitBuilders.EventBuilder().setCategory("StillWallpaperEvents").setAction("Click").setLabel("Save").build());

        } else if (v == shareButton) {
            CommUtils.shareFunction(context, context.getPackageName());
            tracker.send(new HitBuilders.EventBuilder().setCategory("StillWallpaperEvents").setAction("Click").setLabel("Share").build());
        } else if (v == backButton) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("StillWallpaperEvents").setAction("Click").setLabel("Back").build());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName("StillWallpaperPage");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    // Facebook banner failed: fall back to the AdMob banner
    @Override
    public void onError(Ad ad, AdError ae) {
        AdRequest adRequest = new AdRequest.Builder().build();
        googleAdView.loadAd(adRequest);
        googleAdView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the AdMob view whenever the Facebook banner reports a load, which undoes what onError
     * shows.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        googleAdView.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    protected void onDestroy() {
        // Destroys the Facebook banner before the base teardown and drops the activity's reference
        // to it.
        adView.destroy();
        adView = null;
        super.onDestroy();
    }

    /**
     * Writes previewBitmap as a JPEG into DCIM/Camera on a worker thread, then reports the result
     * on the UI thread; saved is written in doInBackground and read in onSaveFinished.
     */
    class SaveImageTask extends AsyncTask<Void, Void, Void> {
        boolean saved = false;

        @Override
        protected Void doInBackground(Void... params) {
            FileOutputStream fOut = null;
            try {
                File baseDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator
                        + "Camera");

                // mkdir creates only the last directory level and its result is ignored, so a
                // folder that cannot be made shows up as an IOException when the stream is opened
                // below.
                if (!baseDirectory.exists()) {
                    baseDirectory.mkdir();
                }

                // onSaveFinished rebuilds this same path, so the two must stay identical or the
                // toast and the media scan name another file; every save writes to, and
                // overwrites, the one name from the string resource.
                String imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator
                        + "Camera" + File.separator
                        + getResources().getString(loader.getString("easy3d_wallpaper_s")) + ".jpg";

                fOut = new FileOutputStream(imagePath);

                // Quality 100 is the highest JPEG setting; saved becomes true only after flush
                // returns, so any IOException leaves it false.
                previewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                saved = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the stream on both the success path and the failure
                // path.
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the UI thread, which the toast in onSaveFinished needs.
            onSaveFinished(result);
        }

        /**
         * doInBackground returns null on every path, so its outcome comes in saved. The toast is
         * shown only when the file was written, and the media scan only when the file exists.
         */
        protected void onSaveFinished(Void result) {
            super.onPostExecute(result);

            String imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator
                    + "Camera" + File.separator
                    + getResources().getString(loader.getString("easy3d_wallpaper_s")) + ".jpg";

            if (saved) {
                Toast.makeText(context,
                        getResources().getString(loader.getString("save_successful")) + " "
                                + imagePath, Toast.LENGTH_LONG).show();
            }

            File imgFile = new File(imagePath);

            // This existence check is separate from saved, so a file left by an earlier save is
            // rescanned even when this save failed.
            if (imgFile.exists()) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(imgFile);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);
            }
        }
    }
}
