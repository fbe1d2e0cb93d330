/*
 * Stand-in for Google Mobile Ads' FullScreenContentCallback (the SDK is not served here; the ad
 * service is not rebuilt). Only the members that the app calls.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
