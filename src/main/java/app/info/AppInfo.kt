/*
 * Reads the app's text from string resources once, the first time AppInfo is used, and builds the
 * store link from the package name. The version name and the stored flag are read again on every
 * access, so they always match the current install and preferences. Contextor must already hold a
 * context before that first use, because the init block reads it.
 */
package app.info

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.drasatix.bangla.jokes.R
import app.core.Contextor
import app.settings.AppPreferences
import app.settings.PreferenceKeys

object AppInfo {
    val appTitle: String

    val developerCode: String
    val developerEmail: String

    val storeUrl: String

    val promoText: String

    init {
        val resources = Contextor.getInstance().context.resources
        val packageName = Contextor.getInstance().context.packageName
        resources.getString(R.string.app_name)
        appTitle = resources.getString(R.string.app_title)
        // The link depends only on the running package name, so every build variant with its own
        // package id points to its own store page.
        storeUrl = "https://play.google.com/store/apps/details?id=$packageName"
        resources.getString(R.string.app_short_link)
        promoText = resources.getString(R.string.app_promo_text)
        developerCode = resources.getString(R.string.app_developer_code)
        resources.getString(R.string.app_developer_name)
        developerEmail = resources.getString(R.string.app_developer_email)
    }

    /** Installed version name, or an empty string if it cannot be read. */
    val versionName: String
        get() {
            val context = Contextor.getInstance().context
            // Stays null when the lookup throws, which makes the getter return the empty string.
            var info: PackageInfo? = null
            try {
                val manager = context.packageManager
                info = manager.getPackageInfo(context.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return info?.versionName ?: ""
        }

    // Reads the stored flag from the shared preferences, defaulting to false.
    val isPreferenceEnabled: Boolean
        get() {
            val pref = AppPreferences.getInstance().preferences
            // Code that writes this flag must use the same PreferenceKeys key for this getter to
            // see it.
            val key: String = PreferenceKeys.keyIsPro
            return pref.getBoolean(key, false)
        }
}
