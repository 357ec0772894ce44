/*
 * Shows the about screen with the shared title bar. It inflates its own layout in setupLayout and
 * keeps only the back button, hiding the gift and more buttons.
 */
package com.xw.wallpaper.free;

import android.os.Bundle;
import android.view.View;

public class AboutActivity extends BaseTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(loader.getString("about"));
		showBackButtonOnly();
		giftButton.setVisibility(View.GONE);
		moreButton.setVisibility(View.GONE);
	}

	@Override
	protected void setupLayout() {
		super.setupLayout();
		setContentView(loader.getLayout("about_activity"));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
