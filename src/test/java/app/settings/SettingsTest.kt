/*
 * Tests the theme and the settings screen. A stored "Dark" theme must reach both the main and
 * splash screens. The settings screen opened from main starts share and mail intents, and choosing
 * a theme sets the static MainActivity.shouldRestart flag. Reset-all restores the theme default
 * but keeps the pro flag, and the stopped main screen is rebuilt when it comes back. shouldRestart
 * and the preference wrapper outlive one test, so @Before resets both.
 */
package app.settings

import android.content.Intent
import android.os.Looper
import android.util.TypedValue
import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.drasatix.bangla.jokes.R
import com.drasatix.code.ui.main_act.MainActivity
import com.drasatix.code.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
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
class SettingsTest {
    private val prefs get() = AppPreferences.getInstance().preferences

    @Before
    fun reset() {
        AppPreferences.instance = null
        MainActivity.shouldRestart = false
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun storedDarkThemeGivesDarkScreens() {
        prefs.edit().putString(PreferenceKeys.keyTheme, "Dark").apply()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        for (activity in listOf(main, splash)) {
            val isLight = TypedValue()
            // The attribute must resolve, and a data value of 0 means the theme is not light.
            assertTrue(activity.theme.resolveAttribute(R.attr.isLightTheme, isLight, true))
            assertEquals(activity.localClassName, 0, isLight.data)
        }
    }

    @Test
    fun settingsOpenFromMainAndActOnTheirChoices() {
        // Pro is stored first so that the later reset can be shown to leave it in place.
        prefs.edit().putBoolean(PreferenceKeys.keyIsPro, true).apply()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val firstMain = main.get()
        shadowOf(firstMain).clickMenuItem(R.id.mSettings)
        val open = nextStarted()
        assertEquals(SettingsActivity::class.java.name, open.component?.className)
        // Main is paused and stopped, as it would be behind the settings screen, so that it can be
        // restarted at the end.
        main.pause().stop()

        val settings = Robolectric.buildActivity(SettingsActivity::class.java, open).setup()
        // The settings fragment fills android.R.id.content. The !! fails the test if no preference
        // has the key.
        fun pref(key: String) = (settings.get().supportFragmentManager
            .findFragmentById(android.R.id.content) as SettingsFragment).findPreference<Preference>(key)!!

        pref(PreferenceKeys.keyShare).performClick()
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        pref(PreferenceKeys.keyFeedback).performClick()
        val mail = nextStarted()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data?.scheme)

        // The user picks "Dark" in the theme list.
        (pref(PreferenceKeys.keyTheme) as ListPreference).performClick()
        // The list preference's choices open in an AlertDialog once the main looper runs.
        idle()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Index 1 of the entries; the stored value checked below confirms which entry it is.
        list.performItemClick(null, 1, 1)
        idle()
        assertEquals("Dark", prefs.getString(PreferenceKeys.keyTheme, null))
        // Changing the theme flags main to be rebuilt when it next resumes.
        assertTrue(MainActivity.shouldRestart)

        pref(PreferenceKeys.keyResetAll).performClick()
        idle()
        // The recreated screen stores the list's default back.
        assertEquals("Light", prefs.getString(PreferenceKeys.keyTheme, "Light"))
        // Reset-all does not clear the pro flag.
        assertTrue(prefs.getBoolean(PreferenceKeys.keyIsPro, false))

        // The stopped main screen sees the flag on its return and is recreated: the controller now
        // holds a new instance, and the flag is cleared again.
        main.restart().resume()
        idle()
        assertNotSame(firstMain, main.get())
        assertFalse(MainActivity.shouldRestart)
    }
}
