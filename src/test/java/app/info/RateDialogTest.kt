/*
 * Tests the rate prompt that the main screen may show on launch. The prompt is driven by a launch
 * counter and a first-launch date kept in preferences. It appears only when the counter reaches 7
 * and at least 3 days have passed. The negative button resets the counter to 0, and the positive
 * button stores a don't-show-again flag and opens the store page. Each launch builds a fresh
 * MainActivity, so state between launches lives only in preferences, which the test edits directly
 * to jump ahead.
 */
package app.info

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.settings.AppPreferences
import com.drasatix.code.ui.main_act.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RateDialogTest {
    private val prefs get() = AppPreferences.getInstance().preferences
    /**
     * One day in milliseconds, used to move the stored first-launch date back.
     */
    private val day = 24 * 60 * 60 * 1000L

    @Before
    fun reset() {
        AppPreferences.instance = null
        MainActivity.shouldRestart = false
    }

    /** Starts the main screen and returns the rate prompt if it is showing. */
    private fun launch(): AlertDialog? {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The latest dialog may belong to an earlier launch, so only one that is still showing
        // counts.
        return (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing }
    }

    /**
     * The -1 default tells a missing counter apart from a stored 0.
     */
    private fun counter() = prefs.getLong("AR_LAUNCH_COUNTER", -1)

    @Test
    fun promptAfterSevenLaunchesAndThreeDays() {
        assertNull(launch())
        val firstLaunch = prefs.getLong("AR_DATE_FIRST_LAUNCH", 0)
        assertNotEquals(0L, firstLaunch)
        assertEquals(1L, counter())

        // The next launch raises the counter to 7, but the first launch was moments ago, so the
        // prompt stays hidden. Both conditions are needed.
        prefs.edit().putLong("AR_LAUNCH_COUNTER", 6).apply()
        assertNull("7th launch, before 3 days", launch())
        // The counter at 5 makes the next launch the 6th, so no prompt even with the date 3 days
        // back. That launch leaves the counter at 6, so the launch below is the 7th and prompts.
        prefs.edit().putLong("AR_LAUNCH_COUNTER", 5).putLong("AR_DATE_FIRST_LAUNCH", firstLaunch - 3 * day).apply()
        assertNull("6th launch, after 3 days", launch())

        launch()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Lets the click's posted work run before preferences are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0L, counter())

        // Back to 6 after the reset, so the next launch is the 7th. The date is still 3 days back.
        prefs.edit().putLong("AR_LAUNCH_COUNTER", 6).apply()
        launch()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(prefs.getBoolean("AR_DONT_SHOW_AGAIN", false))
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.drasatix.bangla.jokes", store.dataString)
    }
}
