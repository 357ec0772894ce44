/*
 * Shows one live wallpaper in detail: a header with its name, author, description and a GL preview
 * of its zip package, a native ad slot, and a paged list of related wallpapers. The wallpaper is
 * read from the intent in setupLayout and the views are bound in findViews; onCreate then fills
 * them, so it relies on both having run inside super.onCreate. The zip is reused when its MD5
 * matches and downloaded otherwise. Related pages return through onResponseSuccessed, and
 * pageIndex tracks the next page for WallpaperDetailLoadMoreListener.
 */
package com.xw.wallpaper.free;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easy3d.core.wallpaper.E3dGLSurfaceView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.analytics.HitBuilders;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xckevin.download.DownloadTask;
import com.xckevin.download.DownloadTaskListener;
import com.xw.wallpaper.adapter.WallpaperDetailAdapter;
import com.xw.wallpaper.model.WallpaperInfoItem;
import com.xw.wallpaper.renderer.ZipWallpaperRenderer;
import com.xw.wallpaper.request.ApiUrls;
import com.xw.wallpaper.utils.AppConstants;
import com.xw.wallpaper.utils.CommUtils;
import com.xw.wallpaper.utils.DownloadHelper;
import com.xw.wallpaper.utils.FileMd5Checker;
import com.xw.wallpaper.utils.ResponseParser;
import com.xw.wallpaper.view.CircleImageView;
import com.xw.wallpaper.view.LoadMoreRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class WallpaperDetailPreviewActivity extends BaseTitleActivity implements AdListener {

    E3dGLSurfaceView glSurfaceView;
    TextView nameView, descView, authorView, downloadView, relatedView;
    ImageView shareView, previewImageView;
    LoadMoreRecyclerView recyclerView;
    View headerView;
    ProgressBar progressBar;
    CircleImageView wallpaperAuthorPhotoView;

    RelativeLayout adLayout;
    CircleImageView adIconView;
    TextView adNameView, adDescView, adDownloadView;
    ImageView adBigImageView;
    private NativeAd nativeAd;

    /**
     * Set from the intent extra in setupLayout and may be null; every use below checks for null
     * first.
     */
    WallpaperInfoItem wallpaperInfo;
    /**
     * Zip location for this wallpaper; it stays empty, and saveFile stays null, until onCreate
     * builds both from the package name.
     */
    String savePath = "";
    File saveFile = null;
    ImageLoader imageLoader = ImageLoader.getInstance();
    ArrayList<WallpaperInfoItem> wallpaperList = new ArrayList<>();
    WallpaperDetailAdapter adapter = null;
    /**
     * The next page of related wallpapers to request; it starts at 1 and only advances when a page
     * comes back non-empty.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ad loads asynchronously, and its result arrives in onAdLoaded or onError on this
        // activity.
        nativeAd = new NativeAd(context, "YOUR_FACEBOOK_PLACEMENT_ID");
        nativeAd.setAdListener(this);
        nativeAd.loadAd();

        showBackButtonOnly();
        giftButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);

        // Without wallpaper info the header stays unfilled, nothing is fetched and no download
        // starts.
        if (wallpaperInfo != null) {
            imageLoader.displayImage(wallpaperInfo.promote_big_img_url, previewImageView);
            titleView.setText(wallpaperInfo.product_name);
            nameView.setText(wallpaperInfo.product_name);

            // The author name and avatar show only when there is a nickname; an avatar URL without
            // a nickname is ignored and both views are hidden.
            if(!TextUtils.isEmpty(wallpaperInfo.register_nickname)) {
                authorView.setText(wallpaperInfo.register_nickname);
                if(!TextUtils.isEmpty(wallpaperInfo.designer_avatar_url)) {
                    imageLoader.displayImage(wallpaperInfo.designer_avatar_url, wallpaperAuthorPhotoView);
                }
            } else {
                authorView.setVisibility(View.GONE);
                wallpaperAuthorPhotoView.setVisibility(View.GONE);
            }
            descView.setText(wallpaperInfo.product_desc);

            savePath = AppConstants.ZIPS_DIR + wallpaperInfo.package_name + ".zip";
            // The renderer is given the zip path up front, before the file is known to exist or to
            // be valid.
            glSurfaceView.setRendererWrapper(new ZipWallpaperRenderer(context, new Handler(), savePath));

            saveFile = new File(savePath);

            // The first related page is requested before the download decision, so the list fills
            // independently of the zip.
            ApiUrls.fetchRecommendList(context, pageIndex, this, wallpaperInfo.package_name);

            // A cached zip counts only if it exists and its MD5 equals res_md5; a stale or partial
            // file falls through to a fresh download to the same path.
            if (saveFile.exists() && FileMd5Checker.checkMd5(wallpaperInfo.res_md5, saveFile)) {
                glSurfaceView.setVisibility(View.VISIBLE);
                previewImageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            } else {
                // The task id is the package name, and its listener swaps in the GL view once the
                // file is saved. With no res_url the spinner is hidden and the static preview
                // image stays.
                if (!TextUtils.isEmpty(wallpaperInfo.res_url)) {
                    DownloadTask task = new DownloadTask();
                    task.setSavePath(savePath);
                    task.setId(wallpaperInfo.package_name);
                    task.setUrl(wallpaperInfo.res_url);
                    DownloadHelper.getInstance(context).getDownloader().addDownloadTask(task, createDownloadListener());
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    @SuppressLint({ "NewApi", "InlinedApi" })
    @Override
    protected void setupLayout() {
        super.setupLayout();
        setContentView(loader.getLayout("wallpaper_detail_preview_activity"));

        // Null when the extra is missing.
        wallpaperInfo = (WallpaperInfoItem) getIntent().getSerializableExtra("wallpaper_detail_app");

        // Hiding the navigation bar needs API 14, so older releases skip it.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void findViews() {
        super.findViews();

        recyclerView = (LoadMoreRecyclerView) findViewById(loader.getId("wallpaper_detail_listview"));

        // The header is inflated on its own and handed to the list as its header row, so every
        // detail and ad view is looked up in it rather than in the activity layout.
        headerView = View.inflate(context, loader.getLayout("wallpaper_list_head_view"), null);

        glSurfaceView = (E3dGLSurfaceView) headerView.findViewById(loader.getId("detail_preview"));
        nameView = (TextView) headerView.findViewById(loader.getId("detail_preview_name"));
        descView = (TextView) headerView.findViewById(loader.getId("detail_preview_desc"));
        authorView = (TextView) headerView.findViewById(loader.getId("detail_preview_author"));
        shareView = (ImageView) headerView.findViewById(loader.getId("detail_preview_share"));
        previewImageView = (ImageView) headerView.findViewById(loader.getId("detail_imageview"));
        progressBar = (ProgressBar) headerView.findViewById(loader.getId("detail_progressBar1"));
        downloadView = (TextView) headerView.findViewById(loader.getId("detail_preview_download"));
        wallpaperAuthorPhotoView = (CircleImageView) headerView.findViewById(loader.getId("wallpaper_author_photo"));

        relatedView = (TextView) headerView.findViewById(loader.getId("detail_related_tv"));

        adLayout = (RelativeLayout) headerView.findViewById(loader.getId("ad_layout"));
        adIconView = (CircleImageView) headerView.findViewById(loader.getId("ad_icon"));
        adNameView = (TextView) headerView.findViewById(loader.getId("ad_name"));
        adDescView = (TextView) headerView.findViewById(loader.getId("ad_desc"));
        adBigImageView = (ImageView) headerView.findViewById(loader.getId("ad_big_image"));
        adDownloadView = (TextView) headerView.findViewById(loader.getId("ad_download"));

        // The preview height is the screen height minus the status bar and 56dp; e.g. 1920px minus
        // a 72px status bar and 168px for 56dp gives 1680px.
        RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels
                - CommUtils.getStatusHeight() - CommUtils.dip2px(context, 56.0F));
        glSurfaceView.setLayoutParams(headParams);
        previewImageView.setLayoutParams(headParams);

        // The item width is half of the screen width left after 44dp is subtracted; e.g. 1080px
        // with 44dp as 132px gives (1080-132)/2 = 474px.
        int width = (displayMetrics.widthPixels - CommUtils.dip2px(context, 36+4+4)) / 2;
        adapter = new WallpaperDetailAdapter(context, wallpaperList, width, wallpaperInfo == null ? null : wallpaperInfo.product_name);
        recyclerView.setAdapter(adapter);
        recyclerView.setHeaderEnable(true);
        recyclerView.setHeaderView(headerView);
        // Auto-loading starts off and is only switched on once a non-empty page arrives, so an
        // empty first response never triggers paging.
        recyclerView.setAutoLoadMoreEnable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void bindListeners() {
        super.bindListeners();
        recyclerView.setLoadMoreListener(new WallpaperDetailLoadMoreListener(this));
        shareView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The app may have been installed or removed while the user was away, so the list is
        // refreshed and the button label is chosen again between open and download.
        recyclerView.notifyModifyDataSet();
        if(glSurfaceView != null) {
            glSurfaceView.onResume();
        }
        if (wallpaperInfo != null) {
            if (CommUtils.existApp(context, wallpaperInfo.package_name)) {
                downloadView.setText(loader.getString("open"));
            } else {
                downloadView.setText(loader.getString("download"));
            }
            tracker.setScreenName("SimilarWallpaperPage/" + wallpaperInfo.product_name);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    protected void onPause() {
        // The GL view is paused before the base class runs, and in onDestroy it is released after
        // the ad and before super.
        if(glSurfaceView != null) {
            glSurfaceView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Nulling the ad also makes onAdLoaded ignore any late callback.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if(glSurfaceView != null) {
            glSurfaceView.destroy();
        }
        super.onDestroy();
    }

    private DownloadTaskListener createDownloadListener() {
        return new WallpaperDetailDownloadListener(this);
    }

    @Override
    public void onResponseSuccessed(String url, String response) {
        super.onResponseSuccessed(url, response);
        // A non-empty page enables auto-load, reveals the related heading, appends the items and
        // advances pageIndex. An empty page after the first disables auto-load and says there is
        // no more; an empty first page changes nothing. A null list from the parser is treated as
        // empty.
        ArrayList<WallpaperInfoItem> list = ResponseParser.parseWallpaperList(response);
        if (list != null && list.size() > 0) {
            recyclerView.setAutoLoadMoreEnable(true);
            relatedView.setVisibility(View.VISIBLE);
            wallpaperList.addAll(list);
            recyclerView.notifyModifyDataSet();
            pageIndex++;
        } else if (pageIndex > 1) {
            recyclerView.setAutoLoadMoreEnable(false);
            Toast.makeText(context, loader.getString("no_more"), Toast.LENGTH_SHORT).show();
        }
        // Every response, even an empty one, ends the pending load-more so that another can start.
        recyclerView.notifyMoreFinish();
    }

    @Override
    public void onResponseFailed(String response) {
        super.onResponseFailed(response);
        recyclerView.notifyMoreFinish();
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first; the branches below add share, open or download, and back
        // tracking.
        super.onClick(v);
        if(v == shareView) {
            if (wallpaperInfo != null) {
                CommUtils.shareFunction(context, wallpaperInfo.package_name);
                tracker.send(new HitBuilders.EventBuilder().setCategory("SilimarWallpaperEvents").setAction("Share").setLabel(wallpaperInfo.product_name).build());
            }
        } else if(v == downloadView) {
            if (wallpaperInfo != null) {
                // An installed package is launched directly; otherwise apk_url is opened with
                // ACTION_VIEW, and the event is sent only if something can handle that intent.
                if (CommUtils.existApp(context, wallpaperInfo.package_name)) {
                    CommUtils.startApp(context, wallpaperInfo.package_name);
                    tracker.send(new HitBuilders.EventBuilder().setCategory("SilimarWallpaperEvents").setAction("Open").setLabel(wallpaperInfo.product_name).build());
                } else {
                    Uri uri = Uri.parse(wallpaperInfo.apk_url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if(CommUtils.isIntentAvailable(context, intent)) {
                        context.startActivity(intent);
                        tracker.send(new HitBuilders.EventBuilder().setCategory("SilimarWallpaperEvents").setAction("Download").setLabel(wallpaperInfo.product_name).build());
                    }
                }
            }
        } else if(v == backButton) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("SilimarWallpaperEvents").setAction("Click").setLabel("Back").build());
        }
    }

    /**
     * Load errors are ignored, so the ad layout is only revealed by onAdLoaded.
     */
    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Callbacks for another ad, or arriving after onDestroy has cleared nativeAd, are dropped.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        // Any earlier registration is cleared before the header is registered again below.
        nativeAd.unregisterView();
        adLayout.setVisibility(View.VISIBLE);
        // Set the Text.
        adNameView.setText(nativeAd.getAdTitle());
        adDescView.setText(nativeAd.getAdBody());

        // Download and display the ad icon.
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIconView);

        // Download and display the cover image.
        NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), adBigImageView);

        // Register the header view, with the download button as the clickable view
        nativeAd.registerViewForInteraction(headerView, Arrays.<View>asList(adDownloadView));
    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
