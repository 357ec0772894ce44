/*
 * Base activity for screens that share a title bar, with every layout, id, animation and string
 * resolved by name through DynamicLoader. onCreate fixes the order of setup: subclasses set
 * content in setupLayout, findViews binds the bar's views and loads animations and popup strings,
 * bindListeners wires clicks, and setupMoreMenu fills the popup. onClick dispatches among the
 * more, back and gift buttons and sends analytics events for more and gift. The gift button's red
 * spot is recomputed on every resume from a saved preference that a gift click sets.
 */
package com.xw.wallpaper.free;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.xw.wallpaper.model.UpdateInfo;
import com.xw.wallpaper.request.XWRequest;
import com.xw.wallpaper.utils.CommUtils;
import com.xw.wallpaper.utils.DynamicLoader;
import com.xw.wallpaper.utils.UserPreferences;
import com.xw.wallpaper.view.CircleImageView;
import com.xw.wallpaper.view.RedSpotImageView;

public class BaseTitleActivity extends FragmentActivity implements View.OnClickListener,
		XWRequest.IResponseListener {

	protected TextView titleView;
	protected CircleImageView authorPhotoView;
	protected RedSpotImageView giftButton;
	protected ImageView moreButton;
	protected ImageView backButton;
	protected RelativeLayout titleLayout;
	protected DynamicLoader loader;

	protected Animation downAnimation;
	protected Animation upAnimation;

	protected DisplayMetrics displayMetrics = new DisplayMetrics();
	protected Context context;
	protected PopupWindow popupWindow;
	/**
	 * Strings for the more menu. They are read in findViews and handed to the adapter in
	 * setupMoreMenu, so they stay null until findViews runs.
	 */
	private String[] popupItems;

	String facebookUrl = "https://social.example/page";

	protected UpdateInfo updateInfo = null;
	protected GoogleAnalytics analytics;
	Tracker tracker;

	@SuppressLint({ "NewApi", "InlinedApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The loader must exist before setupLayout and findViews, because both resolve resources
		// by name through it.
		loader = DynamicLoader.getInstance(this);

		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		context = this;

		// Order matters. setupLayout sets the content, findViews looks views up in it, then
		// bindListeners and setupMoreMenu use those views and popupItems.
		setupLayout();
		findViews();
		bindListeners();
		setupMoreMenu();

		analytics = GoogleAnalytics.getInstance(context);
		tracker = analytics.newTracker("UA-XXXXXXXX-X");
	}

	/**
	 * Empty hook. Subclasses must set the content view here, because findViews and bindListeners
	 * run right after it and need the title-bar views to be present.
	 */
	protected void setupLayout() {
	}

	protected void findViews() {
		titleView = (TextView) findViewById(loader.getId("title"));
		authorPhotoView = (CircleImageView) findViewById(loader.getId("author_photo"));
		giftButton = (RedSpotImageView) findViewById(loader.getId("navigation_gift"));
		moreButton = (ImageView) findViewById(loader.getId("navigation_more"));

		backButton = (ImageView) findViewById(loader.getId("title_back"));
		titleLayout = (RelativeLayout) findViewById(loader.getId("title_layout"));

		downAnimation = AnimationUtils.loadAnimation(this, loader.getAnim("btn_down"));
		upAnimation = AnimationUtils.loadAnimation(this, loader.getAnim("btn_up"));
		// The popup is created empty here and only gets its list, size and focus settings later in
		// setupMoreMenu.
		popupWindow = new PopupWindow(this);
		popupItems = getResources().getStringArray(loader.getArray("popup_more"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The red spot shows until recommended apps has been opened. A gift click saves true, so
		// the next resume calls setDrawTip(false) and hides the spot.
		giftButton.setDrawTip(!UserPreferences.isOpenRecommendApps(context));
	}

	@SuppressLint("ClickableViewAccessibility")
	protected void bindListeners() {
		giftButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v == moreButton) {
			tracker.send(new HitBuilders.EventBuilder().setCategory("MainPageEvents").setAction("Click").setLabel("MoreVert").build());
			// Acts as a toggle: a second click on the more button closes a popup that is already
			// open.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				// Anchored to the top-right of the title layout. The y offset is 56dp converted to
				// pixels plus the status bar height.
				popupWindow.showAtLocation(
						titleLayout,
						Gravity.TOP | Gravity.RIGHT,
						0,
						CommUtils.dip2px(context, 56.0F) + CommUtils.getStatusHeight());
			}
		} else if (v == backButton) {
			finish();
		} else if (v == giftButton) {
			tracker.send(new HitBuilders.EventBuilder().setCategory("MainPageEvents").setAction("Click").setLabel("MoreApps").build());
			startActivity(new Intent(context, RecommendAppsActivity.class));
			UserPreferences.saveOpenRecommendApps(context, true);
			// Disabled after starting the activity so repeated taps don't open it again.
			// MainPreviewActivity makes it clickable again in onResume.
			giftButton.setClickable(false);

		}

	}

	@SuppressLint({ "NewApi", "InlinedApi" })
	private void setupMoreMenu() {
		ListView listView = new ListView(this);
		listView.setBackgroundColor(getResources().getColor(loader.getColor("popup_window_bg")));
		listView.setVerticalScrollBarEnabled(false);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setAdapter(new ArrayAdapter<String>(this, loader.getLayout("textview"), loader.getId("pup_textView"), popupItems));
		popupWindow.setContentView(listView);
		popupWindow.setWidth(CommUtils.dip2px(this, 120.0F));
		popupWindow.setHeight(CommUtils.dip2px(this, 222.0F));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		listView.setOnItemClickListener(new MoreMenuItemClickListener(this));
	}

	/**
	 * Empty defaults for the request callbacks. Subclasses that issue requests override them.
	 */
	@Override
	public void onResponseSuccessed(String url, String response) {
	}

	@Override
	public void onResponseFailed(String url) {
	}

	/**
	 * Swaps the author photo for the back button. Only this method gives the back button a click
	 * listener, so back clicks reach onClick only after it is called.
	 */
	protected void showBackButtonOnly() {
		authorPhotoView.setVisibility(View.INVISIBLE);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
	}

}
