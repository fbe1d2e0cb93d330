package com.google.android.gms.internal.ads;

/**
 * The app's own interstitial counters in details: w counts the openings since the last
 * interstitial, x the openings to wait before the next one.
 */
public final class xs0 {
    public static int w;
    public static int x = 1;

    private xs0() {
    }
}
