/*
 * Base for the app's screens: it applies the stored theme, wires in a toolbar and opens settings.
 * onCreate picks the theme before calling the platform's onCreate, so the theme covers every view
 * inflated afterwards.
 */
package app.base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.settings.PreferenceKeys
import app.settings.Settings
import app.settings.SettingsActivity
import com.drasatix.bangla.jokes.R

abstract class BaseActivity : AppCompatActivity() {

    val prefUtils = Settings()

    val settings: Settings
        get() = prefUtils

    /**
     * Assigned only by setupToolbar, which a subclass must call after its layout is set; because
     * the field is lateinit, reading it earlier throws.
     */
    lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        initTheme()
        super.onCreate(savedInstanceState)
    }

    /** A stored "Dark" theme swaps the manifest's theme for its dark twin. */
    protected open fun initTheme() {
        if (prefUtils.appPreferences.preferences.getString(PreferenceKeys.keyTheme, "Light") == "Dark") {
            // The theme this activity declares in the manifest, or 0 when it declares none. Only
            // the no-action-bar theme maps to its dark twin, so 0 or any other theme gets
            // AppTheme_Dark.
            val theme = packageManager.getActivityInfo(componentName, 0).theme
            setTheme(if (theme == R.style.AppTheme_NoActionBar) R.style.AppTheme_Dark_NoActionBar else R.style.AppTheme_Dark)
        }
    }

    fun setupToolbar() {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
    }

    fun openSettings() {
        startActivity(Intent(this, SettingsActivity::class.java))
    }
}
