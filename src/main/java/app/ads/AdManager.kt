/*
 * Requests an interstitial ad and stores the result in a static slot shared by every AdManager
 * instance. loadFullScreenAd does nothing when offline. Otherwise the asynchronous load callback
 * later either stores the ad, with a FullScreenCallback attached, or empties the slot.
 */
package app.ads

import android.content.Context
import android.util.Log
import app.core.Contextor
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.drasatix.bangla.jokes.R

class AdManager(val context: Context) {

    companion object {
        @JvmField
        var interstitialAd: InterstitialAd? = null
        /**
         * This is read once, when the companion initializes, so Contextor must already hold a
         * context by then. It is passed to the load call as the ad unit.
         */
        val interstitialStartupText: String =
            Contextor.getInstance().context.getString(R.string.aui_interstitial_startup)
    }

    val adRequest = AdRequest(AdRequest.Builder())

    fun loadFullScreenAd() {
        Log.d("AdManager", "loadFullScreenAd() called")
        if (!context.isInternetConnected())
            return
        InterstitialAd.load(context,
            interstitialStartupText,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.i(
                        "AdManager",
                        "loadFullScreenAd: onAdFailedToLoad: " + adError.message
                    )
                    // Clearing the slot on failure keeps an earlier loaded ad from staying there.
                    interstitialAd = null
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    Log.i("AdManager", "loadFullScreenAd: onAdLoaded: ")
                    interstitialAd = ad
                    ad.fullScreenContentCallback = FullScreenCallback()
                }
            })

    }


}
