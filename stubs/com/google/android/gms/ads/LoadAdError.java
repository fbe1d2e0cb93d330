/*
 * Stand-in for Google Mobile Ads' LoadAdError (the SDK is not served here; the ad service is not
 * rebuilt). Only the members that the app calls.
 */
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
