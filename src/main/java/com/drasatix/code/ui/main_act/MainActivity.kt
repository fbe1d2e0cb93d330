/*
 * Hosts the app's navigation drawer and swaps list or favorite fragments into the frame when a
 * drawer item is picked, remembering the choice in preferences. On creation it wires the drawer
 * toggle, shows the first drawer entry, fills the header with the version name, then runs a
 * launch-count and install-age check that may open the rate dialog, and finally may show an ad.
 * The presenter gets the activity as its context in onCreate and loses it in onDestroy. A
 * companion flag lets other code ask for the activity to be recreated on its next resume.
 */
package com.drasatix.code.ui.main_act

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import listing.ListBundles
import com.google.android.material.navigation.NavigationView
import com.drasatix.bangla.jokes.R
import com.drasatix.code.ui.list.ListMakerActivity
import ads.AdsPresenter
import app.base.BaseActivity
import app.repository.ItemRepositoryImpl as Repository
import favorite.FavoriteFragment
import listing.ListFragment
import mainscreen.DrawerToggleHelper
import mainscreen.MainPresenter
import app.settings.AppPreferences
import app.info.AppInfo
import app.info.RateDialogConfig

class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {


    /**
     * Argument bundles for the list screens; indices 0, 1 and 2 are read by showScreen, so
     * create() must return at least three.
     */
    private val bundles: ArrayList<Bundle>


    private lateinit var presenter: MainPresenter

