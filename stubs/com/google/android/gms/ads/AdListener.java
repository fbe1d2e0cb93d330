/*
 * Stand-in for Google Mobile Ads' AdListener (the SDK is not served here; the ad service is not
 * rebuilt). Only the members that the app calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
