/*
 * Banner ad listener: successful loads do nothing, and each failed load is logged at info level
 * with its error.
 */
package app.list;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class BannerAdListener extends AdListener {
    @Override
    public final void onAdLoaded() {
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        Log.i("ListMakerActivity", "showBannerAd: onAdFailedToLoad: " + adError);
    }
}
