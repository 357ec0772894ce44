/*
 * Lacks the library's other callbacks, such as onAdOpened.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob ad listener.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
