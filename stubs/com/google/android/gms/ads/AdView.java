/*
 * Stand-in for Google Mobile Ads' banner AdView (the SDK is not served here; the ad service is not
 * rebuilt): an empty view that reports every request as a loaded ad to its listener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The SDK's AdView throws if the ad size or unit id is unset; this one checks nothing.
     */
    public void loadAd(AdRequest adRequest) {
        post(() -> {
            if (adListener != null) adListener.onAdLoaded();
        });
    }
}