    /**
     * Returns true only when a fragment was shown, which is also what onNavigationItemSelected
     * hands back to mark the item selected; settings and unknown ids return false.
     */
    private fun showScreen(id: Int): Boolean {
        var clazz: Class<*>? = null
        var bd = Bundle()

        when (id) {
            R.id.mHome -> {
                // Home is stored as the mLocal selection and shares its bundle, so both entries
                // show the same list.
                prefUtils.saveSelectedMenu(R.id.mLocal)

                bd = bundles[0]
                clazz = ListFragment::class.java
            }

            R.id.mEnglish -> {
                // The two literals are equal, so this item starts ListMakerActivity for riddles
                // and returns false, leaving the drawer item unchecked.
                if ("banglaJokes".equals("banglaJokes", ignoreCase = true)) {
                    ListMakerActivity.start(
                        this, getString(R.string.riddles), "bn_riddles", "category", "riddles"
                    )
                    return false
                } else {
                    prefUtils.saveSelectedMenu(R.id.mEnglish)
                    bd = bundles[1]
                    clazz = ListFragment::class.java
                }
            }

            R.id.mLocal -> {
                prefUtils.saveSelectedMenu(R.id.mLocal)

                bd = bundles[0]
                clazz = ListFragment::class.java

            }

            R.id.mLocalish -> {
                prefUtils.saveSelectedMenu(R.id.mLocalish)

                bd = bundles[2]
                clazz = ListFragment::class.java
            }

            R.id.mFavorite -> {
                prefUtils.saveSelectedMenu(R.id.mFavorite)

                bd.putString("title", getString(R.string.favorite))
                clazz = FavoriteFragment::class.java
            }

            R.id.mSettings -> {
                openSettings()
            }

            else -> {
                // Unknown ids only record mHome; clazz stays null, so nothing is shown.
                prefUtils.saveSelectedMenu(R.id.mHome)
            }
        }


        val menu = (findViewById<View>(R.id.navigationView) as NavigationView).menu
        val menuItem = menu.findItem(id)

        // menuItem is used only here, for ids that matched a case above.
        if (clazz != null) {
            val fragment = clazz.newInstance() as Fragment
            fragment.arguments = bd
            supportFragmentManager.beginTransaction().replace(R.id.frame, fragment)
                .commit()
            menuItem.isChecked = true
            title = menuItem.title
            return true
        } else {
            return false
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The presenter keeps a reference to this activity until onDestroy sets it to null.
        presenter = MainPresenter(Repository()).apply { context = this@MainActivity }
        setupToolbar()

        val drawerToggle = DrawerToggleHelper(this, toolbar, findViewById(R.id.drawerLayout))
        findViewById<DrawerLayout>(R.id.drawerLayout).addDrawerListener(drawerToggle)

        drawerToggle.syncState()


        val navigationView = findViewById<NavigationView>(R.id.navigationView).apply {
            this.setNavigationItemSelectedListener(this@MainActivity)
            // The first menu entry is routed through showScreen so the screen and the checked item
            // match a user tap on it.
            showScreen(this.menu.getItem(0).itemId)
        }
        navigationView.getHeaderView(0).apply {
            val tvDrawerTitle: TextView = findViewById(R.id.tvDrawerTitle)
            findViewById<TextView>(R.id.tvDrawerSubtitle).text =
                getString(R.string.version_, AppInfo.versionName)

        }

        RateDialogConfig(RateDialogConfig.Builder().apply {
            installDays = 3
            launchTimes = 7
        }).let {
            // The counter grows on every onCreate, including recreations, until the
            // don't-show-again flag is set.
            if (!AppPreferences.getInstance().preferences.getBoolean(
                    "AR_DONT_SHOW_AGAIN", false
                )
            ) {
                // Increment launch counter
                val hitNumber =
                    AppPreferences.getInstance().preferences.getLong("AR_LAUNCH_COUNTER", 0) + 1

                AppPreferences.getInstance().preferences.edit()
                    .putLong("AR_LAUNCH_COUNTER", hitNumber).apply()

                // Get date of first launch
                var firstLaunchDate =
                    AppPreferences.getInstance().preferences.getLong("AR_DATE_FIRST_LAUNCH", 0)
                // A stored 0 means no first-launch time yet, so the current time is saved once and
                // reused later.
                if (firstLaunchDate == 0L) {
                    firstLaunchDate = System.currentTimeMillis()
                    AppPreferences.getInstance().preferences.edit()
                        .putLong("AR_DATE_FIRST_LAUNCH", firstLaunchDate).apply()
                }

                // Wait for enough launches and at least n days before opening
                if (hitNumber >= it.launchTimes) {
                    // With installDays = 3 the wait is 3 × 86,400,000 = 259,200,000 ms; combined
                    // with launchTimes = 7, the eighth creation four days after install passes
                    // both checks.
                    if (System.currentTimeMillis() >= (firstLaunchDate + it.installDays * 24 * 60 * 60 * 1000)) {
                        if (it.onlyWhenConnected) {
                            val connectivity =
                                getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                            // The dialog opens once, on the first connected network; with none
                            // connected it is skipped for this launch.
                            for (info in connectivity.allNetworkInfo) {
                                if (info.state === NetworkInfo.State.CONNECTED) {
                                    it.show(this@MainActivity)
                                    break
                                }
                            }
                        } else {
                            it.show(this@MainActivity)
                        }
                    }
                }
            }
        }

        // Defaults to true, and SplashActivity sets it to true on every start.
        val inte = prefUtils.appPreferences.preferences.getBoolean("isIntertialActive", true)

        if (!AppInfo.isPreferenceEnabled) {
            if (inte) {
                AdsPresenter(this).show()
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_common, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.context = null
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        Log.d("MainActivity", "onNavigationItemSelected() called with: item = $item")
        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
        return showScreen(item.itemId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Settings opens here, and super is still called, so its result comes from the base class.
        if (item.itemId == R.id.mSettings) {
            openSettings()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        Log.d("MainActivity", "onResume: shouldRestart: $shouldRestart")
        // The flag is cleared before recreate() so the new instance does not recreate again on its
        // own resume.
        if (shouldRestart) {
            shouldRestart = false
            recreate()
        }
    }

    companion object {
        var shouldRestart = false
    }

    /**
     * Runs at construction, before onCreate, so bundles is filled before showScreen reads it.
     */
    init {
        bundles = ListBundles.create()
    }
}
