/*
 * The SDK defines more sizes.
 */
package com.facebook.ads;

/**
 * Stand-in for the Facebook banner sizes.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
