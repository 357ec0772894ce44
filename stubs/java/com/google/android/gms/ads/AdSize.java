/*
 * The library offers more sizes.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob banner sizes.
 */
public enum AdSize {
    SMART_BANNER
}
