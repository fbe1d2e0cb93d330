/*
 * Shows the start-up interstitial from a given activity: it clears the stored flag, has AdManager
 * load a full-screen ad, then shows whatever interstitial AdManager holds at that moment.
 */
package ads

import android.app.Activity
import android.util.Log
import app.ads.AdManager
import app.settings.AppPreferences

/**
 * The start-up interstitial: shown once per start, since it clears isIntertialActive, which the
 * splash screen sets again on the next start.
 */
class AdsPresenter(val activity: Activity) {
    fun show() {
        AppPreferences.getInstance().preferences.edit().putBoolean("isIntertialActive", false).apply()
        AdManager(activity).loadFullScreenAd()
        Log.d("AdManager", "showFullScreenAd() called with: activity = $activity")
        // When AdManager holds no interstitial, the null-safe call shows nothing and raises no
        // error.
        AdManager.interstitialAd?.show(activity)
    }
}
