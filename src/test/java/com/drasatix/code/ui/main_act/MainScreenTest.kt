/*
 * Tests the splash screen and the main screen's drawer. On first open, splash stores default
 * preferences, shows the version, starts the main screen after its pending work, and finishes
 * itself. If splash is destroyed early, nothing is started. In the drawer, list and favorite items
 * swap the fragment in R.id.frame and save the chosen id in preferences, while riddles and
 * settings start their own activities and leave the shown fragment alone.
 */
package com.drasatix.code.ui.main_act

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.idleUntil
import app.settings.AppPreferences
import app.settings.PreferenceKeys
import app.settings.SettingsActivity
import com.drasatix.bangla.jokes.R
import com.drasatix.code.ui.list.ListMakerActivity
import com.drasatix.code.ui.splash.SplashActivity
import com.google.android.material.navigation.NavigationView
import favorite.FavoriteFragment
import listing.ListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val application get() = shadowOf(RuntimeEnvironment.getApplication())
    private val preferences get() = AppPreferences.getInstance().preferences

    @Before
    fun reset() {
        AppPreferences.instance = null
    }

    @Test
    fun splashStoresFirstOpenDefaultsShowsVersionAndOpensMainScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals("Version 1.0", splash.findViewById<TextView>(R.id.tvVersionName).text.toString())
        // First-open defaults: locale "bn", theme "Dark", isFirstOpen cleared, and the start-up
        // interstitial flag that AdsTest's start-up test relies on.
        assertEquals("bn", preferences.getString("locale", null))
        assertEquals("Dark", preferences.getString(PreferenceKeys.keyTheme, null))
        assertFalse(preferences.getBoolean("isFirstOpen", true))
        assertTrue(preferences.getBoolean("isIntertialActive", false))

        // The start may already be recorded or may come after later looper work.
        // nextStartedActivity consumes what it returns, so the elvis keeps the first non-null
        // intent once found.
        var next = application.nextStartedActivity
        idleUntil {
            next = next ?: application.nextStartedActivity
            next != null
        }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun splashClosedWhileLoadingOpensNothing() {
        // Destroyed straight after create, before its pending work can start the main screen.
        Robolectric.buildActivity(SplashActivity::class.java).create().destroy()
        var next = application.nextStartedActivity
        // Gives that pending work a bounded chance to start something. A null result means nothing
        // was started after destroy.
        idleUntil(2_000) {
            next = next ?: application.nextStartedActivity
            next != null
        }
        assertNull(next)
    }

    @Test
    fun drawerShowsEachScreenAndSavesTheChoice() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navigation = main.findViewById<NavigationView>(R.id.navigationView)
        val header = navigation.getHeaderView(0)
        assertEquals("Version 1.0", header.findViewById<TextView>(R.id.tvDrawerSubtitle).text.toString())
        fun shown(): Fragment = main.supportFragmentManager.findFragmentById(R.id.frame)!!
        fun select(id: Int): Boolean = main.onNavigationItemSelected(navigation.menu.findItem(id))
            .also { shadowOf(Looper.getMainLooper()).idle() }

        assertEquals(R.id.mHome, navigation.menu.getItem(0).itemId)
        assertTrue(shown() is ListFragment)
        // The home list is a ListFragment given the table "bn_jokes" in its arguments.
        assertEquals("bn_jokes", shown().arguments!!.getString("key_table"))

        // Items shown in place return true, which keeps them checked in the drawer. Their id is
        // saved under "selectedMenu".
        assertTrue(select(R.id.mLocalish))
        assertEquals("bnen_jokes", shown().arguments!!.getString("key_table"))
        assertEquals(R.id.mLocalish, preferences.getInt("selectedMenu", 0))
        assertTrue(navigation.menu.findItem(R.id.mLocalish).isChecked)

        assertTrue(select(R.id.mFavorite))
        assertTrue(shown() is FavoriteFragment)

        // Items that open another activity return false, so the drawer's checked item stays as it
        // was.
        assertFalse(select(R.id.mEnglish))
        val riddles = application.nextStartedActivity
        assertEquals(ListMakerActivity::class.java.name, riddles.component!!.className)
        assertEquals("bn_riddles", riddles.getStringExtra("key_table"))

        assertFalse(select(R.id.mSettings))
        assertEquals(SettingsActivity::class.java.name, application.nextStartedActivity.component!!.className)
        // The toolbar's settings item opens the same screen as the drawer item.
        shadowOf(main).clickMenuItem(R.id.mSettings)
        assertEquals(SettingsActivity::class.java.name, application.nextStartedActivity.component!!.className)
        // Starting the other activities has left the favorites fragment in place.
        assertTrue(shown() is FavoriteFragment)
    }
}
