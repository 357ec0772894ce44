/*
 * placementId and adSize are ignored, and loadAd never reports a loaded ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Facebook banner view: an empty frame, taking no room, whose every load answers
 * "no fill".
 */
public class AdView extends FrameLayout implements Ad {

    private final NoFillLoader loader = new NoFillLoader();

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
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
}
