/*
 * Both enable switches are ignored too.
 */
package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Stand-in for the analytics tracker: it drops every hit.
 */
public class Tracker {

    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAdvertisingIdCollection(boolean enable) {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
