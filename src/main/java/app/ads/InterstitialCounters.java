/*
 * Two static counters shared across the whole process, with no logic of their own; the private
 * constructor keeps the class from being instantiated.
 */
package app.ads;

/**
 * The interstitial counters in details: openingsSinceAd counts the openings since the last
 * interstitial, openingsBeforeAd the openings to wait before the next one.
 */
public final class InterstitialCounters {
    public static int openingsSinceAd;
    public static int openingsBeforeAd = 1;

    private InterstitialCounters() {
    }
}
