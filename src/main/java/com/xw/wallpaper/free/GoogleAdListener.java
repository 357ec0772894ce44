/*
 * Ties the AdMob banner's visibility to its load result by writing to the activity's googleAdView
 * field when each callback fires, so that field must be set before the ad reports back.
 */
package com.xw.wallpaper.free;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the main screen's AdMob banner once it has loaded, and hides it when it fails.
 */
class GoogleAdListener extends AdListener {
    final MainPreviewActivity activity;

    GoogleAdListener(MainPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.googleAdView.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        activity.googleAdView.setVisibility(View.VISIBLE);
    }
}
