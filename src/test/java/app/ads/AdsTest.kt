/*
 * Robolectric tests of the app's ads, run through the real activities against the ad classes under
 * stubs. In those classes every load succeeds at once, and show() reports the ad as shown and then
 * dismissed before it returns. Shown interstitials are counted from log lines tagged "AdManager",
 * so a test can tell whether an ad path ran without any ad service. The @Before step resets the
 * static fields that the ad code and the preference wrapper keep, so that each test starts with a
 * fresh preference store, no held ad, and the counters at 0 and 1.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import app.list.BannerAdListener
import app.settings.AppPreferences
import app.settings.PreferenceKeys
import com.drasatix.code.ui.details.DetailsActivity
import com.drasatix.code.ui.main_act.MainActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = AppPreferences.getInstance().preferences

    @Before
    fun reset() {
        // Cleared so that no preference wrapper built in an earlier test is reused.
        AppPreferences.instance = null
        AdManager.interstitialAd = null
        // The expected table in detailsShowsInterstitialAsCountersAllowAndRequestsBanner depends
        // on these starting values of 0 and 1.
        InterstitialCounters.openingsSinceAd = 0
        InterstitialCounters.openingsBeforeAd = 1
    }

    /**
     * Each interstitial shown adds one log line that starts with the show callback's name, so a
     * test compares this count before and after a step.
     */
    private fun shownCount() =
        ShadowLog.getLogsForTag("AdManager").count { it.msg.startsWith("onAdShowedFullScreenContent") }

    /**
     * Details is started from an Activity, so one host is built lazily per test instance and
     * reused for every opening.
     */
    private val opener by lazy { Robolectric.buildActivity(Activity::class.java).create().get() }

    /**
     * The launch is recorded by the shadow application, and nextStartedActivity takes it. Details
     * is then built from the same extras the lists would pass: title "T", table "bn_jokes", ids 1
     * to 3, position 0.
     */
    private fun details(): ActivityController<DetailsActivity> {
        DetailsActivity.Launcher.open(opener, "T", "bn_jokes", arrayListOf(1, 2, 3), 0)
        return Robolectric.buildActivity(DetailsActivity::class.java, shadowOf(app).nextStartedActivity)
    }

    /**
     * Reads the private adListener field of the AdView under stubs by reflection. Null means the
     * app never wired a banner listener.
     */
    private fun bannerListener(activity: DetailsActivity) =
        ReflectionHelpers.getField<AdListener?>(activity.binding.adView, "adListener")

    @Test
    fun startupInterstitialShowsOnceThroughMainActivity() {
        // The flag marks the start-up ad as pending. Showing the ad clears it, as checked just
        // below.
        prefs.edit().putBoolean("isIntertialActive", true).commit() // as the splash screen does
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(1, shownCount())
        assertFalse(prefs.getBoolean("isIntertialActive", true))
        assertNull(AdManager.interstitialAd) // the shown ad is spent on dismissal
        // With the flag now false, no further ad is shown, so the count stays at 1.
        Robolectric.buildActivity(MainActivity::class.java).setup() // a second creation, same start
        assertEquals(1, shownCount())
    }

    @Test
    fun detailsShowsInterstitialAsCountersAllowAndRequestsBanner() {
        // per opening: (interstitial shown, openingsSinceAd, openingsBeforeAd)
        val seen = (1..6).map {
            // Comparing before and after isolates what this one opening did.
            val before = shownCount()
            details().setup()
            Triple(shownCount() > before, InterstitialCounters.openingsSinceAd, InterstitialCounters.openingsBeforeAd)
        }
        // The check compares the count left by earlier openings with the wait, before counting.
        // Opening 1 sees 0 < 1 and counts to 1. Opening 2 sees 1 ≥ 1 with no ad held, so it only
        // loads one. Opening 3 shows the ad and resets. Openings 4 and 5 count from 0 up to 2
        // against a wait of 2. Opening 6 sees 2 ≥ 2 and shows again.
        assertEquals(
            listOf(
                Triple(false, 1, 1), // w < x: only counts
                Triple(false, 1, 1), // w reached x but no ad held yet: one is loaded, w kept
                Triple(true, 0, 2),  // ad held: shown, w reset, wait grows
                Triple(false, 1, 2),
                Triple(false, 2, 2),
                Triple(true, 0, 3),
            ), seen
        )
        // Loads in stubs complete before returning, so the reload that follows a show already
        // holds an ad here.
        assertTrue(AdManager.interstitialAd != null) // reloaded after the show, for the next one

        // create() only. The banner's loadAd has posted its callback, but the main looper has not
        // run it yet.
        val controller = details().create() // the banner's load is delivered once it is on screen
        val banner = bannerListener(controller.get()) as BannerAdListener
        var loaded = 0
        // The posted callback reads the field only when it runs, so swapping in this counting
        // wrapper still catches it. The wrapper forwards to the app's listener so the app's own
        // handling still happens.
        controller.get().binding.adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() { loaded++; banner.onAdLoaded() }
        })
        controller.start().resume().visible()
        // Runs the posted callback. Exactly one banner load must arrive.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, loaded)
    }

    @Test
    fun offlineMakesNoRequestAndKeepsTheHeldAd() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the app treats the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null)
        // A held ad that must come out of the load attempt as the very same instance.
        val held = InterstitialAd()
        AdManager.interstitialAd = held
        AdManager(app).loadFullScreenAd()
        assertSame(held, AdManager.interstitialAd)
        // No onAdLoaded log line under the tag means no load was attempted.
        assertFalse(ShadowLog.getLogsForTag("AdManager").any { it.msg.contains("onAdLoaded") })
    }

    @Test
    fun proFlagTurnsAllAdsOff() {
        // commit() writes synchronously, so both flags are stored before the activity reads them.
        prefs.edit().putBoolean(PreferenceKeys.keyIsPro, true).putBoolean("isIntertialActive", true).commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(prefs.getBoolean("isIntertialActive", false)) // start-up ad never ran

        // With a wait of 1, a count of 1 would make this opening show or load an interstitial.
        // Unchanged counters afterwards prove that details skipped the counting altogether.
        InterstitialCounters.openingsSinceAd = 1 // an opening that would show or load an interstitial
        val activity = details().setup().get()
        assertEquals(1, InterstitialCounters.openingsSinceAd)
        assertEquals(1, InterstitialCounters.openingsBeforeAd)
        assertNull(bannerListener(activity)) // no banner request wired
        assertNull(AdManager.interstitialAd)
        // An empty log under the tag shows that no ad path ran at all.
        assertTrue(ShadowLog.getLogsForTag("AdManager").isEmpty())
    }
}
