/*
 * Logs the interstitial's show and dismiss events. Dismissal also empties AdManager's shared
 * interstitialAd, so AdsPresenter's show call does nothing until that field is set again.
 */
package app.ads

import android.util.Log
import com.google.android.gms.ads.FullScreenContentCallback

/** The interstitial's callback: a shown ad is spent, so it is dropped once dismissed. */
class FullScreenCallback : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        Log.d("AdManager", "onAdShowedFullScreenContent: ")
    }

    override fun onAdDismissedFullScreenContent() {
        Log.d("AdManager", "onAdDismissedFullScreenContent: ")
        AdManager.interstitialAd = null
    }
}
