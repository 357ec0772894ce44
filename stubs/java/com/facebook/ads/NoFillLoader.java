package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the Facebook ad stand-ins: keeps an ad's listener and answers each load with "no fill"
 * on the main looper, so that a listener set just after loadAd still hears it.
 */
class NoFillLoader {

    AdListener listener;

    void load(Ad ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(ad, AdError.NO_FILL);
            }
        });
    }
}
