/*
 * Getters always return null, and registration, unregistration and image download do nothing here.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * Stand-in for the Facebook native ad: every load answers "no fill", so it never has content.
 */
public class NativeAd implements Ad {

    private final NoFillLoader loader = new NoFillLoader();

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        loader.listener = adListener;
    }

    public void loadAd() {
        loader.load(this);
    }

    public void destroy() {
        loader.listener = null;
    }

    public void unregisterView() {
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdIcon() {
        return null;
    }

    public String getAdCoverImage() {
        return null;
    }

    public static void downloadAndDisplayImage(String imageUrl, ImageView imageView) {
    }
}
