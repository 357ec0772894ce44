/*
 * setLocalDispatchPeriod and the tracking id are ignored here.
 */
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for the Google Analytics client, which is not served here: it hands out trackers that
 * send nothing over the network.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setLocalDispatchPeriod(int seconds) {
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
