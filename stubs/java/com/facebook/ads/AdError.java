/*
 * Carries no error code, unlike the SDK's.
 */
package com.facebook.ads;

/**
 * Stand-in for the Facebook ad error: the stand-in ads only ever answer "no fill".
 */
public class AdError {

    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
