/*
 * Abstract main screen that previews the wallpaper in an embedded GL surface, lets the user set it
 * as the live wallpaper or open a drawing app, and shows a banner ad. On create it requests the
 * latest version and the ad settings. The ad reply picks the Facebook banner, the AdMob banner or
 * neither, and a Facebook load error falls back to AdMob. Subclasses supply the wallpaper service
 * class through setWallpaperName, which setLiveWallpaper calls before building its intent.
 */
package com.xw.wallpaper.free;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy3d.core.wallpaper.E3dGLSurfaceView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.xw.wallpaper.renderer.ZipWallpaperRenderer;
import com.xw.wallpaper.request.ApiUrls;
import com.xw.wallpaper.utils.CommUtils;
import com.xw.wallpaper.utils.ResponseParser;
import com.xw.wallpaper.utils.UserPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MainPreviewActivity extends BaseTitleActivity implements AdListener {

	/**
	 * Class name of the wallpaper service inside this package. setWallpaperName sets it, and
	 * setLiveWallpaper reads it immediately afterwards to build the component name.
	 */
	protected String wallpaperClassName;

	E3dGLSurfaceView surfaceView;
	private TextView setWallpaperButton;
	private TextView diyButton;
	private AdView facebookAdView;
	LinearLayout adContainer;
	com.google.android.gms.ads.AdView googleAdView;
	LinearLayout rootLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both requests report back to this activity's onResponseSuccessed, which tells them apart
		// by URL.
		ApiUrls.fetchLatestVersion(context, this);
		ApiUrls.fetchAdInfo(context, this);
	}

	@Override
	protected void setupLayout() {
		super.setupLayout();
		setContentView(loader.getLayout("main_preview_activity"));
	}

	private void loadFacebookAd() {
		String fbAdId = "YOUR_FACEBOOK_PLACEMENT_ID";
		// The view is only created and loaded here. It is added to adContainer later, in
		// onAdLoaded.
		facebookAdView = new AdView(this, fbAdId, AdSize.BANNER_HEIGHT_50);
		facebookAdView.loadAd();
	}

	private void loadGoogleAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		googleAdView.loadAd(adRequest);
		googleAdView.setAdListener(new GoogleAdListener(this));
	}

	@Override
	protected void findViews() {
		super.findViews();
		surfaceView = (E3dGLSurfaceView) findViewById(loader.getId("main_preview_surfaceview"));
		rootLayout = (LinearLayout) findViewById(loader.getId("rl_main_preview"));
		setWallpaperButton = (TextView) findViewById(loader.getId("set_wallpaper"));
		adContainer = (LinearLayout) findViewById(loader.getId("main_adview"));
		diyButton = (TextView) findViewById(loader.getId("diy_wallpaper"));
		googleAdView = (com.google.android.gms.ads.AdView) findViewById(loader
				.getId("google_adview"));
		// Previews with an empty path, so ZipWallpaperRenderer.initSettingItem falls back to the
		// parent's setting item.
		surfaceView.setRendererWrapper(new ZipWallpaperRenderer(this, new Handler(), ""));
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new MainPreviewLayoutListener(this));

	}

	@Override
	protected void bindListeners() {
		super.bindListeners();
		setWallpaperButton.setOnClickListener(this);
		diyButton.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		surfaceView.onResume();
		super.onResume();
		// Makes clickable again the buttons that onClick disabled while another screen was opened.
		setWallpaperButton.setClickable(true);
		giftButton.setClickable(true);
		tracker.setScreenName("MainPage");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	protected void onPause() {
		surfaceView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		surfaceView.destroy();
		if (facebookAdView != null) {
			facebookAdView.destroy();
		}
		facebookAdView = null;
		super.onDestroy();
		// Clears the recommended-apps flag, so the gift red spot shows again the next time a title
		// screen resumes.
		UserPreferences.saveOpenRecommendApps(context, false);
	}

	@Override
	public void onClick(View v) {
		// The parent handles the title-bar buttons first. The checks below match only this
		// screen's own buttons.
		super.onClick(v);
		if (v == setWallpaperButton) {
			setLiveWallpaper();// 调用系统设置壁纸的方法
			tracker.send(new HitBuilders.EventBuilder().setCategory("MainPageEvents").setAction("Click").setLabel("SetWallpaper").build());
			setWallpaperButton.setClickable(false);
		} else if (v == diyButton) {
			// If the drawing app is installed it is launched directly. Otherwise MagicActivity is
			// opened to offer it.
			if (CommUtils.existApp(context, "com.magic.finger.gp")) {
				CommUtils.startApp(context, "com.magic.finger.gp");
				tracker.send(new HitBuilders.EventBuilder().setCategory("MainPageEvents").setAction("Open").setLabel("MagicalFinger").build());
			} else {
				startActivity(new Intent(context, MagicActivity.class));
				tracker.send(new HitBuilders.EventBuilder().setCategory("MainPageEvents").setAction("Download").setLabel("MagicalFinger").build());
			}
		}
	}

	@SuppressLint("InlinedApi")
	protected void setLiveWallpaper() {
		Intent intent = new Intent();
		// From API 16 (Jelly Bean) this wallpaper's component can be preselected. If nothing
		// handles that intent, the plain change action is tried, then the chooser. Below 16 the
		// chooser is used directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);

			setWallpaperName();// 设置Wallpaper的类名

			/** Note wallpaperName 设置当前壁纸的 Service 类名 **/
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(
					this.getPackageName(), this.wallpaperClassName));

			if (!CommUtils.isIntentAvailable(this, intent)) {
				intent = new Intent();
				intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				if (!CommUtils.isIntentAvailable(this, intent)) {
					intent = new Intent();
					intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				}
			}
		} else {
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		}

		// If not even the chooser has a handler, nothing starts. The set button then stays
		// disabled until the next onResume.
		if (CommUtils.isIntentAvailable(this, intent)) {
			startActivity(intent);
		}
	}

	@Override
	public void onResponseSuccessed(String url, String response) {
		super.onResponseSuccessed(url, response);
		// Matched by substring, so the callback URL only has to contain the base URL.
		if (url.contains(ApiUrls.latestVersionUrl)) {
			updateInfo = ResponseParser.parseUpdateInfo(response);
		} else if (url.contains(ApiUrls.adInfoUrl)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				// getBoolean throws if either key is missing or not convertible to a boolean; in
				// that case no ad loads and nothing is saved. For example, show_fb_ad false with
				// show_admob_ad true loads AdMob, and both false hides the container.
				boolean showFbAd = jsonObject.getBoolean("show_fb_ad");
				boolean showAdmobAd = jsonObject.getBoolean("show_admob_ad");
				if (showFbAd) {
					loadFacebookAd();
					facebookAdView.setAdListener(this);
				} else if (showAdmobAd) {
					loadGoogleAd();
				} else {
					adContainer.setVisibility(View.GONE);
				}
				// Saved only after both flags parse, exactly as they appear in the reply.
				UserPreferences.saveShowAdvs(context, showFbAd, showAdmobAd);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	protected abstract void setWallpaperName();

	@Override
	public void onAdLoaded(Ad ad) {
		// When the Facebook banner is ready, the AdMob view is hidden and the banner is appended
		// to the visible container.
		googleAdView.setVisibility(View.GONE);
		adContainer.setVisibility(View.VISIBLE);
		adContainer.addView(facebookAdView);
	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		// Falls back to AdMob when the Facebook banner fails: the AdMob view is shown and loaded
		// while the Facebook container is hidden.
		googleAdView.setVisibility(View.VISIBLE);
		adContainer.setVisibility(View.GONE);
		loadGoogleAd();
		Log.e("<<<<<<<<<-------", googleAdView.isShown() + "");
		Log.e("<<<<<<<<<**************", adError.getErrorMessage() + "");
	}

}
