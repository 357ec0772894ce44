/*
 * Shows a screen offering the finger-drawing app. It inflates its layout by name through
 * DynamicLoader and attaches listeners to the app image and the back image, each given this
 * activity. It reports a screen view to Google Analytics every time it resumes.
 */
package com.xw.wallpaper.free;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.xw.wallpaper.utils.DynamicLoader;

public class MagicActivity extends Activity {

	DynamicLoader loader;
	ImageView magicImageView, backImageView;

	GoogleAnalytics analytics;
	Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		loader = DynamicLoader.getInstance(this);

		analytics = GoogleAnalytics.getInstance(this);
		tracker = analytics.newTracker("UA-XXXXXXXX-X");

		setContentView(loader.getLayout("download_magic_finger"));
		magicImageView = (ImageView) findViewById(loader.getId("magic_imageView"));
		backImageView = (ImageView) findViewById(loader.getId("back_imageView"));

		magicImageView.setOnClickListener(new MagicalFingerClickListener(this));
		backImageView.setOnClickListener(new MagicBackClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The screen name is set before sending, so the hit is recorded as MagicFingerPage. The
		// hit repeats each time the screen returns to the foreground.
		tracker.setScreenName("MagicFingerPage");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
