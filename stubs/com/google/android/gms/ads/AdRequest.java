/*
 * Stand-in for Google Mobile Ads' AdRequest (the SDK is not served here; the ad service is not
 * rebuilt). Only the members that the app calls.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * The builder is ignored here; the library's request carries the builder's targeting and
     * extras.
     */
    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
