package app.list;

import android.util.Log;

import c3.c_2;
import c3.i;

public final class BannerAdListener extends c_2 {
    @Override
    public final void e() {
    }

    /**
     * A failed load is only logged; nothing here retries or hides the banner.
     */
    @Override
    public final void c(i adError) {
        Log.i("ListMakerActivity", "showBannerAd: onAdFailedToLoad: " + adError);
    }
}
