package app.ads

import android.content.Context
import android.util.Log
import app.core.Contextor
import c3.i
import com.drasatix.bangla.jokes.R

class AdManager(val context: Context) {

    companion object {
        var interstitialAd: m3.a_2? = null
        /**
         * Read once, when the companion is first initialized, so Contextor must already hold a
         * context before AdManager is first used.
         */
        val interstitialStartupText: String =
            Contextor.getInstance().context.getString(R.string.aui_interstitial_startup)
    }

    val adRequest = c3.e(c3.e.a_2())

    fun loadFullScreenAd2() {
        Log.d("AdManager", "loadFullScreenAd() called")
        // When offline, no request is made and interstitialAd keeps whatever it held before.
        if (!context.isInternetConnected())
            return
        m3.a_2.b(context,
            interstitialStartupText,
            adRequest,
            object : m3.b_2() {
                override fun g(adError: i) {
                    Log.i(
                        "AdManager",
                        "loadFullScreenAd: onAdFailedToLoad: " + adError.b
                    )
                    // After a failed load the shared field is null, so readers must check for
                    // null.
                    interstitialAd = null
                }

                override fun i(ad: m3.a_2) {
                    Log.i("AdManager", "loadFullScreenAd: onAdLoaded: ")
                    // Kept in the companion, so every AdManager instance sees the last loaded ad.
                    interstitialAd = ad
                    ad.c(FullScreenCallback())
                }
            })

    }


}
